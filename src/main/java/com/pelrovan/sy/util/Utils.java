/*
 * Assorted static helpers: toasts through the application context, logging under one tag,
 * phone-number and SDK checks, a two-place division and a query of device images.
 */
package com.pelrovan.sy.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.im.model.ImageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    private static final String TAG = "pelrovan";

    public static void showToast(String msg) {
        // Null or empty messages are dropped silently, so no empty toast appears.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void eCut(String msg) {
        eCut(TAG, msg);
    }

    public static void eCut(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", because Log throws on a null
        // message.
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isPhoneNumber(String phone) {
        // matches requires the whole string to fit, so "12345678901" passes, while a leading +86
        // or a space fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 两数相除，保留两位小数
     */
    public static String division(int a, int b) {
        // A b of 0 throws ArithmeticException; 1 / 3 gives "0.33" and 2 / 3 gives "0.67".
        return new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 相册里的图片，新的在前
     */
    public static List<ImageInfo> getImages(Context context) {
        List<ImageInfo> images = new ArrayList<>();
        // Columns are requested as _ID then DATA, so getString(0) reads the id and getString(1)
        // reads the file path column.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list; a non-null one is closed after the last row.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new ImageInfo(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return images;
    }
}
