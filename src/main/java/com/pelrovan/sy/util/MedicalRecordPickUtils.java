/*
 * Drives the same kind of four-column upload grid, but each cell holds a ChuFangImgInfo whose path
 * is shown as the picture and whose creation time is shown under it. The shared empty record,
 * whose path is "null", is the add tile, kept last while fewer than max records are held. Tapping
 * it gathers the real paths as PhotoPicker's preselection. The host reads the picked paths back
 * with onActivityResultTwo, and because handleData takes records, those paths have to be turned
 * into ChuFangImgInfo objects before being passed in. Deleting a record restores the add tile and
 * informs the optional listener.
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
import com.pelrovan.sy.modle.ChuFangImgInfo;
import com.pelrovan.sy.view.image.PicturePagerActivity;
import com.pelrovan.sy.view.image.PicturePagerInfo;

import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPicker;

public class MedicalRecordPickUtils {
    private int REQUEST_CODE;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Records followed, when there is room, by the empty add-tile record; the adapter reads this
     * list directly, so every change is followed by notifyDataSetChanged.
     */
    private ArrayList<ChuFangImgInfo> imgList;
    private int max = 9;
    private Context mContext;
    private int type;
    /**
     * Single instance used as the add tile. contains() and the equality checks compare by
     * ChuFangImgInfo's equals, whereas onBindViewHolder chooses the tile branch by the path string
     * "null".
     */
    private ChuFangImgInfo empty = new ChuFangImgInfo("null", "null");
    /**
     * The adapter is attached before initList because initList notifies it.
     */
    public MedicalRecordPickUtils(Context mContext, @NonNull RecyclerView recyclerView, int requstCode) {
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
        imgList.add(empty);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, then appends the add tile only when there is room; with max 9, four
     * records give five cells, while nine records give nine cells and no tile.
     */
    public void handleData(ArrayList<ChuFangImgInfo> list) {
        if (imgList != null) {
            imgList.clear();
        } else {
            imgList = new ArrayList<>();
        }
        imgList.addAll(list);
        if (imgList.size() < max && !imgList.contains(empty)) {
            imgList.add(empty);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the picked paths only for a successful result with this helper's request code, and
     * null otherwise; the grid is not changed here, only through handleData.
     */
    public ArrayList<String> onActivityResultTwo(int requestCode, int resultCode, Intent data) {
        //图片选择
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                return data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
        }
        return null;
    }

    /**
     * Strips the add tile by removing the last element, relying on the tile being kept at the end;
     * this edits the shared list, so the grid has no add tile until handleData runs again.
     */
    public ArrayList<ChuFangImgInfo> getImgList() {
        if (imgList != null && imgList.contains(empty)) {
            imgList.remove(imgList.size() - 1);
        }
        return imgList;
    }

    /**
     * Returns the backing list as it is, add tile included.
     */
    public ArrayList<ChuFangImgInfo> getImg() {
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
            final ChuFangImgInfo chuFangImgInfo = imgList.get(position);
            final String imagePath = chuFangImgInfo.getPath();
            // The add tile has neither a remove icon nor a time, so both are hidden before the
            // placeholder image is set.
            if ("null".equals(imagePath)) {
                holder.lessIv.setVisibility(View.GONE);
                holder.mTvTime.setVisibility(View.GONE);
                holder.pictureIv.setImageResource(R.mipmap.icon_add_pic_bg);
                holder.pictureIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker is started for a result, which needs an Activity; with any
                        // other Context the tap does nothing.
                        if (mContext instanceof Activity) {
                            ArrayList<String> selectedList = new ArrayList<>();
                            // A copy of imgList, so that the grid keeps its placeholder when the
                            // picker is cancelled.
                            ArrayList<ChuFangImgInfo> infos = new ArrayList<>(imgList);
                            if (infos.size() > 0 && position < infos.size()) {
                                // The tapped position is the placeholder's, so this removes it
                                // from the copy before the paths are gathered.
                                infos.remove(position);
                            }
                            // This path check also skips any other record whose path is "null", so
                            // only real image paths reach the picker.
                            for (ChuFangImgInfo fangImgInfo : infos) {
                                String path = fangImgInfo.getPath();
                                if (!path.equals("null")) {
                                    selectedList.add(path);
                                }
                            }
                            // The result comes back to the Activity under REQUEST_CODE and is read
                            // by onActivityResultTwo.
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
                // The remove icon and time label are made visible again because a recycled holder
                // may last have shown the add tile, which hides both.
                holder.lessIv.setVisibility(View.VISIBLE);
                holder.mTvTime.setVisibility(View.VISIBLE);
                final String createTime = chuFangImgInfo.getCreateTime();
                Utils.eCut("imagePath:" + imagePath);
                Utils.eCut("createTime:" + createTime);
                holder.mTvTime.setText(createTime);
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
                        // records, removing one leaves eight and appends the empty record for nine
                        // cells.
                        if (!imgList.contains(empty) && imgList.size() < max) {
                            imgList.add(empty);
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
