/*
 * Lists doctors or pharmacists, depending on the TYPE extra (1 or 2), and lets the user call a
 * stored phone number or start a chat. initData sets the title from the type and requests the
 * list; onHttpResponse refills the shared mData list, which the adapter was built on, and notifies
 * the adapter. A row's online button first asks the server for a random ID through a separate
 * callback and then opens ChatActivity with that ID. The optional goods details are passed along
 * when present. The toolbar's right text and each row's call button both open the dialer with the
 * number saved under PHONE_VALUE.
 */
package com.pelrovan.sy.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.DoctorListAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.im.activity.ChatActivity;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.DoctorInfo;
import com.pelrovan.sy.modle.GoodsDetailsInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.view.MyToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DoctorListActivity extends BaseActivity implements View.OnClickListener, HttpCallback {


    private MyToolbar mToolbar;
    private RecyclerView mRecyclerView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doctor_list;
    }


    /**
     * The adapter was built on this same list instance, so responses refill it in place instead of
     * replacing it.
     */
    private List<DoctorInfo> mData = new ArrayList<>();
    private DoctorListAdapter mAdapter;
    /**
     * Set from the optional INFO extra; when null, the chat opens without goods details.
     */
    private GoodsDetailsInfo mGoodsDetailsInfo;

    @Override
    public void initView() {
        initToolbar();
        initRv();

    }

    private void initRv() {
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DoctorListAdapter(R.layout.item_doctor_list, mData);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initToolbar() {
        mToolbar = (MyToolbar) findView(R.id.toolbar);
        mToolbar.setRightText("一键拨号");
        mToolbar.setRightTextColor(Global.getColor(R.color.color_ff6e00));
        mToolbar.setOnRightTextClickListener(this);
        mToolbar.setOnBackClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mGoodsDetailsInfo = (GoodsDetailsInfo) intent.getSerializableExtra("INFO");
        // TYPE defaults to 1; a value other than 1 or 2 leaves the title unchanged but is still
        // sent to getDoctorList.
        int type = intent.getIntExtra("TYPE", 1);
        if (type == 1) {
            mToolbar.setTitle("医师问诊");
        } else if (type == 2) {
            mToolbar.setTitle("药师咨询");
        }
        showLoadDialog();
        MyHttp.getDoctorList(type, this);
    }

    @Override
    protected void setListener() {
        // Only child views are handled here; a plain tap on a row does nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_online) {
                    boolean has_login = PreferenceUtils.getBoolean(DoctorListActivity.this, "HAS_LOGIN");

                    if (has_login) {
                        showLoadDialog();
                        // A separate callback keeps the RANDOM_ID response out of the activity's
                        // own onHttpResponse, which handles only DOCTOR_LIST.
                        MyHttp.randomID(new HttpCallback() {
                            @Override
                            public void onBefore(BaseResponse responsed, int actionId) {

                            }

                            @Override
                            public void onHttpResponse(BaseResponse response, int actionId) {
                                dismissLoadDialog();
                                if (actionId == API.RANDOM_ID.id) {
                                    // The random ID from the server is the chat target.
                                    String identify = (String) response.getData();
                                    if (mGoodsDetailsInfo == null) {
                                        ChatActivity.navToChat(DoctorListActivity.this, identify);
                                    } else {
                                        ChatActivity.navToChat(DoctorListActivity.this, identify, mGoodsDetailsInfo);
                                    }
                                }

                            }

                            @Override
                            public void onError(BaseResponse response, int actionId) {
                                dismissLoadDialog();
                            }
                        });
                    } else {
                        // A logged-out user gets a prompt and the login screen instead of a chat.
                        showToast("请先登录");
                        ActivityJumpUtils.jumpToLoginActivity(DoctorListActivity.this);
                    }

                } else if (id == R.id.tv_call) {
                    String phone = PreferenceUtils.getString(DoctorListActivity.this, "PHONE_VALUE");
                    Intent intent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the right toolbar text is handled here; any other view routed to this listener does
        // nothing.
        if (view.getId() == R.id.tv_right) {
            String phone = PreferenceUtils.getString(this, "PHONE_VALUE");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    public void onBefore(BaseResponse response, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.DOCTOR_LIST.id) {
            // Clearing before addAll makes each response replace the list rather than add to it.
            mData.clear();
            List<DoctorInfo> doctorInfos = (List<DoctorInfo>) response.getData();
            mData.addAll(doctorInfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // On failure the previous list stays on screen; only the dialog is dismissed.
        dismissLoadDialog();

    }
}
