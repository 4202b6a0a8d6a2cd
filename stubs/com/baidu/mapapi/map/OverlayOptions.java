// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: what BaiduMap.addOverlay
// is given (MarkerOptions or PolylineOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay create();
}
