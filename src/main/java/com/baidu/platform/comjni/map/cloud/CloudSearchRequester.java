/*
 * Builds signed GET URLs for three kinds of cloud query and hands each parsed answer to one shared
 * listener. search, searchDetail and reverseGeocode each store a request type and a token flag.
 * buildSignedUrl then appends the token, phone info and sign, and sendGet gives the URL to the
 * async client with a CloudResponseHandler bound to this object. parseResponse later reads the
 * stored request type to choose the result class and callback, so it follows whichever request was
 * started last. Every listener call runs while holding the lock that setCloudListener also takes.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchRequester implements ICloudCenter {

	/**
	 * 云检索监听器的锁
	 */
	protected final Lock lock = new ReentrantLock();
	/**
	 * 云检索监听器
	 */
	private CloudListener listener;
	/**
	 * 请求类型
	 */
	private int requestType;
	String responseText;
	/**
	 * 判断是否要用token验证
	 */
	private boolean useToken = true;
	/**
	 * 是否使用sign验证
	 */
	private boolean useSign = true;
	private AsyncHttpClient httpClient = new AsyncHttpClient();
	Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 返回统一的状态码
	 */
	private void deliverStatus(int code) {
		switch (requestType) {
		case 10001:
			CloudSearchResult searchResult = new CloudSearchResult();
			lock.lock();
			try {
				listener.onGetSearchResult(searchResult, code);
			} finally {
				lock.unlock();
			}
			break;
		case 10002:
			DetailSearchResult detailResult = new DetailSearchResult();
			lock.lock();
			try {
				listener.onGetDetailSearchResult(detailResult, code);
			} finally {
				lock.unlock();
			}
			break;
		case 10003:
			CloudRgcResult rgcResult = new CloudRgcResult();
			lock.lock();
			try {
				listener.onGetCloudRgcResult(rgcResult, code);
			} finally {
				lock.unlock();
			}
			break;
		}

	}

	/**
	 * 检测是否在主线程中
	 */
	final boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public CloudSearchRequester() {
	}

	/**
	 * request the search result
	 */
	private boolean sendGet(final String url) {
		// A null URL means buildSignedUrl refused the request, either for an empty uri or a
		// missing token; false is returned and nothing is sent.
		if (url == null) {
			return false;
		}
		httpClient.get(url, new CloudResponseHandler(this));
		return true;
	}

	private String buildSignedUrl(final String uri) {
		if (uri == null || uri.equals(""))
			return null;
		String url = uri;
		String token = HttpClient.getAuthToken();
		// Without a token the listener gets -4 at once, on the calling thread, and the request
		// method then returns false.
		if (token == null) {
			deliverStatus(-4);
			return null;
		}
		if (useToken) {
			url = url + "&token=" + AppMD5.encodeUrlParamsValue(token);
		}
		url = url + HttpClient.getPhoneInfo();
		// The sign is computed over the encoded query of the URL as it stands here, so it covers
		// the token and phone info appended before it; anything appended after this step would not
		// be covered.
		if (useSign) {
			Uri encodeUri = Uri.parse(url).buildUpon().build();
			String sign = AppMD5.getSignMD5String(encodeUri.getEncodedQuery());
			url = url + "&sign=" + sign;
		}
		return url;
	}

	/**
	 * 解析返回的JSON
	 */
	final void parseResponse(final String json) {
		JSONObject jsonResult = null;
		try {
			jsonResult = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			// An answer that is not JSON reaches the listener as status -1 with an empty result.
			deliverStatus(-1);
			return;
		}
		switch (requestType) {
		case 10001:
			// 解析普通检索的返回结果
			final CloudSearchResult result = new CloudSearchResult();
			// A failure inside parseFromJSON is only printed, so the listener still receives the
			// partly filled result with whatever status it holds.
			try {
				result.parseFromJSON(jsonResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			lock.lock();
			try {
				listener.onGetSearchResult(result, result.status);
			} finally {
				lock.unlock();
			}
			break;
		case 10002:
			// 解析detail检索的返回结果
			final DetailSearchResult detailResult = new DetailSearchResult();
			try {
				detailResult.parseFromJSON(jsonResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			lock.lock();
			try {
				listener.onGetDetailSearchResult(detailResult,
						detailResult.status);
			} finally {
				lock.unlock();
			}
			break;
		case 10003:
			// 解析反地理编码的返回结果
			final CloudRgcResult rgcResult = new CloudRgcResult();
			try {
				rgcResult.parseFromJSON(jsonResult);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			lock.lock();
			try {
				listener.onGetCloudRgcResult(rgcResult, rgcResult.status);
			} finally {
				lock.unlock();
			}
			break;
		}
	}

	/**
	 * 设置监听器
	 */
	@Override
	public void setCloudListener(CloudListener listener) {
		// Takes the same lock as the callbacks, so the listener is never swapped in the middle of
		// a delivery.
		lock.lock();
		this.listener = listener;
		lock.unlock();
	}

	/**
	 * 发起普通检索请求
	 */
	@Override
	public boolean search(String uri) {
		requestType = 10001;
		// search and searchDetail send no token parameter, and only reverseGeocode does; the flag
		// keeps its value until the next request method sets it.
		useToken = false;
		String url = buildSignedUrl(uri);
		return sendGet(url);
	}

	/**
	 * 发起detail检索请求
	 */
	@Override
	public boolean searchDetail(String uri) {
		requestType = 10002;
		useToken = false;
		String url = buildSignedUrl(uri);
		return sendGet(url);
	}

	/**
	 * 发起反地理编码请求
	 */
	@Override
	public boolean reverseGeocode(String uri) {
		requestType = 10003;
		useToken = true;
		String url = buildSignedUrl(uri);
		return sendGet(url);
	}
}
