// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the position
// of an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    LatLng mLocation;

    /** Null when the address matched no place (error RESULT_NOT_FOUND). */
    public LatLng getLocation() {
        return mLocation;
    }
}
