// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: an element of
// the app's own data (the goods link card) with a description.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {

    private byte[] mData;
    private String mDesc = "";

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }
}
