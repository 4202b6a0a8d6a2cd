// An example of the Baidu LBS cloud search SDK's cloud-search manager, the caller of
// CloudSearchRequester (nothing in the app calls it): it does only the manager's part, sets a listener
// and sends a search, a detail search of the first place found and a reverse geocoding of that place,
// one after the other (the requester keeps one request type at a time), printing each parsed result.
// Every uri has a query: the requester appends its own parameters with '&'.
// The cloud host is answered by com.baidu.cloud.CloudSearchHandler. It needs the app's context
// (SDKInitializer.initialize, the manifest's API key) and main looper: CloudSearchRequesterTest runs it
// under Robolectric.
package com.baidu.example;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.platform.comjni.map.cloud.CloudSearchRequester;
import com.baidu.platform.comjni.util.AppMD5;

public class CloudSearchExample implements CloudListener {

    public static final String HOST = "http://api.map.baidu.example";

    private final CloudSearchRequester mRequester = new CloudSearchRequester();

    /** Searches the words in the city; the results are printed as they arrive on the main thread. */
    public void run(String words, String city) {
        mRequester.setCloudListener(this);
        mRequester.search(HOST + "/geosearch/v3/local?q=" + AppMD5.encodeUrlParamsValue(words)
                + "&region=" + AppMD5.encodeUrlParamsValue(city));
    }

    @Override
    public void onGetSearchResult(CloudSearchResult result, int status) {
        System.out.println("search: status " + status + ", " + result.total + " places");
        for (CloudPoiInfo poi : result.poiList) {
            System.out.println("  " + poi.uid + " " + poi.title + " " + poi.address);
        }
        if (status == 0 && !result.poiList.isEmpty()) {
            mRequester.searchDetail(HOST + "/geosearch/v3/detail?uid=" + result.poiList.get(0).uid);
        }
    }

    @Override
    public void onGetDetailSearchResult(DetailSearchResult result, int status) {
        System.out.println("detail: status " + status + (result.poiInfo == null ? ""
                : ", " + result.poiInfo.title + " at " + result.poiInfo.latitude + "," + result.poiInfo.longitude));
        if (status == 0 && result.poiInfo != null) {
            mRequester.reverseGeocode(HOST + "/cloudrgc/v1?location="
                    + result.poiInfo.latitude + "," + result.poiInfo.longitude);
        }
    }

    @Override
    public void onGetCloudRgcResult(CloudRgcResult result, int status) {
        System.out.println("reverse geocoding: status " + status + ", " + result.address);
    }
}
