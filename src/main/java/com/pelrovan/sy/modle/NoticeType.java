package com.pelrovan.sy.modle;

/**
 * app 的事件通知相关
 */
public class NoticeType {

    /**
     * 更新定位信息
     */
    public static final int REFRESH_LOCATION = 10001;
    /**
     * 添加购物车成功
     */
    public static final int ADD_SHOPPING_CAR = 10002;
    /**
     * 登陆或注册成功
     */
    public static final int LOGIN_OR_REGISTER_SUCCESS = 10003;
    /**
     * 跳转到登陆页面
     */
    public static final int TO_LOGIN = 10004;
    /**
     * 更新地址
     */
    public static final int REFRESH_ADDRESS = 10005;
    /**
     * 资料完善成功
     */
    public static final int REFRESH_DEBIT = 10006;
    /**
     * 刷新购物车
     */
    public static final int REFRESH_SHOPPING_CAR = 10007;
    /**
     * 刷新订单列表
     */
    public static final int REFRESH_ORDER_LIST = 10008;
    /**
     * 刷新订单列表（已登录）
     */
    public static final int REFRESH_ORDER_LIST_HAS_LOGIN = 10009;
    /**
     * 修改信息成功
     */
    public static final int REFRESH_USER_MSG = 10010;
    /**
     * 成功添加亲情账号
     */
    public static final int REFRESH_FAMILY = 10011;

    /**
     * 刷新优惠券
     */
    public static final int REFRESH_COUPONS = 10012;
    /**
     * 刷新订单详情
     */
    public static final int REFRESH_ORDER_DITEALS = 10013;
    /**
     * 显示购物车
     */
    public static final int SHOW_SHOPCAR_FRAGMENT = 10014;
    /**
     * 改变购物车数量
     */
    public static final int REFRESH_SHOP_CAR_NUM = 10017;

    /**
     * 获取购物车数量
     */
    public static final int GET_SHOP_CAR_NUM = 10018;

    /**
     * 退出登录，清空购物车数量
     */
    public static final int LOGOUT_AND_CLEAR_SHOP_CAR = 10019;
    /**
     * 获取新的优惠券信息
     */
    public static final int GET_COUPON_INFO = 10020;

}
