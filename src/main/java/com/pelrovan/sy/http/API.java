/*
 * Holds the app's server endpoints and response codes. Each ApiAction pairs a full URL, built by
 * putting BASE_HOST in front of a path, with an int id taken from a shared counter in declaration
 * order. That id has the same int form as the actionId that StringCallback passes to HttpCallback
 * listeners. getFullImageUrl applies the same host prefix to image paths, so relative references
 * resolve against the same server as the endpoints.
 */
package com.pelrovan.sy.http;

import android.text.TextUtils;

/**
 * Static fields are initialized top to bottom when the class is first used, so where each
 * ApiAction is declared decides its id. Inserting a new entry between existing ones shifts the id
 * of every entry after it; for example, a new action placed before getMsgCode would move
 * getMsgCode from 2 to 3.
 */
public class API {

    /**
     * Written as a full literal rather than built from BASE_HOST, so a change to BASE_HOST does
     * not reach it.
     */
    public final static String APK_URl = "http://app.shop.example/download/apk/app.apk";
    public final static long MSG_TIME = 60;
    /**
     * Compared by string equality with the "code" field of a failed response in
     * StringCallback.handleCode, and a match clears the stored login. It is a String because that
     * code is read with optString.
     */
    public final static String USER_NOT_LOGIN_CODE = "4003";
    /**
     * These codes are strings, like USER_NOT_LOGIN_CODE, so they must be compared with equals
     * against the response's code text, not parsed as numbers.
     */
    public final static String APP_ERROR_CODE = "4000";
    public final static String SERVER_NULL_CODE = "5000";
    public final static String NOT_SET_ADDRESS_CODE = "6000";
    /**
     * Prefix for every ApiAction path and for relative image paths. It has no trailing slash, so
     * each path joined to it must start with '/'. As a compile-time constant it is ready before
     * any ApiAction is built.
     */
    public final static String BASE_HOST = "http://app.shop.example";

    /**
     * Pairs an endpoint URL with an id. Its constructor is package-private, so instances can only
     * be created inside com.pelrovan.sy.http.
     */
    public static final class ApiAction {

        /**
         * Shared by all instances and pre-incremented, so the first action built gets id 1 and no
         * constructed action keeps id 0.
         */
        private static int index = 0;

        /**
         * Public and not final, so code can reassign it after construction. Actions with the same
         * path still get different ids: getMsgCode and addFamilyMsg share a path, as do
         * getSecondKind and getCat.
         */
        public int id = 0;
        /**
         * Full request URL; for example, the path "/app/logout" becomes BASE_HOST + "/app/logout".
         */
        public String allName;

        ApiAction(String name) {
            // Runs during API's static initialization, which the JVM performs once under its
            // class-initialization lock. Ids therefore come out in declaration order: register 1,
            // getMsgCode 2, login 3, outLogin 4, and so on.
            this.id = ++index;
            // Plain concatenation: the path is added unchanged, including any suffix such as
            // ".htm".
            this.allName = BASE_HOST + name;
        }
    }

    /**
     * 注册
     */
    public static final ApiAction register = new ApiAction("/app/regist-account.htm");

    /**
     * 获取手机验证码
     */
    public static final ApiAction getMsgCode = new ApiAction("/common/sms-verify-code.htm");

    /**
     * 登录
     */
    public static final ApiAction login = new ApiAction("/app/login-process");

    /**
     * 退出登录
     */
    public static final ApiAction outLogin = new ApiAction("/app/logout");

    /**
     * 获取推荐商品
     */
    public static final ApiAction getGoodsRecomment = new ApiAction("/app/commodity/grid-activity-commodity.htm");

    /**
     * 获取省市区
     */
    public static final ApiAction getProvinceCity = new ApiAction("/common/area.htm");

    /**
     * 修改 添加收货地址
     */
    public static final ApiAction updateAddress = new ApiAction("/app/user/update-receive-address.htm");

    /**
     * 获取收货地址列表
     */
    public static final ApiAction getAddressList = new ApiAction("/app/user/grid-receive-address.htm");

    /**
     * 删除收货地址
     */
    public static final ApiAction deleteAddress = new ApiAction("/app/user/delete-receive-address.htm");

    /**
     * 获取商品详情
     */
    public static final ApiAction getGoodsDetails = new ApiAction("/app/commodity/find-commodity.htm");

    /**
     * 轮播图
     */
    public static final ApiAction getBanner = new ApiAction("/common/advertise/grid-advertise-data.htm");

    /**
     * 获取一级分类
     */
    public static final ApiAction getFirstKind = new ApiAction("/common/kind/find-frist-kind.htm");

    /**
     * 获取二级分类
     */
    public static final ApiAction getSecondKind = new ApiAction("/common/kind/grid-kind-data.htm");

    /**
     * 获取商品列表
     */
    public static final ApiAction getGoodsList = new ApiAction("/app/commodity/grid-commodity-data.htm");

    /**
     * 获取商品属性
     */
    public static final ApiAction getGoodsProperty = new ApiAction("/common/get-multiple-property.htm");

    /**
     * 添加/修改购物车
     */
    public static final ApiAction addShopingCar = new ApiAction("/app/commodity/car/modify-user-cart.htm");

    /**
     * 获取购物车数据
     */
    public static final ApiAction getShoppingCar = new ApiAction("/app/commodity/car/load-user-cart.htm");

    /**
     * 删除购物车数据
     */
    public static final ApiAction deletShoppingCarGoods = new ApiAction("/app/commodity/car/delete-user-cart.htm");

    /**
     * 获取发票列表
     */
    public static final ApiAction getDebitList = new ApiAction("/app/invoice/grid-invoice.htm");

    /**
     * 添加发票
     */
    public static final ApiAction addDebit = new ApiAction("/app/invoice/insert-invoice.htm");

    /**
     * 修改发票
     */
    public static final ApiAction updateDebit = new ApiAction("/app/invoice/update-invoice.htm");

    /**
     * 获取订单费用
     */
    public static final ApiAction getDeliverMoeny = new ApiAction("/app/order/get-order-cost.htm");

    /**
     * 确认订单
     */
    public static final ApiAction confirmOrder = new ApiAction("/app/order/insert-order.htm");

    /**
     * 旧手机号码校验验证码
     */
    public static final ApiAction updatePhoneOld = new ApiAction("/app/user/update-phone-one.htm");

    /**
     * 新的手机号码校验验证码
     */
    public static final ApiAction updatePhoneNew = new ApiAction("/app/user/update-phone-two.htm");

    /**
     * 修改登录密码
     */
    public static final ApiAction changeLoginPsw = new ApiAction("/app/user/update-password.htm");

    /**
     * 设置、修改支付密码
     */
    public static final ApiAction setChangePayPsw = new ApiAction("/app/user/update-pay-password.htm");

    /**
     * 订单支付
     */
    public static final ApiAction payOrder = new ApiAction("/app/order/payfor-order.htm");

    /**
     * 获取订单列表
     */
    public static final ApiAction getOrderList = new ApiAction("/app/order/grid-order-data.htm");

    /**
     * 获取订单详情
     */
    public static final ApiAction getOrderDetails = new ApiAction("/app/order/find-order.htm");

    /**
     * 确认收货
     */
    public static final ApiAction confirmReceipt = new ApiAction("/app/order/confirm-receipt.htm");

    /**
     * 查询地区是否有围栏
     */
    public static final ApiAction checkArea = new ApiAction("/common/map/check-has-rail.htm");

    /**
     * 忘记密码---重置密码
     */
    public static final ApiAction forgetLoginPsw = new ApiAction("/common/app-reset-password.htm");

    /**
     * 提交意见反馈
     */
    public static final ApiAction commitSuggestion = new ApiAction("/app/user/insert-dialogue.htm");

    /**
     * 展示意见反馈列表
     */
    public static final ApiAction suggestionList = new ApiAction("/app/user/show-dialogue.htm");

    /**
     * 图片上传(单个图片)
     */
    public static final ApiAction upLoadSinglePic = new ApiAction("/common/image-upload-single.htm");

    /**
     * 收藏
     */
    public static final ApiAction addCollection = new ApiAction("/app/order/insert-collect.htm");

    /**
     * 取消收藏
     */
    public static final ApiAction cancelCollection = new ApiAction("/app/order/delete-collect.htm");

    /**
     * 收藏列表请求
     */
    public static final ApiAction getCollectList = new ApiAction("/app/order/grid-collect.htm");

    /**
     * 修改用户信息
     */
    public static final ApiAction changeUserMsg = new ApiAction("/app/user/update-user-info.htm");

    /**
     * 获取订单评论
     */
    public static final ApiAction getOrderComment = new ApiAction("/app/user/order-comment.htm");

    /**
     * 添加亲友
     */
    public static final ApiAction addFamily = new ApiAction("/app/user/insert-family-member.htm");

    /**
     * 删除亲友
     */
    public static final ApiAction cancelFamily = new ApiAction("/app/user/delete-family-member.htm");

    /**
     * 获取家庭成员
     */
    public static final ApiAction getFamilyList = new ApiAction("/app/user/user-all-family-member.htm");

    /**
     * 添加亲友获取验证码
     */
    public static final ApiAction addFamilyMsg = new ApiAction("/common/sms-verify-code.htm");

    /**
     * 获取健康状况
     */
    public static final ApiAction getHealthyMsg = new ApiAction("/app/user/healthinfo/find-health-info.htm");

    /**
     * 批量上传图片
     */
    public static final ApiAction upAllPic = new ApiAction("/app/user/batch-upload-forge-pic.htm");

    /**
     * 提交评论
     */
    public static final ApiAction commitComment = new ApiAction("/app/user/insert-comment.htm");

    /**
     * 获取虚拟币
     */
    public static final ApiAction getBangbangCoins = new ApiAction("/app/user/currency/find-virtual-currency.htm");

    /**
     * 获取优惠卷列表
     */
    public static final ApiAction getCouponsList = new ApiAction("/app/user/coupon/grid-coupon-data.htm");

    /**
     * 领取优惠卷
     */
    public static final ApiAction getCoupons = new ApiAction("/app/user/coupon/insert-infra-user-coupon.htm");

    /**
     * 获取用户优惠券列表
     */
    public static final ApiAction getUserCoupons = new ApiAction("/app/user/coupon/grid-infra-user-coupon-data.htm");
    /**
     * 钱包列表
     */
    public static final ApiAction getWalletList = new ApiAction("/app/user/balance/grid-infra-balance-data.htm");
    /**
     * 保存健康信息
     */
    public static final ApiAction saveHealthyMsg = new ApiAction("/app/user/healthinfo/save-or-update-health-info.htm");

    /**
     * 微信充值请求
     */
    public static final ApiAction wxRecharge = new ApiAction("/app/user/wechat/we-chat.htm");

    /**
     * 充值金额列表
     */
    public static final ApiAction rechargeMoney = new ApiAction("/app/user/grid-recharge-amount-data.htm");

    /**
     * Turns an image reference from the server into a loadable address. Null or empty gives a
     * one-space string instead of null, a reference starting with "http" is returned as is, and
     * anything else is treated as a path on BASE_HOST.
     */
    public static String getFullImageUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            // A single space rather than an empty string, so callers always get a non-empty value
            // even when no image is set.
            imgUrl = " ";
        } else {
            // Only the prefix is tested, so both http and https references pass through unchanged,
            // while "/upload/x.png" becomes BASE_HOST + "/upload/x.png".
            if (!imgUrl.startsWith("http")) {
                // No slash is inserted, so the path must start with one to form a proper URL.
                imgUrl = BASE_HOST + imgUrl;
            }
        }
        return imgUrl;
    }

    /**
     * 删除健康状况图片
     */
    public static final ApiAction deleteHealthyImg = new ApiAction("/app/user/healthinfo/delete-image.htm");

    /**
     * 评论列表----有登录
     */
    public static final ApiAction commentHasLogin = new ApiAction("/app/comment/grid-comment-data.htm");

    /**
     * 评论列表----没有登录
     */
    public static final ApiAction commentNotLogin = new ApiAction("/common/comment/grid-comment-data.htm");

    /**
     * 获取活动列表
     */
    public static final ApiAction getCategory = new ApiAction("/app/commodity/grid-activity.htm");

    /**
     * 获取说明内容
     */
    public static final ApiAction getHtml = new ApiAction("/common/explain/grid-explain-data.htm");

    /**
     * 搜索店铺
     */
    public static final ApiAction searchStore = new ApiAction("/app/commodity/grid-shop-data.htm");

    /**
     * 获取所有分类数据
     */
    public static final ApiAction getCat = new ApiAction("/common/kind/grid-kind-data.htm");


    /**
     * 获取配送距离地址
     */
    public static final ApiAction getDeliverLoc = new ApiAction("/app/order/get-order-points.htm");

    /**
     * 获取配送费
     */
    public static final ApiAction getDeliverPrice = new ApiAction("/app/order/get-deliver-price.htm");

    /**
     * 获取资质
     */
    public static final ApiAction getZiZhi = new ApiAction("/common/find-pharmacy-qualifications.htm");


    /**
     * 取消订单
     */
    public static final ApiAction cancelOrder = new ApiAction("/app/order/update-order-status.htm");

    /**
     * 检查更新
     */
    public static final ApiAction checkVersion = new ApiAction("/common/edition/newest-edition.htm");

    /**
     * 获取公告列表
     */
    public static final ApiAction getNotice = new ApiAction("/common/pharmacy-notice.htm");
    /**
     * 获取购物车数量
     */
    public static final ApiAction getCarNum = new ApiAction("/app/commodity/car/get-cart-num.htm");

    /**
     * 获取订单状态总数
     */
    public static final ApiAction getStatusCount = new ApiAction("/app/order/get-status-count.htm");

    /**
     * 消息列表
     */
    public static final ApiAction getSysMsg = new ApiAction("/app/sys-msg.htm");

    /**
     * 获取验证码登陆
     */
    public static final ApiAction loginWithVerifCode = new ApiAction("/common/phone-verif-code-login.htm");

    /***
     * 获取商品分享后的URL地址
     */
    public static final ApiAction getShareUrl = new ApiAction("/common/share/share-commodity-info.htm");

    /**
     * 获取配送路线
     */
    public static final ApiAction DELIVER_PROGRESS = new ApiAction("/app/order/riding-route.htm");

    /**
     * 获取虚拟币总数
     */
    public static final ApiAction GET_BANGBANGBI = new ApiAction("/app/user/currency/select-currency-total.htm");

    /**
     * 获取物流信息
     */
    public static final ApiAction LOGISTICS = new ApiAction("/app/order/logistics-info.htm");

    /**
     * 消息状态改变
     */
    public static final ApiAction MSG_READ = new ApiAction("/app/msg-read.htm");
    /**
     * 热门推荐
     */
    public static final ApiAction HOT_RECOMMEND = new ApiAction("/app/commodity/hot-recommend.htm");

    /**
     * 获取医生列表
     */
    public static final ApiAction DOCTOR_LIST = new ApiAction("/app/im/grid-physician.htm");

    /**
     * 随机给用户id
     */
    public static final ApiAction RANDOM_ID = new ApiAction("/app/im/grid-customer-user.htm");

    /**
     * 支付宝充值
     */
    public static final ApiAction ALI_RECHARGE = new ApiAction("/app/user/alipay/ali-pay.htm");

    /**
     * Not final, so it can be reassigned at runtime. Like APK_URl it is a full literal and does
     * not follow BASE_HOST.
     */
    public static String logisticsBackUrl = "http://app.shop.example/share/redirectPath.html";

    /**
     * Ends with the "id=" query parameter, so a coupon id appended directly forms the page
     * address. It is also non-final.
     */
    public static String HTML_COUPON = "http://app.shop.example/coupon/coupon.htm?id=";
}
