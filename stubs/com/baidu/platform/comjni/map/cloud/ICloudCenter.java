// Stand-in for the Baidu LBS cloud search SDK's interface com.baidu.platform.comjni.map.cloud.ICloudCenter,
// which no registry serves: what CloudSearchRequester implements.
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter {

    void setCloudListener(CloudListener listener);

    boolean search(String uri);

    boolean searchDetail(String uri);

    boolean reverseGeocode(String uri);
}
