// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: what every
// search result has, its error.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        /** Start, end or way point names more than one place (never answered by this stand-in). */
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
