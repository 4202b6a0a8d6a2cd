// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the listener a
// LocationClient hands its fixes to, on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
