/*
 * Builds Baidu Map POI search option objects for three kinds of keyword search: inside a small box
 * around a point, within a radius of a point, and within a named city. A single shared instance is
 * created on the first getInstance call and holds no state, so the builders are independent of
 * each other.
 */
package com.pelrovan.sy.util.baidumaputil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSortType;

/**
 * 创建搜索参数的工具类
 */
public class PoiSerachUtil {

    /**
     * Created lazily by getInstance on first use.
     */
    private static PoiSerachUtil poiSerachUtil;

    private PoiSerachUtil() {
    }

    public static PoiSerachUtil getInstance() {
        if (poiSerachUtil == null) {
            poiSerachUtil = new PoiSerachUtil();
        }
        return poiSerachUtil;
    }

    /**
     * 创建区域搜索的参数
     */
    public PoiBoundSearchOption createBoundSearchOption(String keyWord,LatLng targetLatLng) {
        PoiBoundSearchOption poiCity = new PoiBoundSearchOption();

        // The box spans 0.01 degrees of latitude and 0.012 degrees of longitude on either side.
        // For a target at 30.0, 120.0 the corners are 29.99, 119.988 and 30.01, 120.012.
        LatLng southwest = new LatLng(targetLatLng
                .latitude - 0.01, targetLatLng.longitude - 0.012);
        LatLng northeast = new LatLng(targetLatLng.latitude + 0.01,
                targetLatLng.longitude + 0.012);

        LatLngBounds bounds = new LatLngBounds.Builder().include(southwest)
                .include(northeast).build();

        poiCity.bound(bounds);
        poiCity.keyword(keyWord).pageNum(1);
        return poiCity;
    }

    /**
     * 创建附近搜索的参数
     */
    public PoiNearbySearchOption createNearbySearchOption(String keyWord, LatLng targetLatLng, int radiusWithMeter) {
        PoiNearbySearchOption poiCity = new PoiNearbySearchOption();
        poiCity.location(targetLatLng);
        poiCity.keyword(keyWord);
        // Results come nearest first, up to 30 per page, starting at page 1. The radius is given
        // in meters.
        poiCity.sortType(PoiSortType.distance_from_near_to_far);
        poiCity.radius(radiusWithMeter);
        poiCity.pageCapacity(30);
        poiCity.pageNum(1);

        return poiCity;
    }

    /**
     * 创建城市搜索的参数
     */
    public PoiCitySearchOption createCitySearchOption(String keyWord, String city) {
        PoiCitySearchOption poiCity = new PoiCitySearchOption();
        poiCity.keyword(keyWord).city(city);

        return poiCity;
    }


}
