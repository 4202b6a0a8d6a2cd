// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: what a video
// element tells of its video.
package com.tencent.imsdk;

public class TIMVideo {

    private long mDuration;

    /** In seconds. */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }
}
