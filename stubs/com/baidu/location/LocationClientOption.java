// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the options of
// a LocationClient. Only whether the fix carries an address is kept; it does by default.
package com.baidu.location;

public class LocationClientOption {

    boolean mIsNeedAddress = true;

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
