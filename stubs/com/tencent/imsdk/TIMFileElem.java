// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: a file element;
// the file stays at its local path (there is no server) and its size is read from there.
package com.tencent.imsdk;

import java.io.File;

public class TIMFileElem extends TIMElem {

    private String mPath;
    private String mFileName = "";

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }

    /** In bytes; 0 while no file is there. */
    public long getFileSize() {
        return mPath == null ? 0 : new File(mPath).length();
    }
}
