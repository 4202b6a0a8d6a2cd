// Stand-in for the Baidu LBS cloud search SDK's com.baidu.platform.comjni.map.cloud.CloudResponseHandler,
// which no registry serves: takes the answer of a CloudSearchRequester request, keeps its text and has
// the requester parse it on the main thread. A failed request is only logged: the requester has no
// way to report it.
package com.baidu.platform.comjni.map.cloud;

import android.util.Log;

import com.baidu.mapapi.http.HttpClient;

public class CloudResponseHandler extends HttpClient.ResultCallback {

    private final CloudSearchRequester mRequester;

    public CloudResponseHandler(CloudSearchRequester requester) {
        mRequester = requester;
    }

    @Override
    public void onSuccess(final String result) {
        mRequester.responseText = result;
        if (mRequester.isMainThread()) {
            mRequester.parseResponse(result);
        } else {
            mRequester.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRequester.parseResponse(result);
                }
            });
        }
    }

    @Override
    public void onFailed(String error) {
        Log.w("CloudSearch", "request failed: " + error);
    }
}
