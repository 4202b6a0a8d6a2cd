// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. There is no
// location device here: each start() makes one fix from the system property baidu.location
// ("latitude,longitude", e.g. -Dbaidu.location=23.1325,113.3270), with the address, city, district
// and street of the nearest place in com/baidu/places.json. With the property unset or unreadable
// the fix fails (locType TypeServerError, no address). The fix reaches the registered listeners
// later on the main thread, unless stop() came first.
package com.baidu.location;

import android.content.Context;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** The system property holding the device's position. */
    public static final String PROPERTY = "baidu.location";

    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    /**
     * The context is ignored in this stub; the Baidu SDK's client uses it to reach its location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        final BDLocation location = locate(mOption.mIsNeedAddress);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private static BDLocation locate(boolean needAddress) {
        BDLocation location = new BDLocation();
        String[] parts = System.getProperty(PROPERTY, "").split(",");
        try {
            if (parts.length != 2) {
                return location;
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return new BDLocation();
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        Places.Place place = Places.nearest(new LatLng(location.getLatitude(), location.getLongitude()));
        if (needAddress && place != null) {
            location.setAddrStr(place.fullAddress());
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setStreet(place.street);
        }
        return location;
    }
}
