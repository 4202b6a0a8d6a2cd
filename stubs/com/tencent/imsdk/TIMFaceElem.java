// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: an emoticon
// element (the app's index into its emoticon list, and any data it attaches).
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {

    private int mIndex;
    private byte[] mData;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
