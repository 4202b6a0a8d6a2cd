/*
 * A splash screen that waits three seconds and then checks three runtime permissions in a fixed
 * chain: storage, then phone state, then coarse location. After that it routes the user onward. At
 * each step a held permission moves the chain to the next step, and a missing one triggers a
 * system prompt. onRequestPermissionsResult resumes the chain from the step that was prompted.
 * When location is held, a stored login starts a network re-login, and the HttpCallback methods
 * then open the main screen; with no stored login the main screen opens at once. The same callback
 * also caches the delivery fee values into preferences.
 */
package com.pelrovan.sy.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.R;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.DeliverMoneyInfo;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.PermissionUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

public class SplashActivity extends AppCompatActivity implements HttpCallback {
    /**
     * Permission names are given as raw strings. Each one pairs with the request code below that
     * has the same suffix, and that pairing lets onRequestPermissionsResult know which step of the
     * chain to resume.
     */
    private final String PERMISSION_WITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final String PERMISSION_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private final String PERMISSION_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    /**
     * These codes must stay distinct, because the switch in onRequestPermissionsResult chooses the
     * next step from the request code alone.
     */
    private final int REQUEST_CODE_WITE_STORAGE = 1;
    private final int REQUEST_CODE_PHONE_STATE = 2;
    private final int REQUEST_CODE_LOCATION = 3;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, here the
     * main thread. Only message 0 does anything, and returning true marks every message as
     * handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    requestWriteSotragePermission();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initData();
        ImmersionBar.with(this).transparentBar().init();
        // The permission chain starts only after three seconds, which keeps the splash layout on
        // screen. finish removes this pending message, so finishing before the delay ends stops
        // the chain from starting.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Sends the common-info request with this activity as its callback. It also restores the
     * balance saved by an earlier login into MyApplication.sTotalBalance; an empty or missing
     * value leaves that field unchanged.
     */
    private void initData() {
        MyHttp.getCommonInfo(this);

        String totalBalance = PreferenceUtils.getString(this, "TOTAL_BALANCE");
        if (!TextUtils.isEmpty(totalBalance))
            MyApplication.sTotalBalance = Double.valueOf(totalBalance);
    }


    /**
     * This is the last step of the chain, reached only once location is held. With stored
     * credentials the activity stays open until onHttpResponse or onError for the login action
     * navigates and finishes it.
     */
    private void gotoMain() {
        // 是否登录
        if (UserUtils.isLogin()) {
            // Navigation happens in the login callbacks, not here, so the activity must not finish
            // yet.
            MyHttp.login(UserUtils.getMobile(), UserUtils.getPwd(), true, this);
        } else {
            ActivityJumpUtils.jumpToMainActivity(this);
            finish();
        }
    }


    /**
     * This is the first link. If storage is already granted, the chain moves on to phone state.
     * Otherwise both denial branches request the permission the same way: the system prompt
     * decides, and its answer comes back with REQUEST_CODE_WITE_STORAGE.
     */
    private void requestWriteSotragePermission() {
        PermissionUtils.checkPermission(this, PERMISSION_WITE_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                requestPhoneStatePermission();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestPermission(SplashActivity.this, PERMISSION_WITE_STORAGE, REQUEST_CODE_WITE_STORAGE);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermission(SplashActivity.this, PERMISSION_WITE_STORAGE, REQUEST_CODE_WITE_STORAGE);
            }
        });
    }

    /**
     * The second link follows the same pattern as the storage step and moves on to the location
     * check when the permission is granted.
     */
    private void requestPhoneStatePermission() {
        PermissionUtils.checkPermission(this, PERMISSION_PHONE_STATE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                requestLocationPermission();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestPermission(SplashActivity.this, PERMISSION_PHONE_STATE, REQUEST_CODE_PHONE_STATE);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermission(SplashActivity.this, PERMISSION_PHONE_STATE, REQUEST_CODE_PHONE_STATE);
            }
        });
    }

    /**
     * The third link: a grant, whether found here or returned by the prompt, ends the chain in
     * gotoMain.
     */
    private void requestLocationPermission() {
        PermissionUtils.checkPermission(this, PERMISSION_LOCATION, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                //跳转
                gotoMain();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionUtils.requestPermission(SplashActivity.this, PERMISSION_LOCATION, REQUEST_CODE_LOCATION);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermission(SplashActivity.this, PERMISSION_LOCATION, REQUEST_CODE_LOCATION);
            }
        });
    }

    /**
     * Resumes the chain after a system prompt. A refusal here is final for this launch, unlike in
     * the check methods. Both denial branches show a dialog that points to the app settings, and
     * its click listener finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_WITE_STORAGE:
                // A storage grant leads to the phone state check rather than straight to
                // navigation, which keeps the storage, phone, location order.
                PermissionUtils.onRequestPermissionResult(this, PERMISSION_WITE_STORAGE, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        requestPhoneStatePermission();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        PermissionUtils.showToAppSettingDialog(SplashActivity.this, "请在设置-应用-邦邦送药-权限中打开使用存储权限，以正常使用该应用功能", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SplashActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.showToAppSettingDialog(SplashActivity.this, "请在设置-应用-邦邦送药-权限中打开使用存储权限，以正常使用该应用功能", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SplashActivity.this.finish();
                            }
                        });
                    }
                });
                break;

            case REQUEST_CODE_PHONE_STATE:
                // Phone state is handled the same way, and a grant continues with the location
                // check.
                PermissionUtils.onRequestPermissionResult(this, PERMISSION_PHONE_STATE, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        requestLocationPermission();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        PermissionUtils.showToAppSettingDialog(SplashActivity.this, "请在设置-应用-邦邦送药-权限中打开使用电话权限，以正常使用该应用功能", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SplashActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.showToAppSettingDialog(SplashActivity.this, "请在设置-应用-邦邦送药-权限中打开使用电话权限，以正常使用该应用功能", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SplashActivity.this.finish();
                            }
                        });
                    }
                });
                break;

            case REQUEST_CODE_LOCATION:
                // Location is the last prompt, so a grant here leads to gotoMain.
                PermissionUtils.onRequestPermissionResult(this, PERMISSION_LOCATION, grantResults, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        //跳转
                        gotoMain();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        PermissionUtils.showToAppSettingDialog(SplashActivity.this, "请在设置-应用-邦邦送药-权限中打开定位权限，以正常使用该应用功能", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SplashActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.showToAppSettingDialog(SplashActivity.this, "请在设置-应用-邦邦送药-权限中打开定位权限，以正常使用该应用功能", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SplashActivity.this.finish();
                            }
                        });
                    }
                });
                break;
        }

    }

    /**
     * Returning true reports every key press as consumed, including Back, so keys cannot leave the
     * splash while the chain and the login run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Clearing the handler after super.finish stops a still-queued message 0 from opening
     * permission prompts on a finishing activity. The navigation paths and the dialog buttons all
     * go through this method.
     */
    @Override
    public void finish() {
        super.finish();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    /**
     * Serves both requests started here, telling them apart by actionId. For delivery fees, a
     * non-null payload is cached as three preference strings. For login, a non-null user is saved
     * and its balance is written to TOTAL_BALANCE, the key initData reads on the next launch, and
     * to the application field. Its alias is also registered with JPush.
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
        } else if (actionId == API.login.id) {
            UserInfo userInfo = (UserInfo) response.getData();
            if (userInfo != null) {
                UserUtils.saveUserInfo(userInfo);

                // 保存总额
                PreferenceUtils.putString(this, "TOTAL_BALANCE", DoubleUtils.format(userInfo.getTotalBalance()));

                // The alias is kept under the key "alias", which SplashActivityNew reads at
                // start-up to register it again without a login.
                PreferenceUtils.putString(SplashActivity.this, "alias", userInfo.getAlias());
                JPushInterface.setAlias(this, 11, userInfo.getAlias());

                MyApplication.sTotalBalance = userInfo.getTotalBalance();
                ActivityJumpUtils.jumpToMainActivity(this);
            }
            finish();
        }
    }

    /**
     * A failed login still opens the main screen and closes the splash. Errors from other requests
     * are ignored.
     */
    @Override
    public void onError(BaseResponse response, int actionId) {
        if (actionId == API.login.id) {
            ActivityJumpUtils.jumpToMainActivity(this);
            finish();
        }
    }
}
