// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the driving route
// result of OnGetRoutePlanResultListener (only biking routes are planned here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
