/*
 * Runs a full-screen picture viewer. It reads the info extra, fills the image and title lists, and
 * builds a pager adapter that makes one image view per picture. It then opens at the requested
 * picture and keeps the title text in step with the page shown. initData uses the pager and title
 * views found in initView. The first title is set directly in initData, and later titles come from
 * the page listener added in setListener.
 */
package com.pelrovan.sy.view.image;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.manager.GlideManager;

import java.util.ArrayList;

/**
 * Full-screen pictures swiped sideways, with the title of the shown picture above them. A tap on
 * a picture closes the screen. Reads the PicturePagerInfo extra "info".
 */
public class PicturePagerActivity extends BaseActivity {
    private ViewPager mViewPager;
    private TextView mTvTitle;
    /**
     * Both lists start empty, so the adapter and the titles still work when the extra or one of
     * its lists is missing.
     */
    private ArrayList<String> mImages = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setImmersionBarEnabled(false);
        return R.layout.activity_picture_pager;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findView(R.id.viewpager);
        mTvTitle = (TextView) findView(R.id.tv_title);
    }

    @Override
    protected void initData() {
        PicturePagerInfo info = (PicturePagerInfo) getIntent().getSerializableExtra("info");
        if (info != null && info.getImagesList() != null) {
            // The list from the extra is kept as handed in, not copied.
            mImages = info.getImagesList();
        }
        if (info != null && info.getTitleList() != null) {
            mTitles = info.getTitleList();
        }
        mViewPager.setAdapter(new PicturesAdapter());
        // Clamped to the picture range. With 4 pictures, 7 opens picture 3 and -2 opens picture 0.
        // With no pictures, min gives -1 and max turns it to 0.
        int current = info == null ? 0 : Math.max(0, Math.min(info.getCurrentItem(), mImages.size() - 1));
        mViewPager.setCurrentItem(current, false);
        showTitle(current);
    }

    @Override
    protected void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    private void showTitle(int position) {
        // There may be fewer titles than pictures; pages past the last title show an empty title.
        mTvTitle.setText(position < mTitles.size() ? mTitles.get(position) : "");
    }

    private class PicturesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each picture is loaded by GlideManager only when the pager makes its page.
            GlideManager.loadImg(mImages.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager hands back the view that instantiateItem returned, so removing it is
            // enough; isViewFromObject matches on that same view.
            container.removeView((View) object);
        }
    }
}
