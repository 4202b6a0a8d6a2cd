/*
 * A Glide transformation that redraws a bitmap at its own size with rounded corners, with the
 * radius given in dp.
 */
package com.pelrovan.sy.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角图片
 */
public class GlideRoundTransform extends BitmapTransformation {

    private float mRadius;

    public GlideRoundTransform(Context context, int radius) {
        super(context);
        // Converts dp to pixels: a radius of 5 at density 3 gives 15 px.
        mRadius = context.getResources().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        // The shader draws the source bitmap at its own size, so a rounded rectangle that covers
        // the whole bitmap shows the image with only its corners cut.
        new Canvas(result).drawRoundRect(rectF, mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded pixel radius is part of the cache key, so transforms with different radii do
        // not share cached results.
        return getClass().getName() + Math.round(mRadius);
    }
}
