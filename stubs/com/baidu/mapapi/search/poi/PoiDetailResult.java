// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the detail
// result of OnGetPoiSearchResultListener (no detail search is made here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
