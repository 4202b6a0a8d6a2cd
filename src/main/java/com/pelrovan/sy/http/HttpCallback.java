/*
 * Receives request events, each tagged with the ApiAction id, so one listener can tell several
 * requests apart.
 */
package com.pelrovan.sy.http;

import com.pelrovan.sy.modle.BaseResponse;

public interface HttpCallback {

    void onBefore(BaseResponse response, int actionId);

    void onHttpResponse(BaseResponse response, int actionId);

    void onError(BaseResponse response, int actionId);
}
