// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the address
// of a position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    String mAddress;

    /** The whole address, e.g. 广州市天河区天河路208号; null with error RESULT_NOT_FOUND. */
    public String getAddress() {
        return mAddress;
    }
}
