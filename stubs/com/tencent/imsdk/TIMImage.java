// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: one stored size
// of a sent image. Its url is the local path of the image (there is no server); getImage copies
// that file to the path asked for and answers on the main thread.
package com.tencent.imsdk;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TIMImage {

    private final TIMImageType mType;
    private final String mUuid;
    private final String mUrl;

    TIMImage(TIMImageType type, String uuid, String url) {
        mType = type;
        mUuid = uuid;
        mUrl = url;
    }

    public TIMImageType getType() {
        return mType;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getUrl() {
        return mUrl;
    }

    public void getImage(String path, final TIMCallBack callBack) {
        String error = null;
        try {
            InputStream in = new FileInputStream(mUrl);
            try {
                OutputStream out = new FileOutputStream(path);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            error = e.toString();
        }
        final String desc = error;
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (desc == null) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(-1, desc);
                }
            }
        });
    }
}
