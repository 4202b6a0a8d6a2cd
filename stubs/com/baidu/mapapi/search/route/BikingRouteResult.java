// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the biking
// routes found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {

    List<BikingRouteLine> mRouteLines;

    /** One route when one was planned (error NO_ERROR), otherwise null. */
    public List<BikingRouteLine> getRouteLines() {
        return mRouteLines;
    }

    /** Always null: no start or end is ever ambiguous here. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}
