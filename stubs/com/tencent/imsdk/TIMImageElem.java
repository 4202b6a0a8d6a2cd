// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: an image
// element. There is no server to upload to or scale on: every entry of getImageList is the
// element's own local file.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.UUID;

public class TIMImageElem extends TIMElem {

    private final String mUuid = UUID.randomUUID().toString();
    private String mPath;
    private int mLevel;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /** 0: sent as the original; 1: compressed. */
    public void setLevel(int level) {
        mLevel = level;
    }

    public int getLevel() {
        return mLevel;
    }

    /** Original, Thumb and Large, each with its own uuid; empty while no path is set. */
    public ArrayList<TIMImage> getImageList() {
        ArrayList<TIMImage> images = new ArrayList<>();
        if (mPath != null) {
            for (TIMImageType type : TIMImageType.values()) {
                images.add(new TIMImage(type, mUuid + "_" + type.name().toLowerCase(), mPath));
            }
        }
        return images;
    }
}
