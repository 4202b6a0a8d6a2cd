/*
 * Loads images into ImageView instances through Glide, always with the application context, so
 * requests follow the application's lifecycle rather than a screen's. Each method builds one
 * request from a path or file, optionally applies a circle, rounded-corner or blur transformation,
 * sets a placeholder where one is given, and starts the load into the view.
 */
package com.pelrovan.sy.manager;

import android.widget.ImageView;

import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.R;
import com.pelrovan.sy.comment.GlideCircleTransform;
import com.pelrovan.sy.comment.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 类解释：Glide管理类
 */
public class GlideManager {

    /**
     * Created once when the class is first loaded, so MyApplication.getContext() must already
     * return a context at that point.
     */
    private static GlideCircleTransform transform = new GlideCircleTransform(MyApplication.getContext());
    private static GlideRoundTransform roundTransform = new GlideRoundTransform(MyApplication.getContext(), 20);

    /**
     * 圆形图
     */
    public static void loadCircleImg(String path, ImageView imageView) {
        // The color resource is shown as the placeholder until the image arrives.
        Glide.with(MyApplication.getContext())
                .load(path)
                .transform(new GlideCircleTransform(MyApplication.getContext()))
                .placeholder(R.color.color_e6e6e6)
                .into(imageView);
    }

    /**
     * 圆形图
     */
    public static void loadCircleImg(String path, ImageView imageView, int defaultImg) {
        Glide.with(MyApplication.getContext())
                .load(path)
                .transform(new GlideCircleTransform(MyApplication.getContext()))
                .placeholder(defaultImg)
                .into(imageView);
    }

    /**
     * 圆形图
     */
    public static void loadCircleImg(File file, ImageView imageView) {
        // Unlike the path overloads, no placeholder is set here.
        Glide.with(MyApplication.getContext())
                .load(file)
                .transform(new GlideCircleTransform(MyApplication.getContext()))
                .into(imageView);
    }

    /**
     * 圆角图
     */
    public static void loadRoundImg(String path, ImageView imageView, int defaultImg, int r) {
        // A new transform is built per call so each caller can choose its own corner radius r.
        Glide.with(MyApplication.getContext())
                .load(path)
                .transform(new GlideRoundTransform(MyApplication.getContext(), r))
                .placeholder(defaultImg)
                .into(imageView);
    }

    /**
     * 普通图
     */
    public static void loadImg(String path, ImageView imageView) {
        Glide.with(MyApplication.getContext())
                .load(path)
                .placeholder(R.color.color_e6e6e6)
                .into(imageView);
    }

    /**
     * 高斯模糊
     */
    public static void loadBlurImg(String path, ImageView imageView, int defaultImg) {
        // The blur uses Glide's shared bitmap pool, so the blurred output can reuse pooled
        // bitmaps.
        Glide.with(MyApplication.getContext())
                .load(path)
                .bitmapTransform(new BlurTransformation(MyApplication.getContext(), Glide.get(MyApplication.getContext()).getBitmapPool()))
                .placeholder(defaultImg)
                .into(imageView);
    }

}
