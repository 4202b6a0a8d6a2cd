/*
 * Hosts the app's four bottom tabs, each backed by a fragment that is created on first selection
 * and afterwards only shown or hidden in the shared content container. A tab click, or a broadcast
 * asking for the cart, runs tabSelected to mark the tab and setSelection to swap fragments in one
 * transaction. initView registers for broadcast messages and starts a location service, and
 * onDestroy undoes both. onMessage also keeps the cart badge in step with broadcast counts, and
 * onNewIntent turns a JSON extra into a jump to an order screen.
 */
package com.pelrovan.sy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.activity.login.LoginActivity;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.fragment.HomeFragmentNew;
import com.pelrovan.sy.fragment.MedicineFragment;
import com.pelrovan.sy.fragment.MineFragment;
import com.pelrovan.sy.fragment.ShoppingCarFragment;
import com.pelrovan.sy.manager.AppSkipManager;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.service.LocationService;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.util.versionUtil.CheckUpdateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements BroadNotifyUtils.MessageReceiver, View.OnClickListener {

    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.ll_get_medicine)
    LinearLayout mLlGetMedicine;
    @BindView(R.id.ll_shopping_car)
    RelativeLayout mLlShoppingCar;
    @BindView(R.id.ll_mine)
    LinearLayout mLlMine;
    @BindView(R.id.good_num_tv)
    TextView goodNumTv;

    private int position = 0;
    private Intent serviceIntent;
    private HomeFragmentNew mHomeFragment;
    private MedicineFragment mMedicineFragment;
    private ShoppingCarFragment mShoppingCarFragment;
    private MineFragment mMineFragment;

    /**
     * Static, so it survives activity recreation and is shared by every instance; because it
     * starts at 0, the first back press always shows the toast.
     */
    private static long lastClickTime = 0L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds while the base class's onCreate runs.
        isMain = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().init();
        BroadNotifyUtils.addReceiver(this);

        mLlHome.setOnClickListener(this);
        mLlGetMedicine.setOnClickListener(this);
        mLlShoppingCar.setOnClickListener(this);
        mLlMine.setOnClickListener(this);
        //初始化选择首页布局选择
        tabSelected(mLlHome);
        // Selecting the cart first creates ShoppingCarFragment and calls its getData; the home
        // selection that follows hides it again, so cart data loads while home is shown.
        setSelection(2);
        setSelection(0);


        // 开启位置服务
        serviceIntent = new Intent(this, LocationService.class);
        startService(serviceIntent);


        // Broadcasts a request for the cart count; onMessage updates the badge when a
        // REFRESH_SHOP_CAR_NUM message arrives.
        BroadNotifyUtils.sendReceiver(NoticeType.GET_SHOP_CAR_NUM, null);

        // 检查升级
        CheckUpdateUtils.checkUpdate(this, false);
    }

    @Override
    protected void setListener() {

    }


    /**
     * Clears the selected state on all four tab views and then sets it on the given one, so
     * exactly one tab looks selected.
     */
    private void tabSelected(ViewGroup linearLayout) {
        mLlHome.setSelected(false);
        mLlGetMedicine.setSelected(false);
        mLlShoppingCar.setSelected(false);
        mLlMine.setSelected(false);
        linearLayout.setSelected(true);
    }

    /**
     * Hides every fragment created so far, then adds the chosen one on first use or shows it
     * again, all in one transaction; an unknown position leaves every fragment hidden.
     */
    private void setSelection(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction mfragmentTransaction = fm.beginTransaction();
        //隐藏所有fragment
        hideAllFragments(mfragmentTransaction);
        switch (position) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragmentNew();
                    mfragmentTransaction.add(R.id.content, mHomeFragment);
                } else {
                    mfragmentTransaction.show(mHomeFragment);
                }
                break;
            case 1:
                if (mMedicineFragment == null) {
                    mMedicineFragment = new MedicineFragment();
                    mfragmentTransaction.add(R.id.content, mMedicineFragment);
                } else {
                    mfragmentTransaction.show(mMedicineFragment);
                }
                break;
            case 2:
                if (mShoppingCarFragment == null) {
                    mShoppingCarFragment = new ShoppingCarFragment();
                    mfragmentTransaction.add(R.id.content, mShoppingCarFragment);
                } else {
                    mfragmentTransaction.show(mShoppingCarFragment);
                }
                // Runs on every selection of the cart tab, whether the fragment is new or reused,
                // so cart data is requested each time.
                mShoppingCarFragment.getData();
                break;
            case 3:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    mfragmentTransaction.add(R.id.content, mMineFragment);
                } else {
                    mfragmentTransaction.show(mMineFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, for example when a broadcast triggers it in the background; there commit
        // would throw.
        mfragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Fragments never created are skipped; after this call none of the four stays visible until
     * the caller shows one.
     */
    private void hideAllFragments(FragmentTransaction mfragmentTransaction) {
        if (mHomeFragment != null) {
            mfragmentTransaction.hide(mHomeFragment);
        }
        if (mMedicineFragment != null) {
            mfragmentTransaction.hide(mMedicineFragment);
        }
        if (mShoppingCarFragment != null) {
            mfragmentTransaction.hide(mShoppingCarFragment);
        }
        if (mMineFragment != null) {
            mfragmentTransaction.hide(mMineFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                position = 0;
                tabSelected(mLlHome);
                setSelection(0);
                break;
            case R.id.ll_get_medicine:
                position = 1;
                tabSelected(mLlGetMedicine);
                setSelection(1);
                break;
            case R.id.ll_shopping_car:
                position = 2;
                tabSelected(mLlShoppingCar);
                setSelection(2);
                break;
            case R.id.ll_mine:
                position = 3;
                tabSelected(mLlMine);
                setSelection(3);
                break;
            default:
                break;
        }
    }

    /**
     * When the activity is recreated, the fragment manager re-attaches the saved fragments;
     * catching them here fills the fields, so setSelection shows those instances instead of adding
     * second copies. Each field is filled only while it is still null.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (mHomeFragment == null && fragment instanceof HomeFragmentNew) {
            mHomeFragment = (HomeFragmentNew) fragment;
        } else if (mMedicineFragment == null && fragment instanceof MedicineFragment) {
            mMedicineFragment = (MedicineFragment) fragment;
        } else if (mShoppingCarFragment == null && fragment instanceof ShoppingCarFragment) {
            mShoppingCarFragment = (ShoppingCarFragment) fragment;
        } else if (mMineFragment == null && fragment instanceof MineFragment) {
            mMineFragment = (MineFragment) fragment;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                long currentTime = System.currentTimeMillis();
                long timeD = currentTime - lastClickTime;
                // Two back presses less than 1000 ms apart exit the app. A press at 5000 ms stores
                // 5000; a press at 5600 gives 600 and exits, while one at 6200 gives 1200, shows
                // the toast again and stores 6200.
                if (timeD < 1000) {
                    AppSkipManager.exitApp();
                } else {
                    lastClickTime = currentTime;
                    Utils.showToast( "再按一次退出App");
                }
                // The back event is consumed here, so the default handling never runs; only an
                // exception falls through to super.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in initView with the same intent and unregisters the receiver,
        // so no further messages reach this instance.
        stopService(serviceIntent);
        BroadNotifyUtils.removeReceiver(this);
    }


    @Override
    public void onMessage(int type, Bundle bundle) {
        switch (type) {
            case NoticeType.REFRESH_SHOP_CAR_NUM:
                // A missing key reads as 0. Badge example: 0 or less hides it, 37 shows "37", and
                // 150 shows "99+".
                int goodsNumber = bundle.getInt("num", 0);
                if (goodsNumber <= 0) {
                    goodNumTv.setText("0");
                    goodNumTv.setVisibility(View.GONE);
                } else if (goodsNumber > 99) {
                    goodNumTv.setText("99+");
                    if (goodNumTv.getVisibility() == View.GONE) {
                        goodNumTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    goodNumTv.setText(String.valueOf(goodsNumber));
                    if (goodNumTv.getVisibility() == View.GONE) {
                        goodNumTv.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case NoticeType.TO_LOGIN:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;

            case NoticeType.SHOW_SHOPCAR_FRAGMENT:
                // Follows the same path as a click on the cart tab, so any broadcaster can switch
                // the screen to the cart.
                position = 2;
                tabSelected(mLlShoppingCar);
                setSelection(2);
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String json = intent.getStringExtra("json");
        // Only a non-empty json extra is examined, and super.onNewIntent runs only in that case;
        // getString throws JSONException when msgType is absent, which the catch below prints.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String msgType = jsonObject.getString("msgType");
                if (!TextUtils.isEmpty(msgType)) {
                    if (msgType.equals("beganToDelivery")) {
                        ActivityJumpUtils.jumpToOrderActivity(this, 3);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onNewIntent(intent);
        }

    }
}
