// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: an address
// to turn into a position, within a city (a blank city: any).
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String mCity;
    String mAddress;

    public GeoCodeOption city(String city) {
        mCity = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        mAddress = address;
        return this;
    }
}
