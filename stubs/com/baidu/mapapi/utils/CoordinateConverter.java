// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: turns coordinates of
// another system into the map's. Here the location setting, the places file and the map share one
// system, so the point comes back as it was given.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        GPS,
        COMMON
    }

    private LatLng mCoord;

    /**
     * The type is ignored here; the SDK converts from it.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        mCoord = coord;
        return this;
    }

    public LatLng convert() {
        return mCoord;
    }
}
