// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: a search for
// places of a city by keyword (first page of 10).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    String mKeyword;
    String mCity;

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }
}
