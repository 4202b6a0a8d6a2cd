// Stand-in for the Baidu LBS cloud search SDK (com.baidu.mapapi.cloud), which no registry serves: the
// answer of a cloud reverse geocoding, {status, message, formatted_address}.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudRgcResult {

    public int status;
    public String message;
    public String address;

    /** Fills the fields from the answer; throws when it has no status. */
    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
        message = json.optString("message");
        address = json.optString("formatted_address");
    }
}
