// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the sizes the
// SDK keeps of a sent image.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
