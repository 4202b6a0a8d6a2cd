// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: what a video
// element tells of its cover picture.
package com.tencent.imsdk;

public class TIMSnapshot {

    private long mWidth;
    private long mHeight;

    public void setWidth(long width) {
        mWidth = width;
    }

    public long getWidth() {
        return mWidth;
    }

    public void setHeight(long height) {
        mHeight = height;
    }

    public long getHeight() {
        return mHeight;
    }
}
