/*
 * Builds the pages for one emotion set chosen by the EMOTION_MAP_TYPE argument. The set's names
 * are split into grid pages of PAGE_SIZE, each ending in a delete cell, and a dot per page is
 * added to the indicator row. All grids share one click listener obtained for this type. Pages are
 * built before the ViewPager adapter is set, and each page change enables only the matching dot.
 */
package com.pelrovan.sy.im.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrovan.sy.R;
import com.pelrovan.sy.im.helper.EmotionUtils;
import com.pelrovan.sy.im.helper.FragmentFactory;
import com.pelrovan.sy.im.helper.GlobalOnItemClickManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类表情：每页20个表情加删除键，下面的圆点标出当前页
 */
public class EmotiomComplateFragment extends BaseFragmentEmotion {

    /**
     * With 20 emotions plus the delete cell, a full grid holds 21 cells.
     */
    private static final int PAGE_SIZE = 20;

    private int mEmotionType;
    private final List<View> mPages = new ArrayList<>();
    private LinearLayout mLlPointGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.vp_complate_emotion);
        mLlPointGroup = (LinearLayout) rootView.findViewById(R.id.ll_point_group);
        mEmotionType = args.getInt(FragmentFactory.EMOTION_MAP_TYPE);
        // Page order follows the key iteration order of the map returned by getEmojiMap.
        List<String> names = new ArrayList<>(EmotionUtils.getEmojiMap(mEmotionType).keySet());
        AdapterView.OnItemClickListener listener = GlobalOnItemClickManagerUtils.getInstance(getActivity())
                .getOnItemClickListener(mEmotionType);
        // Example: 45 names give pages starting at 0, 20 and 40, holding 20, 20 and 5 names; no
        // names give no pages and no dots.
        for (int start = 0; start < names.size(); start += PAGE_SIZE) {
            // The subList is copied so adding the delete cell does not write through into names.
            List<String> page = new ArrayList<>(names.subList(start, Math.min(start + PAGE_SIZE, names.size())));
            // null marks the delete key, which EmotionGridAdapter draws as the delete icon.
            page.add(null);
            GridView gridView = (GridView) inflater.inflate(R.layout.view_emotion_grid, viewPager, false);
            gridView.setAdapter(new EmotionGridAdapter(page));
            gridView.setOnItemClickListener(listener);
            mPages.add(gridView);
            ImageView point = new ImageView(getActivity());
            point.setImageResource(R.drawable.selector_point);
            // Padding values are raw pixels.
            point.setPadding(6, 0, 6, 0);
            mLlPointGroup.addView(point);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, because instantiateItem returns the view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built once and only attached here; destroyItem just detaches them, so
                // no page is rebuilt on revisit.
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
        // Enables the first dot before any page change; with no pages the loop does nothing.
        selectPoint(0);
        return rootView;
    }

    private void selectPoint(int position) {
        for (int i = 0; i < mLlPointGroup.getChildCount(); i++) {
            // Only the dot whose index equals position is enabled.
            mLlPointGroup.getChildAt(i).setEnabled(i == position);
        }
    }

    /**
     * 格子的数据是表情名，删除键为 null
     */
    private class EmotionGridAdapter extends BaseAdapter {

        private List<String> mNames;

        EmotionGridAdapter(List<String> names) {
            mNames = names;
        }

        @Override
        public int getCount() {
            return mNames.size();
        }

        @Override
        public String getItem(int position) {
            return mNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emotion, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_emotion);
            String name = getItem(position);
            // null shows the delete icon; other names load their bitmap by set type and name.
            if (name == null) {
                imageView.setImageResource(R.mipmap.icon_delete);
            } else {
                imageView.setImageBitmap(EmotionUtils.getImgByName(mEmotionType, name));
            }
            return convertView;
        }
    }
}
