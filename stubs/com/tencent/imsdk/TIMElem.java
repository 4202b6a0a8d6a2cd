// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: an element of a
// message; getType tells which subclass it is.
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
