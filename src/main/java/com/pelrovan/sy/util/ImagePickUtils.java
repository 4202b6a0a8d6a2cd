/*
 * Drives a four-column grid of images picked for upload, where the string "null" stands for an add
 * tile kept at the end of imgList while fewer than max images are held. Tapping the add tile opens
 * PhotoPicker with the current paths preselected. The host Activity must forward its
 * onActivityResult calls here so the returned paths replace the list through handleData. Tapping
 * an image opens it full size; tapping its remove icon drops it, restores the add tile and tells
 * the optional delete listener.
 */
package com.pelrovan.sy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.view.image.PicturePagerActivity;
import com.pelrovan.sy.view.image.PicturePagerInfo;

import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;

public class ImagePickUtils {
    /**
     * Set once by the constructor and used both to start the picker and to recognise the picker's
     * result.
     */
    private int REQUEST_CODE;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Backing list that the adapter reads directly: picked paths, then one "null" add tile when
     * there is room, so every change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> imgList;
    /**
     * Cap on picked images, passed to the picker as its photo count and used to decide whether the
     * add tile is shown; 9 unless setMax changes it.
     */
    private int max = 9;
    private Context mContext;
    private int type;

    /**
     * The adapter is created and attached before initList because initList notifies it.
     */
    public ImagePickUtils(Context mContext, @NonNull RecyclerView recyclerView, int requstCode) {
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        REQUEST_CODE = requstCode;
        this.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new MyAdapter();
        this.recyclerView.setAdapter(adapter);
        initList();
    }

    /**
     * Starts with the add tile alone, so an empty grid still shows one tappable cell.
     */
    private void initList() {
        imgList = new ArrayList<>();
        imgList.add("null");
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with the given paths, then appends the add tile only when there is
     * room; with max 9, three paths give four cells, while nine paths give nine cells and no add
     * tile.
     */
    public void handleData(ArrayList<String> list) {
        if (imgList != null) {
            imgList.clear();
        } else {
            imgList = new ArrayList<>();
        }
        imgList.addAll(list);
        // The contains check stops a second "null" being added when the incoming list already
        // holds one.
        if (imgList.size() < max && !imgList.contains("null")) {
            imgList.add("null");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a successful result carrying this helper's request code is applied; any other result is
     * ignored, so the host can pass every result through here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //图片选择
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> selectedImgList = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                handleData(selectedImgList);
            }
        }
    }

    /**
     * Makes the same check as onActivityResult, but hands back the picked paths without touching
     * the grid; returns null when the result is not for this helper or carries no data.
     */
    public ArrayList<String> onActivityResultTwo(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                return data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
        }
        return null;
    }

    /**
     * Strips the add tile by removing the last element, relying on the tile being kept at the end;
     * because this edits the shared list, the grid has no add tile until handleData runs again.
     */
    public ArrayList<String> getImgList() {
        if (imgList != null && imgList.contains("null")) {
            imgList.remove(imgList.size() - 1);
        }
        return imgList;
    }

    /**
     * Returns the backing list as it is, add tile included.
     */
    public ArrayList<String> getImg() {
        return imgList;
    }

    /**
     * Only later handleData calls, deletes and picker launches use the new value; the grid is not
     * refreshed here.
     */
    public void setMax(int max) {
        this.max = max;
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_img, null);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The "null" entry selects the add-tile branch; any other string is treated as an
            // image path.
            final String imagePath = imgList.get(position);
            if ("null".equals(imagePath)) {
                holder.lessIv.setVisibility(View.GONE);
                holder.pictureIv.setImageResource(R.mipmap.icon_add_pic_bg);
                holder.pictureIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker is started for a result, which needs an Activity; with any
                        // other Context the tap does nothing.
                        if (mContext instanceof Activity) {
                            // A copy of imgList: removing the tile's position strips "null" from
                            // it, so only real paths are passed as the pre-selection, and the grid
                            // keeps its tile when the picker is cancelled.
                            ArrayList<String> selectedList=new ArrayList<>(imgList);
                            if (selectedList!= null &&selectedList.size() > 0 && position < selectedList.size()){
                                selectedList.remove(position);
                            }
                            // The picker's result comes back to the Activity under REQUEST_CODE,
                            // which the host then passes to onActivityResult.
                            PhotoPicker.builder()
                                    .setSelected(selectedList)
                                    .setPhotoCount(max)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(true)
                                    .start((Activity) mContext, REQUEST_CODE);
                        }
                    }
                });
            } else {
                // The remove icon is made visible again because a recycled holder may last have
                // shown the add tile, which hides it.
                holder.lessIv.setVisibility(View.VISIBLE);
                Utils.d("imagePath:" + imagePath);
                GlideManager.loadImg(imagePath, holder.pictureIv);
                holder.pictureIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击大图显示
                        PicturePagerInfo info = new PicturePagerInfo();
                        // The viewer gets a one-element list holding only this path, so it shows
                        // just the tapped image.
                        info.setImagesList(new ArrayList<>(Collections.singletonList(imagePath)));
                        Intent intent = new Intent(mContext, PicturePagerActivity.class);
                        intent.putExtra("info", info);
                        mContext.startActivity(intent);
                    }
                });
                holder.lessIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this cell was bound; the
                        // notifyDataSetChanged below rebinds every cell, so later taps use fresh
                        // positions.
                        imgList.remove(position);
                        // A delete below the cap brings the add tile back; with max 9 and nine
                        // images, removing one leaves eight and appends "null" for nine cells.
                        if (!imgList.contains("null") && imgList.size() < max) {
                            imgList.add("null");
                        }
                        // The listener gets the removed index after the list has already changed.
                        if (mOndeletListener != null) {
                            mOndeletListener.onListener(position);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return imgList == null ? 0 : imgList.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView pictureIv;
        private ImageView lessIv;
        private final TextView mTvTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            pictureIv = (ImageView) itemView.findViewById(R.id.iv_picture);
            lessIv = (ImageView) itemView.findViewById(R.id.iv_less);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * 删除图片的接口
     */
    private OndeletListener mOndeletListener;

    /**
     * The listener is optional; when none is set, deletes happen without a callback.
     */
    public void setOndeletListener(OndeletListener ondeletListener) {
        mOndeletListener = ondeletListener;
    }
    public interface OndeletListener {
        void onListener(int position);
    }
}
