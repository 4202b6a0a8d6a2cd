// Stand-in for the Baidu LBS cloud search SDK (com.baidu.mapapi.cloud), which no registry serves: one
// place of a cloud search answer ({uid, title, address, location: [longitude, latitude], distance}).
package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudPoiInfo {

    public String uid;
    public String title;
    public String address;
    public double latitude;
    public double longitude;
    public int distance;

    void parseFromJSON(JSONObject json) {
        uid = json.optString("uid");
        title = json.optString("title");
        address = json.optString("address");
        JSONArray location = json.optJSONArray("location");
        if (location != null && location.length() == 2) {
            longitude = location.optDouble(0);
            latitude = location.optDouble(1);
        }
        distance = json.optInt("distance");
    }
}
