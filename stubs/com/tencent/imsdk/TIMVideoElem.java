// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: a video
// element; the video and its cover picture stay at their local paths (there is no server).
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {

    private String mVideoPath;
    private String mSnapshotPath;
    private TIMVideo mVideo = new TIMVideo();
    private TIMSnapshot mSnapshot = new TIMSnapshot();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        mSnapshotPath = snapshotPath;
    }

    public String getSnapshotPath() {
        return mSnapshotPath;
    }

    public void setVideo(TIMVideo video) {
        mVideo = video;
    }

    public TIMVideo getVideoInfo() {
        return mVideo;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        mSnapshot = snapshot;
    }

    public TIMSnapshot getSnapshotInfo() {
        return mSnapshot;
    }
}
