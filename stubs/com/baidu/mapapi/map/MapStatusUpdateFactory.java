// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: makes the changes
// BaiduMap.setMapStatus/animateMapStatus apply.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null);
    }

    /** Centres the map on the bounds at the largest zoom that shows them whole. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(null, bounds);
    }
}
