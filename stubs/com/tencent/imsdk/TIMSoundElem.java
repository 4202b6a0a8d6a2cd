// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: a voice note
// element; its file stays at its local path (there is no server).
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {

    private String mPath;
    private long mDuration;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /** In seconds. */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }
}
