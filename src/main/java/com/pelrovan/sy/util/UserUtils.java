/*
 * Keeps the signed-in user's profile and a per-user shopping cart in app preferences through
 * PreferenceUtils, using the application context from MyApplication. saveUserInfo and getUserInfo
 * write and read the same set of keys, clearUserInfo resets them, and isLogin treats a stored
 * infraUserId of -1 as signed out. The cart is stored as a JSON string under a key equal to the
 * saved phone number, so saveUserInfo or saveMobile must run before the cart calls for the cart to
 * belong to the current user. setShoppingCarInfo builds that JSON by hand and getShoppingCarInfo
 * parses it back with Gson.
 */
package com.pelrovan.sy.util;

import android.text.TextUtils;

import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUtils {


    /**
     * 保存用户信息
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // A null argument writes nothing and leaves whatever was stored before.
        if (userInfo != null) {
            PreferenceUtils.putLong(MyApplication.getContext(), "infraUserId", userInfo.getInfraUserId());
            PreferenceUtils.putString(MyApplication.getContext(), "accountName", userInfo.getAccountName());
            // Saving phoneMobile here also changes the key that every cart method reads and
            // writes.
            PreferenceUtils.putString(MyApplication.getContext(), "phoneMobile", userInfo.getPhoneMobile());
            PreferenceUtils.putString(MyApplication.getContext(), "nickName", userInfo.getNickName());
            PreferenceUtils.putString(MyApplication.getContext(), "logoPath", userInfo.getLogoPath());

            PreferenceUtils.putBoolean(MyApplication.getContext(), "hasPayPassword", userInfo.isHasPayPassword());
            PreferenceUtils.putBoolean(MyApplication.getContext(), "institutionalUser", userInfo.isInstitutionalUser());
        }


    }

    /**
     * 清除用户信息
     */
    public static void clearUserInfo() {
        // -1 is the value isLogin checks for, so after this call isLogin returns false.
        PreferenceUtils.putLong(MyApplication.getContext(), "infraUserId", -1);
        PreferenceUtils.putString(MyApplication.getContext(), "accountName", "");
        PreferenceUtils.putString(MyApplication.getContext(), "nickName", "");
        PreferenceUtils.putString(MyApplication.getContext(), "logoPath", "");

        PreferenceUtils.putBoolean(MyApplication.getContext(), "hasPayPassword", false);

        PreferenceUtils.putBoolean(MyApplication.getContext(), "institutionalUser", false);

        // pwd is the key that savePwd and getPwd use.
        PreferenceUtils.putString(MyApplication.getContext(), "alias", "");
        PreferenceUtils.putString(MyApplication.getContext(), "pwd", "");
        // phoneMobile is not reset by this method, so this call still finds the cart under the
        // current user's number and empties it.
        clearShoppingCarJson();
    }

    /**
     * 得到用户信息
     */
    public static UserInfo getUserInfo() {
        // Missing keys fall back to defaults: 0 for the id, empty strings for the text fields and
        // false for hasPayPassword.
        UserInfo userInfo = new UserInfo();
        userInfo.setInfraUserId(PreferenceUtils.getLong(MyApplication.getContext(), "infraUserId", 0));
        userInfo.setAccountName(PreferenceUtils.getString(MyApplication.getContext(), "accountName", ""));
        userInfo.setPhoneMobile(PreferenceUtils.getString(MyApplication.getContext(), "phoneMobile", ""));
        userInfo.setNickName(PreferenceUtils.getString(MyApplication.getContext(), "nickName", ""));
        userInfo.setLogoPath(PreferenceUtils.getString(MyApplication.getContext(), "logoPath", ""));
        userInfo.setHasPayPassword(PreferenceUtils.getBoolean(MyApplication.getContext(), "hasPayPassword", false));
        userInfo.setInstitutionalUser(PreferenceUtils.getBoolean(MyApplication.getContext(), "institutionalUser"));
        return userInfo;
    }

    /**
     * Returns null when no cart string is stored or it is empty, for example after clearUserInfo
     * or after setShoppingCarInfo got an empty cart. Otherwise Gson maps the stored JSON onto
     * ShoppingCarInfo.
     */
    public static ShoppingCarInfo getShoppingCarInfo() {
        String shoppingJson = getShoppingCarJson();
        ShoppingCarInfo shoppingCarInfo = null;
        if (!TextUtils.isEmpty(shoppingJson)) {
            Gson gson = new Gson();
            shoppingCarInfo = gson.fromJson(shoppingJson, ShoppingCarInfo.class);
        }
        return shoppingCarInfo;
    }

    /**
     * A null cart, a null data list or an empty data list stores an empty string, so
     * getShoppingCarInfo then returns null.
     */
    public static void setShoppingCarInfo(ShoppingCarInfo shoppingCarInfo) {

        if (shoppingCarInfo != null && shoppingCarInfo.getData() != null && shoppingCarInfo.getData().size() != 0) {
            JSONObject jsonObject;
            try {

                // {data:[{hasRxdrug,name,packCount,
                // value:[{brandName,commodityName,detailId,mainPicture,number,productPrice}]}]}


                JSONArray array = new JSONArray();
                for (int i = 0; i < shoppingCarInfo.getData().size(); i++) {
                    JSONObject object = new JSONObject();
                    // hasRxdrug is written as false for every group, whatever the input holds.
                    object.put("hasRxdrug", false);
                    object.put("name", String.valueOf(shoppingCarInfo.getData().get(i).getName()));
                    object.put("packCount", shoppingCarInfo.getData().get(i).packCount);
                    JSONArray childArr = new JSONArray();
                    for (int j = 0; j < shoppingCarInfo.getData().get(i).getValue().size(); j++) {
                        JSONObject childObject = new JSONObject();
                        childObject.put("brandName", shoppingCarInfo.getData().get(i).getValue().get(j).getBrandName());
                        childObject.put("commodityName", shoppingCarInfo.getData().get(i).getValue().get(j).getCommodityName());
                        childObject.put("detailId", shoppingCarInfo.getData().get(i).getValue().get(j).getDetailId());
                        childObject.put("mainPicture", shoppingCarInfo.getData().get(i).getValue().get(j).getMainPicture());
                        childObject.put("number", shoppingCarInfo.getData().get(i).getValue().get(j).getNumber());
                        // The flag is read from preferences once per item. For an institutional
                        // user the suggested price is stored under the productPrice key, so a
                        // later read of productPrice sees that price. Example: suggestPrice 8 and
                        // productPrice 10 give a stored productPrice of 8 for an institutional
                        // user and 10 otherwise.
                        if (isInstitutionalUser()) {
                            childObject.put("productPrice", shoppingCarInfo.getData().get(i).getValue().get(j).getSuggestPrice());
                        } else {
                            childObject.put("productPrice", shoppingCarInfo.getData().get(i).getValue().get(j).getProductPrice());
                        }

                        childArr.put(childObject);
                    }

                    object.put("value", childArr);
                    array.put(object);

                    // The wrapper is rebuilt and stored after each group. With three groups it is
                    // written three times, and the last write holds all three.
                    jsonObject = new JSONObject();
                    jsonObject.put("data", array);
                    setShoppingCarJson(jsonObject.toString());
                }

            } catch (JSONException e) {
                // A JSONException is only printed, and whatever earlier passes stored stays in
                // place.
                e.printStackTrace();
            }
        } else {
            setShoppingCarJson("");
            Utils.d("shoppingJson:" + getShoppingCarJson());
        }
    }

    /**
     * The key is the phone number from getMobile, so each number has its own cart and changing the
     * saved number switches carts.
     */
    public static String getShoppingCarJson() {
        return PreferenceUtils.getString(MyApplication.getContext(), getMobile(), "");
    }

    public static void setShoppingCarJson(String shoppingCarJson) {
        PreferenceUtils.putString(MyApplication.getContext(), getMobile(), shoppingCarJson);
    }

    public static void clearShoppingCarJson() {
        PreferenceUtils.putString(MyApplication.getContext(), getMobile(), "");
    }

    /**
     * 用户是否登录
     */
    public static boolean isLogin() {
        // Any stored id other than -1 counts as signed in, and -1 is also the default when the key
        // is missing.
        return PreferenceUtils.getLong(MyApplication.getContext(), "infraUserId", -1) != -1;
    }

    /**
     * 保存手机号码
     */
    public static void saveMobile(String mobile) {
        PreferenceUtils.putString(MyApplication.getContext(), "phoneMobile", mobile);
    }

    /**
     * 得到手机号码
     */
    public static String getMobile() {
        // This same value is the cart key used by getShoppingCarJson, setShoppingCarJson and
        // clearShoppingCarJson.
        return PreferenceUtils.getString(MyApplication.getContext(), "phoneMobile");
    }

    /**
     * 用户是否设置交易密码
     */
    public static boolean isSetPayPsw() {
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "hasPayPassword");
    }

    /**
     * 设置用户是否设置交易密码
     */
    public static void setPayPsw(boolean hasPayPassword) {
        PreferenceUtils.putBoolean(MyApplication.getContext(), "hasPayPassword", hasPayPassword);
    }

    /**
     * 是否是机构用户
     */
    public static boolean isInstitutionalUser() {
        return PreferenceUtils.getBoolean(MyApplication.getContext(), "institutionalUser");
    }

    /**
     * 保存密码
     */
    public static void savePwd(String pwd) {
        // Kept in the same preferences as the profile; clearUserInfo resets it to an empty string.
        PreferenceUtils.putString(MyApplication.getContext(), "pwd", pwd);
    }

    /**
     * 获得密码
     */
    public static String getPwd() {
        return PreferenceUtils.getString(MyApplication.getContext(), "pwd");
    }
}
