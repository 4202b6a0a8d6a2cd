/*
 * Lets the banner widget load each image path, prefixed with a fixed host, into a plain ImageView.
 */
package com.pelrovan.sy.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelrovan.sy.manager.GlideManager;
import com.youth.banner.loader.ImageLoaderInterface;

public class BannerImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String, or the cast throws ClassCastException.
        GlideManager.loadImg("http://app.shop.example" + (String) path, imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
