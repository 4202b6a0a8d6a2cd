// Stand-in for the Baidu LBS cloud search SDK (com.baidu.mapapi.cloud), which no registry serves: the
// answer of a cloud search, {status, message, total, size, contents: [place...]}.
package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CloudSearchResult {

    public int status;
    public String message;
    public int total;
    public int size;
    public List<CloudPoiInfo> poiList = new ArrayList<>();

    /** Fills the fields from the answer; throws when it has no status. */
    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
        message = json.optString("message");
        total = json.optInt("total");
        size = json.optInt("size");
        JSONArray contents = json.optJSONArray("contents");
        for (int i = 0; contents != null && i < contents.length(); i++) {
            CloudPoiInfo info = new CloudPoiInfo();
            info.parseFromJSON(contents.getJSONObject(i));
            poiList.add(info);
        }
    }
}
