// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a change of a map's
// status, made by MapStatusUpdateFactory and applied by BaiduMap.setMapStatus/animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus mStatus;
    private final LatLngBounds mBounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        mStatus = status;
        mBounds = bounds;
    }

    /** The status after this change of current, on a map of width x height pixels. */
    MapStatus apply(MapStatus current, int width, int height) {
        if (mBounds == null) {
            return new MapStatus(mStatus.target != null ? mStatus.target : current.target,
                    Float.isNaN(mStatus.zoom) ? current.zoom : mStatus.zoom);
        }
        // the largest zoom at which the bounds fit in four fifths of the map
        double lngPerPixel = (mBounds.northeast.longitude - mBounds.southwest.longitude) / (0.8 * (width > 0 ? width : 256));
        double latPerPixel = (mBounds.northeast.latitude - mBounds.southwest.latitude) / (0.8 * (height > 0 ? height : 256));
        double perPixel = Math.max(lngPerPixel, latPerPixel);
        double zoom = perPixel > 0 ? Math.log(360 / (256 * perPixel)) / Math.log(2) : 21;
        return new MapStatus(mBounds.getCenter(), (float) Math.max(3, Math.min(21, zoom)));
    }
}
