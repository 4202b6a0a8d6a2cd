// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: something drawn on a
// BaiduMap (a Marker or a Polyline), made by BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap mMap;

    /** Takes it off its map. */
    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }
}
