// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: a search for
// places inside a box. Pages (of 10) are counted from 1.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLngBounds;

public class PoiBoundSearchOption {

    LatLngBounds mBound;
    String mKeyword;
    int mPageNum = 1;

    public PoiBoundSearchOption bound(LatLngBounds bound) {
        mBound = bound;
        return this;
    }

    public PoiBoundSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiBoundSearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }
}
