/*
 * Lists family members through a single unpaged request, MyHttp.getFamilyList. The list reloads on
 * pull-to-refresh and whenever BroadNotifyUtils delivers a REFRESH_FAMILY notice. The title's
 * right button opens the add-member screen. Tapping a row returns that member as the activity
 * result and finishes. Tapping a row's child view sends a delete request at once and removes the
 * row when the reply arrives. The notice receiver is registered in initView and removed in
 * onDestroy.
 */
package com.pelrovan.sy.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.FamilyMembersAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.FamilyMembersInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 类功能介绍：我的家庭成员
 */
public class MyFamilyMembersActivity extends BaseSwipeActivity implements View.OnClickListener,
    BroadNotifyUtils.MessageReceiver, HttpCallback, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private FamilyMembersAdapter mAdapter;
    /**
     * Position saved by onItemChildClick and used when the cancelFamily response arrives to pick
     * the row to remove.
     */
    private int deletePositon;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_family_members;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTitleView.setTitle("我的家庭成员");
        mTitleView.setRightContent("添加");
        mTitleView.setRightTextColor(R.color.color_ff6e00);
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FamilyMembersAdapter(R.layout.item_family_members);
        mRecyclerview.setAdapter(mAdapter);
        // Registered before the first load so that a REFRESH_FAMILY notice can reload the list;
        // paired with removeReceiver in onDestroy.
        BroadNotifyUtils.addReceiver(this);
        showLoadDialog();
        getData();
    }

    private void getData() {
        MyHttp.getFamilyList(this);
    }

    @Override
    protected void setListener() {
        mTitleView.setRightClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // A tapped member goes back to the screen that opened this one (checkout reads "member").
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                setResult(RESULT_OK, new Intent().putExtra("member", (FamilyMembersInfo) adapter.getData().get(position)));
                finish();
            }
        });
    }


    @Override
    public void onRefresh() {
        // There is no page state, so a refresh sends the same full-list request again.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                //添加成员
                ActivityJumpUtils.jumpToAddFamilyMembersActivity(this);

                break;
        }
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        switch (receiverType) {
            // Any other notice type is ignored.
            case NoticeType.REFRESH_FAMILY:
                getData();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getFamilyList.id) {
            // The whole list is replaced on every load, so a refresh or a notice-driven reload
            // adds no duplicate rows.
            stopRefresh();
            List<FamilyMembersInfo> list = (List<FamilyMembersInfo>) response.getData();
            mAdapter.setNewData(list);
        } else if (actionId == API.cancelFamily.id) {
            //remove
            mAdapter.remove(deletePositon);
            // Redraws every row after the removal at the saved position.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // Only a failed list load stops the refresh spinner. A failed delete closes the loading
        // dialog and leaves the row in place.
        if (actionId == API.getFamilyList.id) {
            stopRefresh();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every child view of a row is handled the same way, whatever its id: the position is
        // saved and deleteFamily is sent right away with the member's id.
        final FamilyMembersInfo membersInfo = (FamilyMembersInfo) adapter.getData().get(position);
        deletePositon = position;
        showLoadDialog();
        MyHttp.deleteFamily(membersInfo.getFamilyMemberId(), this);
    }
}
