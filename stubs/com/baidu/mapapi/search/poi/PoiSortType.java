// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the order
// of a nearby search's places (comprehensive: best keyword match first).
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive,
    distance_from_near_to_far
}
