// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves. It searches
// the places of com/baidu/places.json: a place matches a keyword that is blank or that it scores on
// (Places.Place.score: the keyword names its name, address, street, district or city, or is part of
// them). Nearby: matches within the radius, nearest first or best match first; bound: matches inside
// the box; city: matches of the city, best match first. The result reaches the listener later on the
// main thread, unless destroy() came first.
package com.baidu.mapapi.search.poi;

import com.baidu.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (option.mLocation != null && Places.distance(option.mLocation, place.location) <= option.mRadius
                    && matches(place, option.mKeyword)) {
                found.add(place);
            }
        }
        if (option.mSortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(Places.distance(option.mLocation, a.location),
                            Places.distance(option.mLocation, b.location));
                }
            });
        } else {
            sortByScore(found, option.mKeyword);
        }
        deliver(found, option.mPageNum, option.mPageCapacity);
        return true;
    }

    public boolean searchInBound(PoiBoundSearchOption option) {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (option.mBound != null && option.mBound.contains(place.location) && matches(place, option.mKeyword)) {
                found.add(place);
            }
        }
        deliver(found, option.mPageNum, 10);
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (place.inCity(option.mCity) && matches(place, option.mKeyword)) {
                found.add(place);
            }
        }
        sortByScore(found, option.mKeyword);
        deliver(found, 1, 10);
        return true;
    }

    public void destroy() {
        mListener = null;
    }

    private static boolean matches(Places.Place place, String keyword) {
        return keyword == null || keyword.trim().isEmpty() || place.score(keyword) > 0;
    }

    private static void sortByScore(List<Places.Place> places, final String keyword) {
        Collections.sort(places, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place a, Places.Place b) {
                return b.score(keyword) - a.score(keyword);
            }
        });
    }

    private void deliver(List<Places.Place> found, int pageNum, int pageCapacity) {
        final PoiResult result = new PoiResult();
        int from = Math.max(pageNum - 1, 0) * pageCapacity;
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.mPois = new ArrayList<>();
            for (Places.Place place : found.subList(from, Math.min(from + pageCapacity, found.size()))) {
                result.mPois.add(place.toPoiInfo());
            }
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
    }
}
