// Replacement of Banner 1.4's loader.ImageLoaderInterface (com.youth.banner), written from
// adapter/BannerImageLoader: makes the view of one page and loads an image path into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
