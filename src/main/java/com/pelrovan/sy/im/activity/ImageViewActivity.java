/*
 * Shows one cached image full screen in a zoomable PhotoView and closes when the user taps on or
 * beside the photo. onCreate resolves the "filename" extra through FileUtil.getCacheFilePath and
 * hands the path to getImage. getImage reads the image bounds, picks a power-of-two sample size
 * against half the screen, decodes, and then applies any EXIF rotation of 90, 180 or 270 degrees.
 */
package com.pelrovan.sy.im.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelrovan.sy.R;
import com.pelrovan.sy.im.helper.FileUtil;

import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图查看
 */
public class ImageViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.root);

        // 获取原文件
        String filename = getIntent().getStringExtra("filename");
        PhotoView photoView = (PhotoView) findViewById(R.id.image);
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(photoView);
        // getImage returns null when the decode fails or EXIF reading throws, and then the
        // PhotoView is left empty.
        Bitmap image = getImage(FileUtil.getCacheFilePath(filename));
        if (image != null) {
            photoView.setImageBitmap(image);
            // Lets the attacher recompute its zoom bounds for the newly set drawable.
            photoViewAttacher.update();
        }
        // Tapping the photo or beside it closes the viewer.
        photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                finish();
            }
        });
    }

    private Bitmap getImage(String fileUrl) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // In this first pass decodeFile only fills outWidth and outHeight and returns no pixels.
        opt.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(fileUrl, opt);// 获取到这个图片的原始宽度和高度
        int picWidth = opt.outWidth;
        int picHeight = opt.outHeight;

        // 获取屏的宽度和高度
        int screenWidth;
        int screenHeight;
        // The longer side of the picture is fitted to half of that screen dimension, and the other
        // side keeps the aspect ratio. For example, a 4000x3000 picture on a 1080-wide screen
        // gives a 540x405 target.
        if (picWidth > picHeight) {
            screenWidth = ImageViewActivity.this
                    .getWindowManager().getDefaultDisplay()
                    .getWidth() / 2;
            screenHeight = screenWidth * picHeight / picWidth;// 获取缩放
        } else {
            screenHeight = ImageViewActivity.this.getWindowManager().getDefaultDisplay().getHeight() / 2;
            screenWidth = screenHeight * picWidth / picHeight;// 获取缩放
        }

        // isSampleSize是表示对图片的缩放程度，比如值为2图片的宽度和高度都变为以前的1/2
        opt.inSampleSize = 1;
        // 根据屏的大小和图片大小计算出缩放比例
        if (picHeight > screenHeight || picWidth > screenWidth) {
            // Half of each picture dimension is compared with the target. For 4000x3000 against
            // 540x405, the loop tests 1500/1 and 2000/1 (both exceed, so 2), then 750 and 1000 (so
            // 4), then 375 is not above 405, so the decode uses 4 and gives 1000x750.
            final int heightRatio = picHeight / 2;
            final int widthRatio = picWidth / 2;

            // Both halves must exceed the target to keep doubling, so the sample size stays a
            // power of two and the result is never smaller than the target on both sides.
            while (heightRatio / opt.inSampleSize > screenHeight
                    && widthRatio / opt.inSampleSize > screenWidth) {
                opt.inSampleSize *= 2;
            }
        }
        try {
            opt.inJustDecodeBounds = false;
            Matrix m = new Matrix();
            bitmap = BitmapFactory.decodeFile(fileUrl, opt);
            // A failed full decode shows a toast and falls through to return null.
            if (bitmap == null) {
                Toast.makeText(this, getString(R.string.file_not_found),
                        Toast.LENGTH_SHORT).show();
            } else {
                // An IOException from reading the EXIF data is caught below, so null is returned
                // even though the bitmap was decoded.
                ExifInterface exif = new ExifInterface(fileUrl);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);// 获取图片的方向
                // Only 90, 180 and 270 degree EXIF rotations are applied; any other orientation
                // is shown unrotated.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        m.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        m.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        m.postRotate(270);
                        break;
                }
                // Copies the bitmap through the rotation matrix with filtering; an identity matrix
                // leaves the orientation unchanged.
                return Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
        } catch (IOException e) {
        }
        return null;
    }
}
