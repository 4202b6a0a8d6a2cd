// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the callback of
// the calls that answer with a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}
