/*
 * Shows the device's images in a checkable grid and returns the chosen ones to the caller as the
 * "IMAGES" extra with RESULT_OK. Each ImageInfo from Utils.getImages carries its own checked
 * state, and checking or unchecking a cell adds it to or removes it from imageInfos. The
 * "original" checkbox only sets mIsOri, which is copied onto every selected image when the user
 * sends. Tapping a cell opens ImagePreviewActivity; when that returns OK, the previewed image is
 * merged into the selection and the list is returned at once. During a fling, ImageWork's loading
 * is paused only when Utils.hasHoneycomb() is false.
 */
package com.pelrovan.sy.im.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.im.helper.ImageWork;
import com.pelrovan.sy.im.model.ImageInfo;
import com.pelrovan.sy.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择界面
 */
public class ImageResActivity extends BaseActivity implements View.OnClickListener {
    private GridView mGvPicList;
    private Adapter mAdapter;
    /**
     * Backs the adapter, one grid cell per entry; the entries hold the checked state, so it
     * survives view recycling.
     */
    private List<ImageInfo> mImageList;
    private LayoutInflater mLayoutInflater;
    private CheckBox mCbIsOri;
    private boolean mIsOri = false;
    private ImageWork mImageWork;
    /**
     * Holds the selection in the order the images were checked. Grid picks are the same objects
     * that mImageList holds.
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();
    /**
     * Request code that onActivityResult uses to recognise the preview's reply.
     */
    private static final int IMAGE_PREVIEW = 400;
    /**
     * Set when the previewed id matches an image already in the selection, which stops a duplicate
     * entry being appended.
     */
    private boolean isExit = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_image_res;
    }

    @Override
    public void initView() {
        initImmersionBar();
        mImmersionBar.statusBarColor(R.color.color_ff6e00).fitsSystemWindows(true).statusBarDarkFont(false).init();
        mImageWork = new ImageWork(this);
        mLayoutInflater = LayoutInflater.from(this);
        mImageList = Utils.getImages(this);
        mGvPicList = (GridView) findView(R.id.rv_pic_list);
        mAdapter = new Adapter();
        mGvPicList.setAdapter(mAdapter);
        mCbIsOri = (CheckBox) findView(R.id.cb_is_ori);
    }

    @Override
    public void setListener() {
        mGvPicList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loading is paused only for a fling on pre-Honeycomb devices; idle and
                // touch-scroll states always resume it.
                if (scrollState == SCROLL_STATE_FLING) {
                    if (!Utils.hasHoneycomb()) {
                        mImageWork.setPauseWork(true);
                    }
                } else {
                    mImageWork.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mCbIsOri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only recorded here; it is applied to the selection when sending or when a
                // preview returns.
                mIsOri = isChecked;
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_send:
                // The flag is stamped at send time, so the checkbox state at that moment applies
                // to every selected image.
                for (int i = 0; i < imageInfos.size(); i++) {
                    ImageInfo imageInfo = imageInfos.get(i);
                    imageInfo.setOri(mIsOri);
                }
                Intent intent = new Intent();
                // imageInfos is an ArrayList, which is Serializable, so the cast succeeds; the
                // caller reads the list back under "IMAGES".
                intent.putExtra("IMAGES", (Serializable) imageInfos);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public Object getItem(int position) {
            return mImageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final ImageInfo imageModel = (ImageInfo) getItem(position);
            final String path = imageModel.getPath();
            boolean isChecked = imageModel.getIsChecked();
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = mLayoutInflater.inflate(R.layout.item_image_res, null);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_imageView);
                viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_imageview);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The listener is replaced before setChecked so that restoring this row's state can
            // only touch this row's model, not the one the recycled view last showed. Restoring
            // the model's own state changes nothing, so the image is not added to the selection
            // a second time.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked == imageModel.getIsChecked()) {
                        return;
                    }
                    // The model is updated before the list, so the guard above sees the new state
                    // if the callback fires again.
                    imageModel.setIsChecked(checked);
                    if (checked) {
                        imageInfos.add(imageModel);
                    } else {
                        imageInfos.remove(imageModel);
                    }
                }
            });
            viewHolder.checkBox.setChecked(isChecked);
            // Loading goes through ImageWork, so the fling pause in setListener also holds back
            // these requests.
            mImageWork.loadImage(path, viewHolder.imageView);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImagePreview(imageModel.getPath(), imageModel.getId());
                }
            });
            return view;
        }

        class ViewHolder {
            ImageView imageView;
            CheckBox checkBox;
        }
    }

    /**
     * Does nothing when path is null; otherwise it passes path and id and waits for a result under
     * IMAGE_PREVIEW.
     */
    private void showImagePreview(String path, String id) {
        // 图片预览
        if (path != null) {
            Intent intent = new Intent(ImageResActivity.this, ImagePreviewActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("id", id);
            startActivityForResult(intent, IMAGE_PREVIEW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled previews and other request codes leave this screen open and unchanged.
        if (requestCode == IMAGE_PREVIEW && resultCode == RESULT_OK) {
            String backID = data.getStringExtra("id");
            String backPath = data.getStringExtra("path");
            boolean isOri = data.getBooleanExtra("mIsOri", false);
            for (int i = 0; i < imageInfos.size(); i++) {
                ImageInfo imageInfo = imageInfos.get(i);
                // Every selected image first gets the grid's flag, and the matching one is then
                // overridden by the preview's "mIsOri" extra. For example, with mIsOri false and a
                // preview returning true for id A, A is sent as original and the rest are not.
                imageInfo.setOri(mIsOri);
                String ID = imageInfo.getId();
                if (ID.equals(backID)) {
                    isExit = true;//此图片之前已被选中
                    imageInfo.setOri(isOri);
                }
            }
            // Confirming a preview of an unchecked image appends a new ImageInfo built from the
            // returned id and path, so that image is sent as well.
            if (!isExit) {
                ImageInfo imageInfo = new ImageInfo(backID, backPath);
                imageInfo.setOri(isOri);
                imageInfos.add(imageInfo);
            }
            // Finishes straight from the preview result instead of going back to the grid.
            Intent intent = new Intent();
            intent.putExtra("IMAGES", (Serializable) imageInfos);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
