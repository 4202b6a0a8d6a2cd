/*
 * Loads local image files into ImageViews with Glide, center-cropped, and lets a scrolling picker
 * pause and resume the Glide requests tied to the stored context.
 */
package com.pelrovan.sy.im.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 选图界面加载本地图片的缩略图，快速滑动时可暂停加载
 */
public class ImageWork {

    private Context mContext;

    public ImageWork(Context context) {
        mContext = context;
    }

    public void setPauseWork(boolean pauseWork) {
        if (pauseWork) {
            Glide.with(mContext).pauseRequests();
        } else {
            Glide.with(mContext).resumeRequests();
        }
    }

    public void loadImage(String path, ImageView imageView) {
        Glide.with(mContext).load(new File(path)).centerCrop().into(imageView);
    }
}
