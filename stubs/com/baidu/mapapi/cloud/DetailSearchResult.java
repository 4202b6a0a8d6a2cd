// Stand-in for the Baidu LBS cloud search SDK (com.baidu.mapapi.cloud), which no registry serves: the
// answer of a cloud detail search, {status, message, contents: [place]}.
package com.baidu.mapapi.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailSearchResult {

    public int status;
    public String message;
    /** The place, or null when the answer has none. */
    public CloudPoiInfo poiInfo;

    /** Fills the fields from the answer; throws when it has no status. */
    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
        message = json.optString("message");
        JSONArray contents = json.optJSONArray("contents");
        if (contents != null && contents.length() > 0) {
            poiInfo = new CloudPoiInfo();
            poiInfo.parseFromJSON(contents.getJSONObject(0));
        }
    }
}
