// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a marker's icon, kept
// as its drawable id (MapView draws markers as dots).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }
}
