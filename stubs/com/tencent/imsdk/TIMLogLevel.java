// Stand-in for the Tencent IM SDK 3.x (com.tencent.imsdk), which no registry serves: the log levels
// (the app passes DEBUG.ordinal() to its InitBusiness).
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
