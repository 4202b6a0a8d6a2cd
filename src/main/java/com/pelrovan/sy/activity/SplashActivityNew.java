/*
 * A splash screen on BaseActivity that requests four permissions together through EasyPermissions.
 * It then starts the Tencent IM SDK using the user id and signature cached in preferences. After
 * one second it opens the main screen or the guide screen, depending on a stored flag. If both
 * cached values are present, it first starts an IM login that keeps going in the background. The
 * IM login reports back to this activity as a TIMCallBack, and a successful login registers push
 * services. As an HttpCallback, the activity also caches the delivery fee values.
 */
package com.pelrovan.sy.activity;

import android.Manifest;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.im.business.InitBusiness;
import com.pelrovan.sy.im.business.LoginBusiness;
import com.pelrovan.sy.im.business.TlsBusiness;
import com.pelrovan.sy.im.event.FriendshipEvent;
import com.pelrovan.sy.im.event.GroupEvent;
import com.pelrovan.sy.im.event.MessageEvent;
import com.pelrovan.sy.im.event.RefreshEvent;
import com.pelrovan.sy.im.helper.PushUtil;
import com.pelrovan.sy.im.model.ImUserInfo;
import com.pelrovan.sy.im.service.TLSService;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.DeliverMoneyInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivityNew  extends BaseActivity implements HttpCallback,
        EasyPermissions.PermissionCallbacks,
        TIMCallBack {

    private static final int RC_OWN_PERMISSIONS = 0x01;
    /**
     * initView reads this value and mUserId from preferences. Both must be non-empty for
     * isUserLogin to return true and for an IM login to be tried.
     */
    private String mImSign;
    private String mUserId;

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    /**
     * Only the delivery fee reply is handled: a non-null payload is stored under the same three
     * keys that SplashActivity writes.
     */
    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        if (actionId == API.getDeliverMoeny.id) {
            DeliverMoneyInfo data = (DeliverMoneyInfo) response.getData();
            if (data != null) {
                PreferenceUtils.putString(this, "MEDICINE_VALUE", data.getMedicineValue());
                PreferenceUtils.putString(this, "TRANSPORT_VALUE", data.getTransportValue());
                PreferenceUtils.putString(this, "PHONE_VALUE", data.getPhoneValue());
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {

    }

    /**
     * Returns the same layout SplashActivity uses. It turns off the base class's bar setting and
     * applies the transparent status bar itself.
     */
    @Override
    protected int setLayoutId() {
        setImmersionBarEnabled(false);
        ImmersionBar.with(this).transparentBar().init();
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        String alias = PreferenceUtils.getString(this, "alias");
        String totalBalance = PreferenceUtils.getString(this, "TOTAL_BALANCE");
        mImSign = PreferenceUtils.getString(this, "IM_SIGN");
        mUserId = PreferenceUtils.getString(this, "USER_ID");
        // The cached values above are read first: if the permissions are already held, this call
        // reaches initIM at once, and initIM uses mUserId.
        requestOwnPermissions();

        // The alias saved by a previous login is registered with JPush again on each launch.
        // Nothing is registered when no alias is stored.
        if (!TextUtils.isEmpty(alias)){
            JPushInterface.setAlias(this,11,alias);
        }

        if (!TextUtils.isEmpty(totalBalance))
            MyApplication.sTotalBalance = Double.valueOf(totalBalance);
    }

    /**
     * EasyPermissions calls this method again once all the listed permissions are granted, and the
     * IM setup starts here.
     */
    @AfterPermissionGranted(RC_OWN_PERMISSIONS)
    private void requestOwnPermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initIM();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.app_own_permissions),
                    RC_OWN_PERMISSIONS, perms);
        }
    }

    /**
     * Starts the IM SDK and its TLS module with the application context, so they are not tied to
     * this activity. It then loads the user id, and the signature that TLSService holds for it,
     * into ImUserInfo. It runs after a full grant or after a denial that is not permanent, so it
     * can run without every permission.
     */
    private void initIM() {
        InitBusiness.start(getApplicationContext(), TIMLogLevel.DEBUG.ordinal());
        //TLS模块初始化，多用户登录无需反复初始化TLS模块
        TlsBusiness.init(getApplicationContext());
        TLSService.getInstance().getLastUserIdentifier();
        ImUserInfo.getInstance().setId(mUserId);
        ImUserInfo.getInstance().setUserSig(TLSService.getInstance().getUserSig(mUserId));

        //直接登录
        gotoMain();
    }

    /**
     * Returns true only when both cached strings are non-empty. The IM login itself decides
     * whether the signature is still accepted.
     */
    public boolean isUserLogin() {
        if (TextUtils.isEmpty(mImSign) || TextUtils.isEmpty(mUserId)) {
            return false;
        }
        return true;
    }

    /**
     * Sends the common-info request with this activity as its callback and restores the saved
     * balance, the same start-up work as in SplashActivity.
     */
    @Override
    protected void initData() {

        MyHttp.getCommonInfo(this);

        String totalBalance = PreferenceUtils.getString(this, "TOTAL_BALANCE");
        if (!TextUtils.isEmpty(totalBalance))
            MyApplication.sTotalBalance = Double.valueOf(totalBalance);
    }

    /**
     * Hands the system result to EasyPermissions. It reports through onPermissionsGranted and
     * onPermissionsDenied, and once all are granted it calls requestOwnPermissions again through
     * its annotation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Utils.eCut("onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Utils.eCut("onPermissionsDenied:" + requestCode + ":" + perms.size());

        // If a permission was denied permanently, a settings dialog is shown. Otherwise the app
        // goes on without it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // initIM is not called from this branch, so the settings dialog is shown instead of
            // navigation.
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            initIM();
        }
    }

    /**
     * After one second the runnable always calls skipAndFinish. When the user is logged in,
     * navToHome also starts an IM login, which goes on in the background.
     */
    private void gotoMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the cached id or signature is missing, only a log line is written, and
                // navigation still goes ahead without an IM login.
                if (!isUserLogin()) {
                    Utils.eCut("IM未登录成功");
                } else {
                    navToHome();
                }

                skipAndFinish();
            }
        }, 1000);
    }

    /**
     * Chooses the next screen from the IS_USED preference: true opens the main screen and false
     * the guide screen. The splash then finishes either way.
     */
    private void skipAndFinish() {
        boolean isUsed = PreferenceUtils.getBoolean(this, "IS_USED");

        if (isUsed){
            ActivityJumpUtils.jumpToMainActivity(this);
        } else {
            ActivityJumpUtils.jumpToGuideActivity(this);
        }

        finish();
    }

    /**
     * 初始化消息监听
     */
    public void navToHome() {
        //设置刷新监听
        TIMUserConfig userConfig = new TIMUserConfig();

        // The status and connection listeners only write log lines. The user config gathers them
        // before the event singletons add their own listeners.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Utils.eCut("receive force offline message");
            }

            @Override
            public void onUserSigExpired() {
            }
        })//设置连接状态事件监听
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {

                        Utils.eCut("onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Utils.eCut("onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Utils.eCut("onWifiNeedAuth");

                    }
                });


        // Each event singleton adds its listeners to the config. FriendshipEvent, GroupEvent and
        // MessageEvent return the config that is carried forward to the next line.
        RefreshEvent.getInstance().init(userConfig);

        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);


        // The config is installed before loginIm so that its listeners are in place when the login
        // connects.
        TIMManager.getInstance().setUserConfig(userConfig);

        // The result arrives in onError or onSuccess below, possibly after the splash has
        // finished, because skipAndFinish runs right after this call returns.
        LoginBusiness.loginIm(mUserId, mImSign, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * The IM login failed: code 6208 is ignored, code 6200 shows the timeout message, and any
     * other code shows the general login error.
     */
    @Override
    public void onError(int code, String desc) {
        Utils.eCut("login error : code " + code + " " + desc);
        switch (code) {
            case 6208:
                break;
            case 6200:
                Toast.makeText(this, getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The IM login succeeded. It calls getInstance on PushUtil and MessageEvent so those
     * singletons exist, then registers Meizu push only on Meizu devices and logs the SDK
     * environment.
     */
    @Override
    public void onSuccess() {
        //初始化程序后台后消息推送
        PushUtil.getInstance();
        //初始化消息监听
        MessageEvent.getInstance();
        String appId = "YOUR_MEIZU_APP_ID";
        String appKey = "YOUR_MEIZU_APP_KEY";
        // 仅在魅族手机上注册推送
        if (MzSystemUtils.isBrandMeizu()) {
            PushManager.register(this, appId, appKey);
        }

        Utils.eCut("imsdk env " + TIMManager.getInstance().getEnv());
    }


}
