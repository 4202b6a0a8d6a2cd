// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the kinds of
// message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Face, Image, Sound, Video, File, Custom
}
