/*
 * Adapts OkGo's string callback to the server's JSON envelope. onBefore adds a Client-Type header
 * to each request, convertSuccess reads and logs the body, and onSuccess parses it and branches on
 * the "success" flag. Failures go first to the optional HttpCallback and then to handleCode, which
 * shows the message and, for the not-logged-in code, clears the session and logs out through
 * TIMManager. Successes, and bodies with no "success" key, go to the subclass's handleSuccessData.
 * Cached bodies go back through onSuccess with no Response.
 */
package com.pelrovan.sy.http;

import android.text.TextUtils;

import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.request.BaseRequest;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringCallback extends AbsCallback<String> {

    /**
     * Optional: the one-argument constructor leaves it null, and every use checks for that.
     */
    private HttpCallback callback;
    private int actionId;

    public StringCallback(HttpCallback callback, int actionId) {
        this.callback = callback;
        this.actionId = actionId;
    }

    public StringCallback(int actionId) {
        this.actionId = actionId;
    }

    /**
     * Gets both the raw body and its parsed object. A JSONException thrown here is caught by
     * onSuccess and reported through onError as a parse error.
     */
    public abstract void handleSuccessData(String json, JSONObject jsonObject, BaseResponse response, int actionId) throws JSONException;

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        request.headers("Client-Type", "APP");
        // The listener gets a new, empty BaseResponse, since nothing about the request is known
        // yet.
        BaseResponse response = new BaseResponse();
        if (callback != null) {
            callback.onBefore(response, actionId);
        }
    }

    @Override
    public String convertSuccess(Response response) throws Exception {
        Utils.eCut("----------------------------------------------------------------------");
        String body = StringConvert.create().convertSuccess(response);
        Utils.eCut("API:url:" + response.request().url());
        Utils.eCut("API:json" + body);
        Utils.eCut("----------------------------------------------------------------------");
        // Closing the response after the body has been read into a string frees the connection,
        // and the returned string stays usable.
        response.close();
        return body;
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        BaseResponse baseResponse = new BaseResponse();
        if (TextUtils.isEmpty(body)) {
            // An empty body counts as an error. onError then shows the HTTP status message as a
            // toast, and a status such as 200 becomes "200", which never matches the not-logged-in
            // code.
            onError(call, response, new OkGoException("no data"));
        } else {

            try {
                JSONObject jsonObject = new JSONObject(body);
                // isNull is true both when "success" is missing and when it is JSON null. In both
                // cases the body goes to handleSuccessData with msg and code left unset.
                if (jsonObject != null && !jsonObject.isNull("success")) {
                    // Throws if the value is neither a boolean nor "true"/"false" text, which
                    // sends the body down the parse-error path.
                    boolean success = jsonObject.getBoolean("success");
                    String msg = jsonObject.optString("msg");
                    String code = jsonObject.optString("code");

                    baseResponse.setSuccess(success);
                    baseResponse.setMsg(msg);
                    baseResponse.setCode(code);

                    // The listener is told of the failure before handleCode shows a toast and
                    // possibly clears the login.
                    if (!success) {
                        if (callback != null) {
                            callback.onError(baseResponse, actionId);
                        }
                        handleCode(code, msg);
                    } else {
                        handleSuccessData(body, jsonObject, baseResponse, actionId);
                    }

                } else if (jsonObject != null && jsonObject.isNull("success")) {
                    handleSuccessData(body, jsonObject, baseResponse, actionId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onError(call, response, new OkGoException("parse is error"));
            }
        }
    }

    @Override
    public void onCacheSuccess(String body, Call call) {
        super.onCacheSuccess(body, call);
        // Because the Response is null, onError skips handleCode, so a cached body that fails to
        // parse reaches only the listener.
        onSuccess(body, call, null);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        BaseResponse baseResponse = new BaseResponse();
        Utils.eCut("API----------------------------------------------------------------------");
        if (response != null && response.request() != null && response.request().url() != null) {
            String url = response.request().url().toString();
            Utils.eCut("API:url:" + url);
        }

        if (response != null && e != null) {
            // The HTTP status is used as the business code, so only a status whose text equals
            // USER_NOT_LOGIN_CODE would start the logout branch.
            handleCode(String.valueOf(response.code()), response.message());
            Utils.eCut("API:code：" + response.code() + "-->" + e.toString());
        }

        Utils.eCut("API----------------------------------------------------------------------");
        if (callback != null) {
            // Unlike the failed-envelope path, this BaseResponse carries no msg or code.
            callback.onError(baseResponse, actionId);
        }
    }

    // 未登录时清除用户信息、发送通知并退出 IM
    private void handleCode(String code, String msg) {
        // Runs for every failure, even when msg is empty.
        Utils.showToast(msg);
        if (API.USER_NOT_LOGIN_CODE.equals(code)) {
            UserUtils.clearUserInfo();
            BroadNotifyUtils.sendReceiver(NoticeType.TO_LOGIN, null);
            // Two broadcasts go out, TO_LOGIN and then LOGIN_OR_REGISTER_SUCCESS, before the IM
            // logout starts.
            BroadNotifyUtils.sendReceiver(NoticeType.LOGIN_OR_REGISTER_SUCCESS, null);
            logoutIM();
        }
    }

    private void logoutIM() {
        // Runs asynchronously. The stored login flag, signature and user id are cleared only in
        // onSuccess; on error they stay, and a toast shows the SDK's code and description.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Global.showToast("code = " + code + ";str = " + desc);
            }

            @Override
            public void onSuccess() {
                PreferenceUtils.putBoolean(Global.sContext, "HAS_LOGIN", false);
                PreferenceUtils.putString(Global.sContext, "IM_SIGN", "");
                PreferenceUtils.putString(Global.sContext, "USER_ID", "");
            }
        });
    }
}
