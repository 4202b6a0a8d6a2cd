// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves. It geocodes
// from the places of com/baidu/places.json: forward, the position of the place of the city that the
// address text names best (Places.Place.score), none when it names none; reverse, the address of the
// place nearest the position. The result reaches the listener later on the main thread, unless
// destroy() came first.
package com.baidu.mapapi.search.geocode;

import com.baidu.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        Places.Place best = null;
        int bestScore = 0;
        for (Places.Place place : Places.all()) {
            int score = place.inCity(option.mCity) ? place.score(option.mAddress) : 0;
            if (score > bestScore) {
                best = place;
                bestScore = score;
            }
        }
        final GeoCodeResult result = new GeoCodeResult();
        if (best == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mLocation = best.location;
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        Places.Place nearest = Places.nearest(option.mLocation);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mAddress = nearest.fullAddress();
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
