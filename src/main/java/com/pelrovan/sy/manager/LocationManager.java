/*
 * Wraps a Baidu LocationClient that asks for address data. On each fix it stops itself and
 * broadcasts the result, so start must be called again for every new fix.
 */
package com.pelrovan.sy.manager;

import android.content.Context;
import android.os.Bundle;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.BroadNotifyUtils;

/**
 * 百度定位：每次 start() 定位一次，结果（含地址）以消息 10001 发出，Bundle 的 "location" 是 BDLocation
 */
public class LocationManager {

    private final LocationClient mLocationClient;

    public LocationManager(Context context) {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // Asks the SDK to include address fields in each BDLocation it returns.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first result makes each start() produce a single location rather
                // than a stream of updates.
                mLocationClient.stop();
                Bundle bundle = new Bundle();
                bundle.putParcelable("location", location);
                // The same bundle instance is built fresh for each fix, so a receiver holding an
                // earlier one is not affected.
                BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_LOCATION, bundle);
            }
        });
    }

    public void start() {
        mLocationClient.start();
    }
}
