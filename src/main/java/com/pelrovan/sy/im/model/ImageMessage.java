/*
 * Wraps an image element of an IM message. Sending builds one element from a local path, with
 * level 0 for original size and 1 otherwise. Displaying looks up the thumbnail and original images
 * by type, downloads each into the cache under its UUID when it is missing, and decodes the
 * thumbnail downsampled. A tap opens ImageViewActivity for the original, and save downloads the
 * original into the public Pictures folder.
 */
package com.pelrovan.sy.im.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.pelrovan.sy.im.activity.ImageViewActivity;
import com.pelrovan.sy.im.adapters.ChatAdapter;
import com.pelrovan.sy.im.helper.FileUtil;
import com.pelrovan.sy.util.Utils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

/**
 * 图片消息：列表里显示缩略图，点击看原图
 */
public class ImageMessage extends Message {

    private static final int THUMB_SIZE = 198;

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param isOri 是否发原图
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        elem.setLevel(isOri ? 0 : 1);
        message.addElement(elem);
    }

    /**
     * Scans the first element's image list and returns the first image of the requested type, or
     * null when none matches.
     */
    private TIMImage getImage(TIMImageType type) {
        for (TIMImage image : ((TIMImageElem) message.getElement(0)).getImageList()) {
            if (image.getType() == type) {
                return image;
            }
        }
        return null;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        final ImageView imageView = new ImageView(context);
        // The view is added and the status shown before any download, so the bubble appears at
        // once and the callback fills in the bitmap later.
        getBubbleView(viewHolder).addView(imageView);
        showStatus(viewHolder);
        final TIMImage thumb = getImage(TIMImageType.Thumb);
        final TIMImage original = getImage(TIMImageType.Original);
        // Cache files are named by image UUID, so a thumbnail downloaded once is reused on later
        // binds without another request.
        if (FileUtil.isCacheFileExist(thumb.getUuid())) {
            imageView.setImageBitmap(getThumb(FileUtil.getCacheFilePath(thumb.getUuid())));
        } else {
            thumb.getImage(FileUtil.getCacheFilePath(thumb.getUuid()), new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Utils.eCut("getImage failed. code: " + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess() {
                    imageView.setImageBitmap(getThumb(FileUtil.getCacheFilePath(thumb.getUuid())));
                }
            });
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original is fetched only on tap, not while the list binds; ImageViewActivity
                // gets just the UUID as its filename extra.
                if (FileUtil.isCacheFileExist(original.getUuid())) {
                    navToImageView(context, original.getUuid());
                    return;
                }
                original.getImage(FileUtil.getCacheFilePath(original.getUuid()), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Utils.showToast("图片下载失败");
                    }

                    @Override
                    public void onSuccess() {
                        navToImageView(context, original.getUuid());
                    }
                });
            }
        });
    }

    private void navToImageView(Context context, String filename) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("filename", filename);
        context.startActivity(intent);
    }

    /**
     * 按缩略图大小解码
     */
    private Bitmap getThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads width and height into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles while halving again still leaves both sides at least THUMB_SIZE.
        // For 1000x800: 500x400 passes, giving 2; 250x200 passes, giving 4; 125 fails, so 4 is
        // used and about 250x200 is decoded.
        while (options.outWidth / (options.inSampleSize * 2) >= THUMB_SIZE
                && options.outHeight / (options.inSampleSize * 2) >= THUMB_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    /**
     * 原图存到系统相册目录
     */
    @Override
    public void save() {
        TIMImage original = getImage(TIMImageType.Original);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Makes sure the Pictures folder exists before the SDK writes <uuid>.jpg into it.
        dir.mkdirs();
        original.getImage(new File(dir, original.getUuid() + ".jpg").getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Utils.showToast("保存失败");
            }

            @Override
            public void onSuccess() {
                Utils.showToast("保存成功");
            }
        });
    }
}
