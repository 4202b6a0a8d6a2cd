// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the callback of its calls.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
