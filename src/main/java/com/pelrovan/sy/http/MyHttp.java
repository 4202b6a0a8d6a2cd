/*
 * Wraps each server endpoint the app calls in a static method that builds an OkGo form POST from
 * its arguments, sends it asynchronously, and converts the JSON reply into a model set on the
 * BaseResponse before handing it to the caller's HttpCallback. Each method pairs an API entry's
 * URL (allName) with its id, which comes back as the actionId. Each method also overrides
 * StringCallback.handleSuccessData, which receives the raw body, its parsed JSONObject and the
 * BaseResponse, and most overrides read only the reply's data field. Several methods leave out
 * optional fields when they hold a sentinel: -1, 0 or an empty string, depending on the field.
 * Every parse that goes through Gson directly uses the one static instance. loginWithVerifCode
 * changes the global OkGo singleton by adding the token as a common header, so requests built
 * after it carry that header.
 */
package com.pelrovan.sy.http;

import android.text.TextUtils;

import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.modle.AliPayInfo;
import com.pelrovan.sy.modle.AllCategoryInfo;
import com.pelrovan.sy.modle.AllEvaluateInfo;
import com.pelrovan.sy.modle.AreaInfo;
import com.pelrovan.sy.modle.BangBangCoinsInfo;
import com.pelrovan.sy.modle.BannerInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.CatInfo;
import com.pelrovan.sy.modle.CategoryInfo;
import com.pelrovan.sy.modle.CollectInfo;
import com.pelrovan.sy.modle.ConfirmOrderInfo;
import com.pelrovan.sy.modle.CouponsInfo;
import com.pelrovan.sy.modle.DebitInfo;
import com.pelrovan.sy.modle.DeliverLocInfo;
import com.pelrovan.sy.modle.DeliverMoneyInfo;
import com.pelrovan.sy.modle.DeliverProgressInfo;
import com.pelrovan.sy.modle.DoctorInfo;
import com.pelrovan.sy.modle.FamilyMembersInfo;
import com.pelrovan.sy.modle.GoodsDetailsInfo;
import com.pelrovan.sy.modle.GoodsFirstKindInfo;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.GoodsPropertyInfo;
import com.pelrovan.sy.modle.GoodsRecommentInfo;
import com.pelrovan.sy.modle.GoodsSecondKindInfo;
import com.pelrovan.sy.modle.HealthyInfo;
import com.pelrovan.sy.modle.HtmlInfo;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.OrderDetailsInfo;
import com.pelrovan.sy.modle.OrderEvaluateInfo;
import com.pelrovan.sy.modle.OrderInfo;
import com.pelrovan.sy.modle.OrderPayInfo;
import com.pelrovan.sy.modle.OrderStatusInfo;
import com.pelrovan.sy.modle.ProvinceCityInfo;
import com.pelrovan.sy.modle.ReChargeInfo;
import com.pelrovan.sy.modle.RecommendInfo;
import com.pelrovan.sy.modle.SearchStoreInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.modle.StoreZiZhiInfo;
import com.pelrovan.sy.modle.SuggestionInfo;
import com.pelrovan.sy.modle.SystemMsgInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.modle.VersionInfo;
import com.pelrovan.sy.modle.WalletInfo;
import com.pelrovan.sy.modle.WeiXinCallBackInfo;
import com.pelrovan.sy.util.GsonUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: every method is static and builds its own request. Call order matters
 * only through the global OkGo settings and the stored token that loginWithVerifCode changes.
 */
public class MyHttp {
    /**
     * Gson keeps no per-call state, so this one instance is shared by every response handler
     * below, including those that run for different requests at the same time.
     */
    private static Gson gson = new Gson();

    /**
     * Sends only the phone number and forwards the BaseResponse without reading data, so the
     * caller learns only whether the request succeeded, not any payload.
     */
    public static void getCode(String phoneMobile, HttpCallback callback) {
        PostRequest request = OkGo.post(API.getMsgCode.allName)
                .params("phoneMobile", phoneMobile);
        request.execute(new StringCallback(callback, API.getMsgCode.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * Maps the arguments onto the server's key names: msgCode goes as verifyCode and psw as
     * userPassword. The reply's data object is parsed into a UserInfo. getString throws
     * JSONException when data is absent, which ends handleSuccessData before the callback line is
     * reached.
     */
    public static void register(String phone, String msgCode, String psw, String inviteCode, HttpCallback callback) {
        PostRequest request = OkGo.post(API.register.allName)
                .params("phoneMobile", phone)
                .params("userPassword", psw)
                .params("verifyCode", msgCode)
                .params("inviteCode", inviteCode);
        request.execute(new StringCallback(callback, API.register.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                UserInfo userInfo = gson.fromJson(response.getString("data"), UserInfo.class);
                baseResponse.setData(userInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * Builds the username by appending the fixed suffix in the format string to the phone, so a
     * phone of 123 is sent as 123&yh. rememberMe goes as a boolean form value. The reply becomes a
     * UserInfo, and nothing is saved locally here, unlike loginWithVerifCode.
     */
    public static void login(String phone, String psw, boolean rememberMe, HttpCallback callback) {
        PostRequest request = OkGo.post(API.login.allName)
                .params("username", String.format("%s&yh", phone))
                .params("password", psw)
                .params("remember_me", rememberMe);
        request.execute(new StringCallback(callback, API.login.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                UserInfo userInfo = gson.fromJson(response.getString("data"), UserInfo.class);
                baseResponse.setData(userInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * @param phoneNumber 手机号
     * @param msgCode     短信验证码
     */
    public static void loginWithVerifCode(String phoneNumber, String msgCode, HttpCallback callback) {
        PostRequest request = OkGo.post(API.loginWithVerifCode.allName)
                .params("phoneMobile", phoneNumber)
                .params("verifyCode", msgCode);
        request.execute(new StringCallback(callback, API.loginWithVerifCode.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                UserInfo userInfo = gson.fromJson(response.getString("data"), UserInfo.class);
                baseResponse.setData(userInfo);

                // The token is read a second time through the raw JSON instead of through
                // UserInfo. optJSONObject expects data to be an object here. A missing accessToken
                // yields an empty string, and that empty string is still written to preferences.
                String token = response.optJSONObject("data").optString("accessToken");
                PreferenceUtils.putString(MyApplication.getContext(), "accessToken", token);

                // The caller is notified before the global header below is installed.
                callback.onHttpResponse(baseResponse, actionId);

                HttpHeaders headers = new HttpHeaders();
                // Reads the token back from preferences instead of reusing the local variable, so
                // the header carries whatever putString stored under accessToken.
                headers.put("X-Access-Token", PreferenceUtils.getString(MyApplication.getContext(), "accessToken"));

                // Changes the process-wide OkGo singleton on every successful login. The header
                // joins the common headers that later requests take, and a second login overwrites
                // the same header key with the new token. The connect timeout (60_000 ms, i.e. 60
                // s), a new persistent cookie store and a retry count of 3 are set again each
                // time.
                OkGo.getInstance()
                        .addCommonHeaders(headers)
                        .setConnectTimeout(60_000)     //全局的连接超时时间
                        .setCookieStore(new PersistentCookieStore())
                        .setRetryCount(3);
            }
        });
    }

    /**
     * Posts with no parameters and forwards the bare response. It leaves the saved accessToken and
     * the common X-Access-Token header as they are.
     */
    public static void outLogin(HttpCallback callback) {
        PostRequest request = OkGo.post(API.outLogin.allName);
        request.execute(new StringCallback(callback, API.outLogin.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * @param activityId 活动id
     */
    public static void getGoodsRecomment(long activityId, HttpCallback callback) {
        // GsonUtils.analysisList takes the response and the key data and maps each array element
        // to GoodsRecommentInfo. The resulting list itself, not a wrapper object, becomes the
        // BaseResponse data.
        PostRequest request = OkGo.post(API.getGoodsRecomment.allName)
                .params("activityId", activityId);
        request.execute(new StringCallback(callback, API.getGoodsRecomment.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GsonUtils<GoodsRecommentInfo> gsonUtils = new GsonUtils<>();
                List<GoodsRecommentInfo> list = gsonUtils.analysisList(response, "data", GoodsRecommentInfo.class);
                baseResponse.setData(list);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取省市区
     */
    public static void getProvinceCity(HttpCallback callback) {
        // The endpoint URL doubles as the cache key. With IF_NONE_CACHE_REQUEST, OkGo serves the
        // cached reply when one exists under that key and goes to the network only when none does,
        // so after one successful load the region data is read from the cache.
        PostRequest request = OkGo.post(API.getProvinceCity.allName).cacheKey(API.getProvinceCity.allName).cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.execute(new StringCallback(callback, API.getProvinceCity.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GsonUtils<ProvinceCityInfo.DataBean> gsonUtils = new GsonUtils<>();

                // Fetches the array first and uses the analysisList overload that takes a
                // JSONArray, unlike the key-based call used elsewhere. getJSONArray throws
                // JSONException if data is missing or not an array.
                List<ProvinceCityInfo.DataBean> dataBeen = gsonUtils.analysisList(response.getJSONArray("data"), ProvinceCityInfo.DataBean.class);
                baseResponse.setData(dataBeen);

                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 增加或修改我的地址
     *
     * @param province       省份
     * @param city           城市
     * @param district       区/县
     * @param detailAddress  详细地址
     * @param logisticsName  收货人
     * @param phoneMobile    电话
     * @param defaultAddress 否设置为默认地址
     * @param addressId      地址规则ID修改的时候才传
     */
    public static void updateAddress(String province, String city, String district, String detailAddress, String logisticsName, String phoneMobile, boolean defaultAddress, long addressId, double x, double y, HttpCallback callback) {
        PostRequest request = OkGo.post(API.updateAddress.allName);
        request.params("province", province);
        request.params("city", city);
        // A null or empty district is left out entirely rather than sent as an empty value.
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(district)) {
            request.params("district", district);
        }
        request.params("detailAddress", detailAddress);
        request.params("logisticsName", logisticsName);
        request.params("phoneMobile", phoneMobile);
        request.params("defaultAddress", defaultAddress);
        // The coordinates are always sent, even when they are 0.0, and OkGo turns each double into
        // its string form.
        request.params("x", x);
        request.params("y", y);
        // -1 marks a new address. With addressId -1 no id is sent, while any other value, 0
        // included, is sent and names the address to change.
        if (addressId != -1) {
            request.params("addressId", addressId);
        }

        request.execute(new StringCallback(callback, API.updateAddress.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GsonUtils<MyAddressInfo.ListBean> gsonUtils = new GsonUtils<>();
                // optJSONObject returns null instead of throwing when data is missing or not an
                // object, and that result goes to analysisInfo as is.
                MyAddressInfo.ListBean bean = gsonUtils.analysisInfo(response.optJSONObject("data"), MyAddressInfo.ListBean.class);
                baseResponse.setData(bean);

                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取地址列表
     */
    public static void getAddressList(int page, HttpCallback callback) {
        // Sends only the page number and leaves the page size to the server. The data object is
        // parsed whole into MyAddressInfo, whose ListBean is the same type that updateAddress
        // returns as a single item.
        PostRequest request = OkGo.post(API.getAddressList.allName)
                .params("page", page);
        request.execute(new StringCallback(callback, API.getAddressList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                MyAddressInfo myAddressInfo = gson.fromJson(response.getString("data"), MyAddressInfo.class);
                baseResponse.setData(myAddressInfo);

                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 删除地址
     *
     * @param addressId 地址id
     */
    public static void deleteAddress(long addressId, HttpCallback callback) {
        // Sends the id under addressId and forwards the bare response; no data is read.
        PostRequest request = OkGo.post(API.deleteAddress.allName)
                .params("addressId", addressId);
        request.execute(new StringCallback(callback, API.deleteAddress.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取商品详情图文信息
     *
     * @param detailId 商品id
     */
    public static void getGoodsDetails(long detailId, float x, float y, HttpCallback callback) {
        // The coordinates are floats here, while updateAddress, checkArea and getShareUrl take
        // doubles. Each is sent as its string form, so precision is limited to what a float holds.
        PostRequest request = OkGo.post(API.getGoodsDetails.allName)
                .params("detailId", detailId)
                .params("x", x)
                .params("y", y);
        request.execute(new StringCallback(callback, API.getGoodsDetails.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GoodsDetailsInfo detailsInfo = gson.fromJson(response.getString("data"), GoodsDetailsInfo.class);
                baseResponse.setData(detailsInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取banner图
     */
    public static void getBanner(HttpCallback callback) {
        // Sends no parameters and parses data into BannerInfo.
        PostRequest request = OkGo.post(API.getBanner.allName);
        request.execute(new StringCallback(callback, API.getBanner.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                BannerInfo bannerInfo = gson.fromJson(response.getString("data"), BannerInfo.class);
                baseResponse.setData(bannerInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * Sends no parameters and parses data into GoodsFirstKindInfo.
     */
    public static void getFirstKind(HttpCallback callback) {
        PostRequest request = OkGo.post(API.getFirstKind.allName);
        request.execute(new StringCallback(callback, API.getFirstKind.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GoodsFirstKindInfo goodsFirstKindInfo = gson.fromJson(response.getString("data"), GoodsFirstKindInfo.class);
                baseResponse.setData(goodsFirstKindInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * The argument is sent under the key kindCode.
     */
    public static void getSecondKind(String firstKind, HttpCallback callback) {
        PostRequest request = OkGo.post(API.getSecondKind.allName)
                .params("kindCode", firstKind);
        request.execute(new StringCallback(callback, API.getSecondKind.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GoodsSecondKindInfo goodsSecondKindInfo = gson.fromJson(response.getString("data"), GoodsSecondKindInfo.class);
                baseResponse.setData(goodsSecondKindInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * Posts to the same URL, with the same action id, as getSecondKind but without kindCode, and
     * parses the reply as AllCategoryInfo. A callback that handles both calls receives the same
     * actionId for either one.
     */
    public static void getAllKind(HttpCallback callback) {
        PostRequest request = OkGo.post(API.getSecondKind.allName);
        request.execute(new StringCallback(callback, API.getSecondKind.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                AllCategoryInfo allCategoryInfo = gson.fromJson(response.getString("data"), AllCategoryInfo.class);
                baseResponse.setData(allCategoryInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取商品列表
     */
    public static void getGoodsList(int page, int sort, String kindCode, HttpCallback callback) {
        Utils.eCut("sort = " + sort + "; kindCode = " + kindCode);
        // Requests a fixed 20 items per page under the key pageRow. sort and kindCode are passed
        // through unchanged.
        PostRequest request = OkGo.post(API.getGoodsList.allName)
                .params("kindCode", kindCode)
                .params("sort", sort)
                .params("page", page)
                .params("pageRow", 20);
        request.execute(new StringCallback(callback, API.getGoodsList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GoodsInfo goodsInfo = gson.fromJson(response.getString("data"), GoodsInfo.class);
                baseResponse.setData(goodsInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 搜索商品
     */
    public static void searchGoods(int page, String goodsName, HttpCallback callback) {
        // Shares getGoodsList's URL and action id but filters by commodityName instead of kindCode
        // and always sends sort 7. Because the actionId is the same, the caller can tell the two
        // results apart only by which method it called.
        PostRequest request = OkGo.post(API.getGoodsList.allName)
                .params("commodityName", goodsName)
                .params("page", page)
                .params("pageRow", 20)
                .params("sort", 7);
        request.execute(new StringCallback(callback, API.getGoodsList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GoodsInfo goodsInfo = gson.fromJson(response.getString("data"), GoodsInfo.class);
                baseResponse.setData(goodsInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取商品的详情信息
     *
     * @param detailId 商品id
     */
    public static void getGoodsProperty(long detailId, HttpCallback callback) {
        // Sends the goods id under detailId and parses data into GoodsPropertyInfo.
        PostRequest request = OkGo.post(API.getGoodsProperty.allName)
                .params("detailId", detailId);
        request.execute(new StringCallback(callback, API.getGoodsProperty.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GoodsPropertyInfo info = gson.fromJson(response.getString("data"), GoodsPropertyInfo.class);
                baseResponse.setData(info);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 添加购物车
     *
     * @param orderItemsJson 商品 json数据
     */
    public static void addShoppingCar(String orderItemsJson, HttpCallback callback) {
        // orderItemsJson is sent as one form string that the caller builds. The reply's data is
        // not read, so the caller gets only the status.
        PostRequest request = OkGo.post(API.addShopingCar.allName)
                .params("orderItemsJson", orderItemsJson);
        request.execute(new StringCallback(callback, API.addShopingCar.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getShoppingCar(HttpCallback callback) {
        PostRequest request = OkGo.post(API.getShoppingCar.allName);
        request.execute(new StringCallback(callback, API.getShoppingCar.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                // Parses the whole body (result) instead of its data field, so ShoppingCarInfo has
                // to mirror the full response envelope.
                ShoppingCarInfo shoppingCarInfo = gson.fromJson(result, ShoppingCarInfo.class);
                baseResponse.setData(shoppingCarInfo);

                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * Sends only the page number and parses data into DebitInfo.
     */
    public static void getDebitList(int page, HttpCallback callback) {
        PostRequest request = OkGo.post(API.getDebitList.allName)
                .params("page", page);
        request.execute(new StringCallback(callback, API.getDebitList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                DebitInfo debitInfo = gson.fromJson(response.getString("data"), DebitInfo.class);
                baseResponse.setData(debitInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void addDebit(int issueType,
                                String title,
                                String invoiceCode,
                                String bankName,
                                String bankAccount,
                                String address,
                                String tel,
                                boolean defaultable,
                                HttpCallback callback) {
        // Every field is sent as given, with no empty value skipped. defaultable goes as a boolean
        // form value.
        PostRequest request = OkGo.post(API.addDebit.allName)
                .params("issueType", issueType)
                .params("title", title)
                .params("invoiceCode", invoiceCode)
                .params("bankName", bankName)
                .params("bankAccount", bankAccount)
                .params("address", address)
                .params("tel", tel)
                .params("defaultable", defaultable);
        request.execute(new StringCallback(callback, API.addDebit.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * @param invoiceId      发票id
     * @param issueType      发票类型
     * @param title          发票抬头
     * @param bankName       开户银行
     * @param bankAccount    银行账户
     * @param address        注册地址
     * @param tel            电话
     * @param defaultable    否设为默认发票
     * @param invoiceCode    纳税人识别码
     */
    public static void updateDebit(long invoiceId,
                                   int issueType,
                                   String title,
                                   String bankName,
                                   String bankAccount,
                                   String address,
                                   String tel,
                                   boolean defaultable,
                                   String invoiceCode,
                                   HttpCallback callback) {
        // Sends the same fields as addDebit plus invoiceId, which picks the record to change. The
        // parameter order differs from addDebit (invoiceCode comes last here), so positional calls
        // must follow this signature and not addDebit's.
        PostRequest request = OkGo.post(API.updateDebit.allName)
                .params("invoiceId", invoiceId)
                .params("issueType", issueType)
                .params("title", title)
                .params("bankName", bankName)
                .params("bankAccount", bankAccount)
                .params("address", address)
                .params("tel", tel)
                .params("defaultable", defaultable)
                .params("invoiceCode", invoiceCode);
        request.execute(new StringCallback(callback, API.updateDebit.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * Plain request with no caching. getCommonInfo hits the same endpoint with a cache fallback.
     */
    public static void getDeliverMoney(HttpCallback callback) {
        PostRequest request = OkGo.post(API.getDeliverMoeny.allName);
        request.execute(new StringCallback(callback, API.getDeliverMoeny.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                DeliverMoneyInfo deliverMoneyInfo = gson.fromJson(response.getString("data"), DeliverMoneyInfo.class);
                baseResponse.setData(deliverMoneyInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getCommonInfo(HttpCallback callback) {
        // REQUEST_FAILED_READ_CACHE goes to the network first. Only when that fails does OkGo
        // serve the last reply stored under the URL key, so an offline caller may get older
        // DeliverMoneyInfo. This call and getDeliverMoney report the same actionId.
        PostRequest request = OkGo.post(API.getDeliverMoeny.allName)
                .cacheKey(API.getDeliverMoeny.allName)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);

        request.execute(new StringCallback(callback, API.getDeliverMoeny.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                DeliverMoneyInfo deliverMoneyInfo = gson.fromJson(response.getString("data"), DeliverMoneyInfo.class);
                baseResponse.setData(deliverMoneyInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 确认订单
     */
    public static void confirmOrder(long addressId,
                                    String orderItemsJson,
                                    int deliverType,
                                    int payType,
                                    long invoiceId,
                                    String subscribeTime,
                                    double totalSupplyPrice,
                                    long insteadId,
                                    long userCouponId,
                                    int bbbCount,
                                    String remark,
                                    HttpCallback callback) {

        // These fields are always sent: bbbCount goes even when it is 0, and remark goes as given.
        PostRequest request = OkGo.post(API.confirmOrder.allName)
                .params("addressId", addressId)
                .params("orderItemsJson", orderItemsJson)
                .params("deliverType", deliverType)
                .params("payType", payType)
                .params("bbbCount", bbbCount)
                .params("remarks", remark);
        // The optional fields use different absent markers: -1 for invoiceId and insteadId, 0 for
        // totalSupplyPrice and userCouponId, and empty for subscribeTime. With invoiceId -1 and
        // userCouponId 0 neither is sent, but an invoiceId of 0 would be sent as 0.
        if (invoiceId != -1) {
            request.params("invoiceId", invoiceId);
        }
        if (!TextUtils.isEmpty(subscribeTime)) {
            request.params("subscribeTime", subscribeTime);
        }
        // Compares the double exactly with 0, so any nonzero value, even 0.01, is sent.
        if (totalSupplyPrice != 0) {
            request.params("totalSupplyPrice", totalSupplyPrice);
        }
        if (insteadId != -1) {
            request.params("insteadId", insteadId);
        }
        if (userCouponId != 0) {
            request.params("userCouponId", userCouponId);
        }
        request.execute(new StringCallback(callback, API.confirmOrder.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                ConfirmOrderInfo orderInfo = gson.fromJson(response.getString("data"), ConfirmOrderInfo.class);
                baseResponse.setData(orderInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void validatePhoneOld(String phoneMobile,
                                        String verifyCode,
                                        HttpCallback callback) {
        // Sends the current phone and its code to updatePhoneOld. validatePhoneNew does the same
        // against updatePhoneNew, and neither method keeps any state that links the two calls.
        PostRequest request = OkGo.post(API.updatePhoneOld.allName)
                .params("phoneMobile", phoneMobile)
                .params("verifyCode", verifyCode);
        request.execute(new StringCallback(callback, API.updatePhoneOld.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void validatePhoneNew(String phoneMobile, String verifyCode, HttpCallback callback) {
        // Same shape as validatePhoneOld, with the same keys, but it posts to updatePhoneNew. Only
        // the bare response is forwarded.
        PostRequest request = OkGo.post(API.updatePhoneNew.allName)
                .params("phoneMobile", phoneMobile)
                .params("verifyCode", verifyCode);
        request.execute(new StringCallback(callback, API.updatePhoneNew.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void changeLoginPsw(String oldPsw, String newPsw, HttpCallback callback) {
        // The form keys are newPassword and oldPassword. The signature takes the old password
        // first, while setChangePayPsw takes the new one first.
        PostRequest request = OkGo.post(API.changeLoginPsw.allName)
                .params("newPassword", newPsw)
                .params("oldPassword", oldPsw);
        request.execute(new StringCallback(callback, API.changeLoginPsw.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void setChangePayPsw(String newPsw, String oldPsw, String phoneNumber, String verifyCode, HttpCallback callback) {
        // Only newPayPassword is always sent. Each of the other three is added only when
        // non-empty, so the caller picks which combination goes out by passing null or empty
        // strings for the rest. The parameter order is new password first, then old.
        PostRequest request = OkGo.post(API.setChangePayPsw.allName)
                .params("newPayPassword", newPsw);
        if (!TextUtils.isEmpty(oldPsw)) {
            request.params("oldPayPassword", oldPsw);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            request.params("phoneMobile", phoneNumber);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            request.params("verifyCode", verifyCode);
        }

        request.execute(new StringCallback(callback, API.setChangePayPsw.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void payOrder(long orderId, int payType, String payPsw, HttpCallback callback) {
        PostRequest request = OkGo.post(API.payOrder.allName)
                .params("orderId", orderId)
                .params("payType", payType);
        // payPassword is sent only when non-empty, so a null or empty payPsw posts only orderId
        // and payType. The reply's data becomes OrderPayInfo.
        if (!TextUtils.isEmpty(payPsw)) {
            request.params("payPassword", payPsw);
        }

        request.execute(new StringCallback(callback, API.payOrder.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                OrderPayInfo orderPayInfo = gson.fromJson(response.getString("data"), OrderPayInfo.class);
                baseResponse.setData(orderPayInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getOrderList(List<String> orderState, int page, HttpCallback callback) {
        PostRequest request = OkGo.post(API.getOrderList.allName)
                .params("page", page);
        // addUrlParams puts every orderState value into the URL query under one repeated key,
        // while page stays in the form body. With the list ["1","2"], the URL gains
        // orderState=1&orderState=2.
        request.addUrlParams("orderState", orderState);
        request.execute(new StringCallback(callback, API.getOrderList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                OrderInfo orderInfo = gson.fromJson(response.getString("data"), OrderInfo.class);
                baseResponse.setData(orderInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getOrderDetails(long orderId, HttpCallback callback) {
        // Sends the id under orderId and parses data into OrderDetailsInfo.
        PostRequest request = OkGo.post(API.getOrderDetails.allName)
                .params("orderId", orderId);
        request.execute(new StringCallback(callback, API.getOrderDetails.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                OrderDetailsInfo orderDetailsInfo = gson.fromJson(response.getString("data"), OrderDetailsInfo.class);
                baseResponse.setData(orderDetailsInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void confirmReceipt(long orderId, HttpCallback callback) {
        // Sends the id under orderId and forwards the bare response.
        PostRequest request = OkGo.post(API.confirmReceipt.allName)
                .params("orderId", orderId);
        request.execute(new StringCallback(callback, API.confirmReceipt.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void checkArea(double x, double y, String orderItemsJson, HttpCallback callback) {
        PostRequest request = OkGo.post(API.checkArea.allName)
                .params("x", x)
                .params("y", y);
        // orderItemsJson is optional. When it is null or empty, only the coordinates go out.
        if (!TextUtils.isEmpty(orderItemsJson)) {
            request.params("orderItemsJson", orderItemsJson);
        }

        // The collected params are read back only so their text can be passed to Utils.eCut before
        // the request is sent.
        HttpParams httpParams = request.getParams();
        Utils.eCut("params = " + httpParams.toString());
        request.execute(new StringCallback(callback, API.checkArea.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                AreaInfo areaInfo = gson.fromJson(response.getString("data"), AreaInfo.class);
                baseResponse.setData(areaInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void forgetLoginPsw(String phoneMobile, String verifyCode, String userPassword, HttpCallback callback) {
        // The new password goes under userPassword, the same key register uses, together with the
        // phone and its verifyCode.
        PostRequest request = OkGo.post(API.forgetLoginPsw.allName)
                .params("phoneMobile", phoneMobile)
                .params("verifyCode", verifyCode)
                .params("userPassword", userPassword);
        request.execute(new StringCallback(callback, API.forgetLoginPsw.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void commitSuggestion(String content, HttpCallback callback) {
        // content is sent under the key commentContent.
        PostRequest request = OkGo.post(API.commitSuggestion.allName)
                .params("commentContent", content);
        request.execute(new StringCallback(callback, API.commitSuggestion.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getSuggestionList(int page, HttpCallback callback) {
        // Sends only the page number and parses data into SuggestionInfo.
        PostRequest request = OkGo.post(API.suggestionList.allName)
                .params("page", page);
        request.execute(new StringCallback(callback, API.suggestionList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                SuggestionInfo suggestionInfo = gson.fromJson(response.getString("data"), SuggestionInfo.class);
                baseResponse.setData(suggestionInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void upLoadPic(File file, HttpCallback callback) {
        // A File value makes OkGo send the form as multipart with the file under image. The
        // reply's data is taken as plain text and handed back as the BaseResponse data.
        PostRequest request = OkGo.post(API.upLoadSinglePic.allName)
                .params("image", file);
        request.execute(new StringCallback(callback, API.upLoadSinglePic.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String picUrl = response.getString("data");
                baseResponse.setData(picUrl);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void addCollect(long detailId, HttpCallback callback) {
        // addCollect and cancelCollect send the same detailId key to different endpoints, and
        // neither reads the reply's data.
        PostRequest request = OkGo.post(API.addCollection.allName)
                .params("detailId", detailId);
        request.execute(new StringCallback(callback, API.addCollection.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void cancelCollect(long detailId, HttpCallback callback) {
        PostRequest request = OkGo.post(API.cancelCollection.allName)
                .params("detailId", detailId);
        request.execute(new StringCallback(callback, API.cancelCollection.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getCollectList(int page, HttpCallback callback) {
        // Sends only the page number and parses data into CollectInfo.
        PostRequest request = OkGo.post(API.getCollectList.allName)
                .params("page", page);
        request.execute(new StringCallback(callback, API.getCollectList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                CollectInfo collectInfo = gson.fromJson(response.getString("data"), CollectInfo.class);
                baseResponse.setData(collectInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * @param picUrl   修改头像时才需传入,该地址由上传图片接口返回
     * @param nickName 昵称,修改 昵称时需传入
     */
    public static void changeUserMsg(String picUrl, String nickName, HttpCallback callback) {
        // Each field is sent only when non-empty, so passing both empty posts a request with no
        // parameters. The reply's data is not read.
        PostRequest request = OkGo.post(API.changeUserMsg.allName);
        if (!TextUtils.isEmpty(picUrl)) {
            request.params("logoPath", picUrl);
        }
        if (!TextUtils.isEmpty(nickName)) {
            request.params("nickName", nickName);
        }
        request.execute(new StringCallback(callback, API.changeUserMsg.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }


    /**
     * @param orderId 获取订单评论
     */
    public static void getOrderComment(long orderId, HttpCallback callback) {
        // Sends the id under orderId and parses data into OrderEvaluateInfo.
        PostRequest request = OkGo.post(API.getOrderComment.allName)
                .params("orderId", orderId);
        request.execute(new StringCallback(callback, API.getOrderComment.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                OrderEvaluateInfo orderEvaluateInfo = gson.fromJson(response.getString("data"), OrderEvaluateInfo.class);
                baseResponse.setData(orderEvaluateInfo);

                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取家人列表
     */
    public static void getFamilyList(HttpCallback callback) {
        PostRequest request = OkGo.post(API.getFamilyList.allName);
        request.execute(new StringCallback(callback, API.getFamilyList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GsonUtils<FamilyMembersInfo> gsonUtils = new GsonUtils<>();
                // Like getGoodsRecomment, GsonUtils turns the data array into a
                // List<FamilyMembersInfo>, and the list itself becomes the BaseResponse data.
                List<FamilyMembersInfo> list = gsonUtils.analysisList(response, "data", FamilyMembersInfo.class);
                baseResponse.setData(list);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 添加家人前获取验证码
     */
    public static void getFamilyMsg(String phoneNumber, HttpCallback callback) {
        PostRequest request = OkGo.post(API.addFamilyMsg.allName)
                .params("phoneMobile", phoneNumber);
        request.execute(new StringCallback(callback, API.addFamilyMsg.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                // getString returns the text form of data even when it is not a JSON string, and
                // throws JSONException when data is absent.
                String msgCode = response.getString("data");
                baseResponse.setData(msgCode);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 添加家人
     */
    public static void addFamily(String phoneNumber, String msgCode, HttpCallback callback) {
        // The code goes under verificationCode, not the verifyCode key that the other SMS-code
        // endpoints in this class use.
        PostRequest request = OkGo.post(API.addFamily.allName)
                .params("phoneMobile", phoneNumber)
                .params("verificationCode", msgCode);
        request.execute(new StringCallback(callback, API.addFamily.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void deleteFamily(long familyMemberId, HttpCallback callback) {
        // Sends the id under familyMemberId to the cancelFamily endpoint and forwards the bare
        // response.
        PostRequest request = OkGo.post(API.cancelFamily.allName)
                .params("familyMemberId", familyMemberId);
        request.execute(new StringCallback(callback, API.cancelFamily.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getHealthyMsg(long infraUserId, HttpCallback callback) {
        // Sends the id under infraUserId and parses data into HealthyInfo.
        PostRequest request = OkGo.post(API.getHealthyMsg.allName)
                .params("infraUserId", infraUserId);
        request.execute(new StringCallback(callback, API.getHealthyMsg.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                HealthyInfo healthyInfo = gson.fromJson(response.getString("data"), HealthyInfo.class);
                baseResponse.setData(healthyInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void upAllFile(ArrayList<String> listPic, HttpCallback callback) {
        PostRequest request = OkGo.post(API.upAllPic.allName);
        // Each path becomes a File under the repeated images key, so an empty list posts the
        // request with no files.
        for (int i = 0; i < listPic.size(); i++) {
            request.params("images", new File(listPic.get(i)));
        }
        request.execute(new StringCallback(callback, API.upAllPic.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                List<String> picUrlList = new ArrayList<>();

                // Each array element is turned into text with toString, so non-string entries
                // still become strings. The list keeps the order of the server's array, and
                // getJSONArray throws if data is not an array.
                JSONArray picUrlArray = response.getJSONArray("data");
                for (int i = 0; i < picUrlArray.length(); i++){
                    picUrlList.add(picUrlArray.get(i).toString());
                }
                baseResponse.setData(picUrlList);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * @param commentsJson  JsonArray
     */
    public static void commitComment(long orderId, String commentsJson, HttpCallback callback) {
        // commentsJson is a JSON array text built by the caller and sent unchanged alongside
        // orderId.
        PostRequest request = OkGo.post(API.commitComment.allName)
                .params("commentsJson", commentsJson)
                .params("orderId", orderId);
        request.execute(new StringCallback(callback, API.commitComment.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * @param page 获取棒棒币
     */
    public static void getBangbangCoins(int page, HttpCallback callback) {
        // Sends only the page number and parses data into BangBangCoinsInfo.
        PostRequest request = OkGo.post(API.getBangbangCoins.allName)
                .params("page", page);
        request.execute(new StringCallback(callback, API.getBangbangCoins.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                BangBangCoinsInfo bangBangCoinsInfo = gson.fromJson(response.getString("data"), BangBangCoinsInfo.class);
                baseResponse.setData(bangBangCoinsInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * @param page 获取优惠券
     */
    public static void getCouponsList(int page, HttpCallback callback) {
        // Requests a fixed page size of 10 under the key pageRows.
        PostRequest request = OkGo.post(API.getCouponsList.allName)
                .params("page", page)
                .params("pageRows", 10);
        request.execute(new StringCallback(callback, API.getCouponsList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                CouponsInfo couponsInfo = gson.fromJson(response.getString("data"), CouponsInfo.class);
                baseResponse.setData(couponsInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * @param couponId 领取优惠券
     */
    public static void getCoupons(long couponId, HttpCallback callback) {
        // Sends the id under couponId and forwards the bare response without reading data.
        PostRequest request = OkGo.post(API.getCoupons.allName)
                .params("couponId", couponId);
        request.execute(new StringCallback(callback, API.getCoupons.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 我的优惠券
     *
     * @param state 优惠券状态
     * @param page  页码
     */
    public static void getUserCoupons(int state, int page, HttpCallback callback) {
        // state is sent under the key status. The result reuses CouponsInfo, the same model
        // getCouponsList fills.
        PostRequest request = OkGo.post(API.getUserCoupons.allName)
                .params("status", state)
                .params("page", page);
        request.execute(new StringCallback(callback, API.getUserCoupons.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                CouponsInfo couponsInfo = gson.fromJson(response.getString("data"), CouponsInfo.class);
                baseResponse.setData(couponsInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getWallet(int page, HttpCallback callback) {
        // Sends only the page number and parses data into WalletInfo.
        PostRequest request = OkGo.post(API.getWalletList.allName)
                .params("page", page);
        request.execute(new StringCallback(callback, API.getWalletList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                WalletInfo walletInfo = gson.fromJson(response.getString("data"), WalletInfo.class);
                baseResponse.setData(walletInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * @param healthJson 保存健康信息
     */
    public static void saveHealthyMsg(String healthJson, HttpCallback callback) {
        // healthJson is sent unchanged under healthInfoJson, and the reply's data is not read.
        PostRequest request = OkGo.post(API.saveHealthyMsg.allName)
                .params("healthInfoJson", healthJson);
        request.execute(new StringCallback(callback, API.saveHealthyMsg.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 微信充值金额
     *
     * @param id 充值金额id
     */
    public static void wxRecharge(long id, HttpCallback callback) {
        // Picks the amount by its id under rechargeAmountId and parses data into
        // WeiXinCallBackInfo. aliPay sends the same key to a different endpoint.
        PostRequest request = OkGo.post(API.wxRecharge.allName)
                .params("rechargeAmountId", id);
        request.execute(new StringCallback(callback, API.wxRecharge.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                WeiXinCallBackInfo callBackInfo = gson.fromJson(response.getString("data"), WeiXinCallBackInfo.class);
                baseResponse.setData(callBackInfo);

                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 充值金额
     */
    public static void rechargeMoney(HttpCallback callback) {
        PostRequest request = OkGo.post(API.rechargeMoney.allName);
        request.execute(new StringCallback(callback, API.rechargeMoney.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                // The list of amounts comes back as ReChargeInfo items, built by the same
                // key-based GsonUtils call used for family members.
                GsonUtils<ReChargeInfo> gsonUtils = new GsonUtils<>();
                List<ReChargeInfo> reChargeInfos = gsonUtils.analysisList(response, "data", ReChargeInfo.class);
                baseResponse.setData(reChargeInfos);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 删除就诊人健康图片
     */
    public static void deletHealthyImg(String healthId, String filePath, long casePrescriptionId, HttpCallback callback) {
        // healthId is a String sent under the key healtInfoId exactly as spelled. A
        // casePrescriptionId of 0 means absent and is left out; any other value is sent.
        PostRequest request = OkGo.post(API.deleteHealthyImg.allName)
                .params("healtInfoId", healthId)
                .params("filePath", filePath);
        if (casePrescriptionId != 0) {
            request.params("casePrescriptionId", casePrescriptionId);
        }
        request.execute(new StringCallback(callback, API.deleteHealthyImg.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void commentHasLogin(long detailId, int page, HttpCallback callback) {
        // commentHasLogin and commentNotLogin send identical parameters and both parse into
        // AllEvaluateInfo. They differ only in the endpoint and the action id, and the caller
        // chooses between them.
        PostRequest request = OkGo.post(API.commentHasLogin.allName)
                .params("page", page)
                .params("detailId", detailId);
        request.execute(new StringCallback(callback, API.commentHasLogin.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                AllEvaluateInfo allEvaluateInfo = gson.fromJson(response.getString("data"), AllEvaluateInfo.class);
                baseResponse.setData(allEvaluateInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void commentNotLogin(long detailId, int page, HttpCallback callback) {
        PostRequest request = OkGo.post(API.commentNotLogin.allName)
                .params("page", page)
                .params("detailId", detailId);
        request.execute(new StringCallback(callback, API.commentNotLogin.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                AllEvaluateInfo allEvaluateInfo = gson.fromJson(response.getString("data"), AllEvaluateInfo.class);
                baseResponse.setData(allEvaluateInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }


    /**
     * 分类管理
     */
    public static void getCategory(HttpCallback callback){
        PostRequest request = OkGo.post(API.getCategory.allName);
        request.execute(new StringCallback(callback, API.getCategory.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                // The TypeToken subclass keeps ArrayList<CategoryInfo> at runtime. A plain class
                // literal would lose the element type to erasure, and Gson would then build
                // generic maps instead of CategoryInfo objects.
                Type type = new TypeToken<ArrayList<CategoryInfo>>(){}.getType();
                ArrayList<CategoryInfo> catInfo = gson.fromJson(response.getString("data"), type);
                baseResponse.setData(catInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getCat(HttpCallback callback){
        PostRequest request = OkGo.post(API.getCat.allName);
        request.execute(new StringCallback(callback, API.getCat.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                // Unlike getCategory, data is parsed as a single CatInfo object rather than a
                // list.
                CatInfo catInfo = gson.fromJson(response.getString("data"), CatInfo.class);
                baseResponse.setData(catInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取html内容
     * @param type 内容类型
     */
    public static void getHtml(int type, HttpCallback callback){
        // The int is sent under the key contentType, and data is parsed into HtmlInfo.
        PostRequest request = OkGo.post(API.getHtml.allName)
                .params("contentType", type);
        request.execute(new StringCallback(callback, API.getHtml.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                HtmlInfo htmlInfo = gson.fromJson(response.getString("data"), HtmlInfo.class);
                baseResponse.setData(htmlInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 上传多张图片
     */
    public static void uploadMultiImage(List<File> list, int type, HttpCallback listener){
        // addFileParams attaches the whole list under images in one call. This is the same key and
        // endpoint that upAllFile uses.
        PostRequest request = OkGo.post(API.upAllPic.allName)
                .addFileParams("images", list);
        request.execute(new StringCallback(listener, API.upAllPic.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String data = response.getString("data");
                // data is read as text and reparsed into a JSONArray, which is handed on as is,
                // without converting it to strings as upAllFile does.
                JSONArray jsonArray = new JSONArray(data);
                baseResponse.setData(jsonArray);
                // The type argument is echoed on the BaseResponse so the listener can tell uploads
                // apart, since they all share upAllPic's action id.
                baseResponse.setType(type);

                listener.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 根据关键字搜索商家及商品
     * @param page 页码
     * @param key 商家及商品名
     */
    public static void searchStore(int page, String key, float x, float y, HttpCallback callback){
        // One search text, sent under shopNameOrCommodityName, is matched against shop or goods
        // names. The float coordinates go with it, and the page size is 20 under pageRow.
        PostRequest request = OkGo.post(API.searchStore.allName)
                .params("page", page)
                .params("pageRow", 20)
                .params("shopNameOrCommodityName", key)
                .params("x", x)
                .params("y", y);
        request.execute(new StringCallback(callback, API.searchStore.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String data = response.getString("data");
                SearchStoreInfo searchStoreInfo = gson.fromJson(data, SearchStoreInfo.class);
                baseResponse.setData(searchStoreInfo);

                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 商家商品获取
     */
    public static void getStoreGoods(List<String> kind, int shopId, int page, HttpCallback callback){
        // kind goes into the URL query as repeated kindCode values, as getOrderList does with
        // orderState, while shopId and page go in the body. The page size here uses the key
        // pageRows, not pageRow as in getGoodsList, and the action id matches getGoodsList.
        PostRequest request = OkGo.post(API.getGoodsList.allName)
                .addUrlParams("kindCode", kind)
                .params("shopId", shopId)
                .params("page", page)
                .params("pageRows", 20);
        request.execute(new StringCallback(callback, API.getGoodsList.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                GoodsInfo goodsInfo = gson.fromJson(response.getString("data"), GoodsInfo.class);
                baseResponse.setData(goodsInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 骑手定位
     */
    public static void getDeliverLoc(long id, HttpCallback callback){
        // The id is an order id sent under orderId, and data is parsed into DeliverLocInfo.
        PostRequest request = OkGo.post(API.getDeliverLoc.allName)
                .params("orderId", id);
        request.execute(new StringCallback(callback, API.getDeliverLoc.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String data = response.getString("data");
                DeliverLocInfo deliverLocInfo = gson.fromJson(data, DeliverLocInfo.class);
                baseResponse.setData(deliverLocInfo);

                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getDeliverPrice(long addressId, String goodsJson, HttpCallback callback){
        PostRequest request = OkGo.post(API.getDeliverPrice.allName)
                .params("addressId", addressId)
                .params("orderItemsJson", goodsJson);
        request.execute(new StringCallback(callback, API.getDeliverPrice.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String data = response.getString("data");
                // data is reparsed as its own object, and only its deliverPrice text is kept.
                // getString throws JSONException if that key is missing, so the callback line is
                // then never reached.
                JSONObject jsonObject = new JSONObject(data);
                String price = jsonObject.getString("deliverPrice");

                baseResponse.setData(price);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getZiZhi(int shopId, HttpCallback callback){
        // shopId is sent under infraUserId, the same key getHealthyMsg uses, and data is parsed
        // into StoreZiZhiInfo.
        PostRequest request = OkGo.post(API.getZiZhi.allName)
                .params("infraUserId", shopId);
        request.execute(new StringCallback(callback, API.getZiZhi.id) {
            @Override
            public void handleSuccessData(String result,JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String data = response.getString("data");
                StoreZiZhiInfo storeZiZhiInfo = gson.fromJson(data, StoreZiZhiInfo.class);
                baseResponse.setData(storeZiZhiInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void cancelOrder(long orderId, HttpCallback callback){
        // Sends the id under orderId and forwards the bare response.
        PostRequest request = OkGo.post(API.cancelOrder.allName)
                .params("orderId", orderId);
        request.execute(new StringCallback(callback, API.cancelOrder.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getNotice(double x, double y, HttpCallback callback){
        PostRequest request = OkGo.post(API.getNotice.allName)
                .params("x", x)
                .params("y", y);
        request.execute(new StringCallback(callback, API.getNotice.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                // optString gives an empty string instead of throwing when data is absent, so the
                // caller always receives a String.
                baseResponse.setData(response.optString("data"));
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getCarNum(HttpCallback callback){
        PostRequest request= OkGo.post(API.getCarNum.allName);
        request.execute(new StringCallback(callback, API.getCarNum.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                // Expects data to be an object. The count is passed on as the string from cartNum,
                // and it is empty when that key is absent.
                baseResponse.setData(response.optJSONObject("data").optString("cartNum"));
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void checkVersion(HttpCallback callback){
        // editionType is fixed at 1, and the whole body, not data, is parsed into VersionInfo.
        PostRequest request = OkGo.post(API.checkVersion.allName)
                .params("editionType", 1);
        request.execute(new StringCallback(callback, API.checkVersion.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                VersionInfo versionInfo = gson.fromJson(result, VersionInfo.class);
                baseResponse.setData(versionInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getStatusCount(HttpCallback callback){
        PostRequest request = OkGo.post(API.getStatusCount.allName);
        request.execute(new StringCallback(callback, API.getStatusCount.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                // Turns data back into text so Gson can parse it, so data is expected to be an
                // object.
                OrderStatusInfo orderStatusInfo = gson.fromJson(response.optJSONObject("data").toString(), OrderStatusInfo.class);
                baseResponse.setData(orderStatusInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    public static void getSysMsg(int page, int rows, HttpCallback callback){
        // The page size comes from rows, and obj is fixed at 2.
        PostRequest request = OkGo.post(API.getSysMsg.allName)
                .params("page", page)
                .params("pageRows", rows)
                .params("obj", 2);
        request.execute(new StringCallback(callback, API.getSysMsg.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {

                SystemMsgInfo systemMsgInfo = gson.fromJson(response.optJSONObject("data").toString(), SystemMsgInfo.class);
                // Only the list inside SystemMsgInfo is passed on, so any other fields of the
                // reply are dropped.
                baseResponse.setData(systemMsgInfo.getList());
                callback.onHttpResponse(baseResponse, actionId);
            }
        });

    }

    /**
     * 商品分享
     * */
    public static void getShareUrl(long detailId, double x, double y, HttpCallback callback){
        // Sends the goods id with double coordinates and returns data as text via optString, which
        // is empty when data is absent.
        PostRequest request = OkGo.post(API.getShareUrl.allName)
                .params("detailId", detailId)
                .params("x", x)
                .params("y", y);
        request.execute(new StringCallback(callback, API.getShareUrl.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String url = response.optString("data");
                baseResponse.setData(url);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 骑手配送进度
     * */
    public static void deliverProgress(long orderId, HttpCallback callback){
        PostRequest request = OkGo.post(API.DELIVER_PROGRESS.allName)
                .params("orderId", orderId);
        request.execute(new StringCallback(callback, API.DELIVER_PROGRESS.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                // optString yields empty text when data is absent, and Gson returns null for empty
                // input, so the BaseResponse may then carry null.
                DeliverProgressInfo deliverProgressInfo = gson.fromJson(response.optString("data"), DeliverProgressInfo.class);
                baseResponse.setData(deliverProgressInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }

            @Override
            public void onSuccess(String body, Call call, Response response) {
                super.onSuccess(body, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the base error handling first, then logs a line.
                super.onError(call, response, e);

                // response is null when the request fails before the server answers
                Utils.eCut("error = " + (response != null ? response.message() : String.valueOf(e)));
            }
        });
    }

    /**
     * 获取棒棒币
     * */
    public static void getBangBangBi(HttpCallback callback){
        PostRequest request = OkGo.post(API.GET_BANGBANGBI.allName);
        // Uses the StringCallback constructor that takes only the action id. The HttpCallback is
        // reached only through the closure inside handleSuccessData.
        request.execute(new StringCallback(API.GET_BANGBANGBI.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String bangBangBi = response.optString("data");
                baseResponse.setData(bangBangBi);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 物流查看
     * */
    public static void logistics(long orderId, HttpCallback callback){
        // Sends API.logisticsBackUrl as redirectPath alongside the order id.
        PostRequest request = OkGo.post(API.LOGISTICS.allName)
                .params("orderId", orderId)
                .params("redirectPath", API.logisticsBackUrl);
        request.execute(new StringCallback(API.LOGISTICS.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String dataJsonStr = response.optString("data");
                // data is reparsed as its own object and only its url field is kept. A missing url
                // gives an empty string, while a missing or non-object data makes the JSONObject
                // constructor throw.
                String data = new JSONObject(dataJsonStr).optString("url");
                baseResponse.setData(data);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 系统消息标记为已读
     * */
    public static void msgRead(long sysMsgId, HttpCallback callback){
        PostRequest request = OkGo.post(API.MSG_READ.allName);
        HttpParams params = new HttpParams();
        // -1 sends no sysMsgId, so the request carries no parameters; any other id is sent. For
        // example, msgRead(-1, cb) posts an empty form.
        if (sysMsgId != -1){
            params.put("sysMsgId", sysMsgId);
        }
        // The separate HttpParams is merged into the request in one call, whether it holds the id
        // or is empty.
        request.params(params);
        request.execute(new StringCallback(API.MSG_READ.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取首页热门推荐
     * */
    public static void getHotRecommend(HttpCallback callback){
        PostRequest request = OkGo.post(API.HOT_RECOMMEND.allName);
        request.execute(new StringCallback(API.HOT_RECOMMEND.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String dataJsonStr = response.optString("data");

                // Same TypeToken pattern as getCategory, but data is read with optString, so a
                // missing field parses to null instead of throwing.
                Type type = new TypeToken<ArrayList<RecommendInfo>>(){}.getType();
                ArrayList<RecommendInfo> list = gson.fromJson(dataJsonStr, type);

                baseResponse.setData(list);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取医生列表
     */
    public static void getDoctorList(int type, HttpCallback callback){
        PostRequest request = OkGo.post(API.DOCTOR_LIST.allName)
                .params("type", type);
        request.execute(new StringCallback(callback, API.DOCTOR_LIST.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String dataJsonStr = response.optString("data");

                // This local Type named type hides the int parameter inside handleSuccessData. The
                // int was already sent as a form field above, so only the TypeToken is used here.
                Type type = new TypeToken<ArrayList<DoctorInfo>>(){}.getType();
                ArrayList<DoctorInfo> list = gson.fromJson(dataJsonStr, type);

                baseResponse.setData(list);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }

    /**
     * 获取随机分配医生
     */
    public static void randomID(HttpCallback callback){
        PostRequest request = OkGo.post(API.RANDOM_ID.allName);
        request.execute(new StringCallback(callback, API.RANDOM_ID.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String data = response.optString("data");
                // data is reparsed as its own object, and only imAccount is kept, as text that is
                // empty when the key is absent.
                String imAccount = new JSONObject(data).optString("imAccount");
                baseResponse.setData(imAccount);
                // Passes the constant API.RANDOM_ID.id rather than the actionId argument.
                callback.onHttpResponse(baseResponse, API.RANDOM_ID.id);
            }
        });
    }

    /**
     * 阿里支付
     * @param rechargeId 充值金额id
     */
    public static void aliPay(long rechargeId, HttpCallback callback){
        // Sends the same rechargeAmountId key as wxRecharge, but to ALI_RECHARGE, and parses data
        // into AliPayInfo.
        PostRequest request = OkGo.post(API.ALI_RECHARGE.allName)
                .params("rechargeAmountId", rechargeId);
        request.execute(new StringCallback(API.ALI_RECHARGE.id) {
            @Override
            public void handleSuccessData(String result, JSONObject response, BaseResponse baseResponse, int actionId) throws JSONException {
                String data = response.optString("data");
                AliPayInfo aliPayInfo = gson.fromJson(data, AliPayInfo.class);
                baseResponse.setData(aliPayInfo);
                callback.onHttpResponse(baseResponse, actionId);
            }
        });
    }
}
