/*
 * Wraps a video element of an IM message. The sending constructor fills in the video path, a JPEG
 * snapshot taken from the video and saved in the cache, the snapshot's width and height, and the
 * duration read from the file. Failures in those steps are logged and leave the affected parts
 * unset. The list shows the snapshot when a path is set, and save copies the video into the public
 * Movies folder under its file name.
 */
package com.pelrovan.sy.im.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.pelrovan.sy.im.adapters.ChatAdapter;
import com.pelrovan.sy.im.helper.FileUtil;
import com.pelrovan.sy.util.Utils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频消息：列表里显示视频截图
 */
public class VideoMessage extends Message {

    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * 截图存到缓存目录，时长从文件读出
     */
    public VideoMessage(String videoPath) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        // createVideoThumbnail returns null when no frame can be read, and the element then gets
        // no snapshot.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb != null) {
            // The snapshot file is named after the video file plus .jpg, so videos with the same
            // file name use the same cache path.
            String snapshotPath = FileUtil.getCacheFilePath(new File(videoPath).getName() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(snapshotPath);
                // JPEG quality 90 of 100; the snapshot path and size are set only after the file
                // has been written and closed.
                thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                elem.setSnapshotPath(snapshotPath);
                TIMSnapshot snapshot = new TIMSnapshot();
                snapshot.setWidth(thumb.getWidth());
                snapshot.setHeight(thumb.getHeight());
                elem.setSnapshot(snapshot);
            } catch (IOException e) {
                Utils.eCut("save snapshot failed " + e);
            }
        }
        TIMVideo video = new TIMVideo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The metadata duration is in milliseconds and is stored as whole seconds, e.g. 12500
            // ms gives 12; a missing value makes parseLong throw, which the RuntimeException
            // branch catches.
            video.setDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
            retriever.release();
        } catch (RuntimeException | IOException e) {
            Utils.eCut("read video failed " + e);
        }
        elem.setVideo(video);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
        ImageView imageView = new ImageView(context);
        if (elem.getSnapshotPath() != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(elem.getSnapshotPath()));
        }
        getBubbleView(viewHolder).addView(imageView);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[视频]";
    }

    /**
     * 视频存到系统视频目录
     */
    @Override
    public void save() {
        String path = ((TIMVideoElem) message.getElement(0)).getVideoPath();
        File to = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                new File(path).getName());
        Utils.showToast(FileUtil.copy(path, to) ? "保存成功" : "保存失败");
    }
}
