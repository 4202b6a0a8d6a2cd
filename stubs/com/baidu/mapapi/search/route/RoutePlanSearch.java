// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves. It plans
// biking routes only, as one straight step from start to end: the length is the great-circle
// distance, the time that length at 15 km/h. A start or end without a position finds no route. The
// result reaches the listener later on the main thread, unless destroy() came first.
package com.baidu.mapapi.search.route;

import com.baidu.Places;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener mListener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult();
        if (option.mFrom == null || option.mFrom.mLocation == null || option.mTo == null || option.mTo.mLocation == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            double distance = Places.distance(option.mFrom.mLocation, option.mTo.mLocation);
            BikingRouteLine.BikingStep step = new BikingRouteLine.BikingStep(
                    Arrays.asList(option.mFrom.mLocation, option.mTo.mLocation));
            result.mRouteLines = Collections.singletonList(new BikingRouteLine(new RouteNode(option.mFrom.mLocation),
                    new RouteNode(option.mTo.mLocation), (int) Math.round(distance),
                    (int) Math.round(distance / (15000 / 3600.0)), Collections.singletonList(step)));
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetBikingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
