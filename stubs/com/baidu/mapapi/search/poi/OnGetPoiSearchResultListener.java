// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: hears a
// PoiSearch's results, on the main thread.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
