// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: hears a
// GeoCoder's results, on the main thread.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
