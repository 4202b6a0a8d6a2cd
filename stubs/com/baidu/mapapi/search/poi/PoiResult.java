// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the places a
// PoiSearch found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> mPois;

    /** The places of the page asked for; null when none was found (error RESULT_NOT_FOUND). */
    public List<PoiInfo> getAllPoi() {
        return mPois;
    }
}
