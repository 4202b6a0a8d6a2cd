// Stand-in for the Baidu LBS cloud search SDK (com.baidu.mapapi.cloud), which no registry serves: hears
// the results of CloudSearchRequester, with their status (0: done).
package com.baidu.mapapi.cloud;

public interface CloudListener {

    void onGetSearchResult(CloudSearchResult result, int status);

    void onGetDetailSearchResult(DetailSearchResult result, int status);

    void onGetCloudRgcResult(CloudRgcResult result, int status);
}
