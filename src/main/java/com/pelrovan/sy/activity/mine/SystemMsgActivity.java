/*
 * Lists system messages with pull-to-refresh and load-more. A refresh resets to page 1 and
 * requests 100*10000 (1,000,000) items, so the first page aims to return everything. Load-more
 * increments page and asks for 10. Responses fill mList, the list the adapter was given in
 * initView, and every response then marks load-more as finished.
 */
package com.pelrovan.sy.activity.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.SystemMsgAdapter;
import com.pelrovan.sy.base.BaseSwipeActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.SystemMsgInfo;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SystemMsgActivity extends BaseSwipeActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener
        , HttpCallback {


    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SystemMsgAdapter mAdapter;
    private int page = 1;
    private List<SystemMsgInfo.ListBean> mList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("系统消息");
        bindRefreshLayout(mSwipeRefreshLayout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SystemMsgAdapter(R.layout.item_system_msg);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mAdapter.setOnItemClickListener(this);
        // The adapter shares mList, so later changes to mList appear after notifyDataSetChanged.
        mAdapter.setNewData(mList);
        startRefresh();

    }

    @Override
    public void onRefresh() {
        page = 1;
        MyHttp.getSysMsg(page,100*10000,this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        MyHttp.getSysMsg(page, 10, this);

    }


    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        if (actionId == API.getSysMsg.id) {
            // A page-1 response replaces the old messages; later pages append to them.
            if (page == 1) {
                mList.clear();
            }
            List<SystemMsgInfo.ListBean> list = (List<SystemMsgInfo.ListBean>) response.getData();
            if (list!=null&&!list.isEmpty()){
                mList.addAll(list);
                // Reverses the whole list, not just the new items. Page 1 [a,b,c] becomes [c,b,a],
                // and appending [d] then gives [c,b,a,d], which reverses to [d,a,b,c].
                Collections.reverse(mList);

                mAdapter.notifyDataSetChanged();
            }
        }
        // Runs after every response, so the list reports no more data after the first load.
        mAdapter.loadMoreEnd(true);
        stopRefresh();
    }

    private void ListSort(List<SystemMsgInfo.ListBean> list) { //排序函数，按创建时间从新到旧
        Collections.sort(list, new Comparator<SystemMsgInfo.ListBean>() {
            @Override
            public int compare(SystemMsgInfo.ListBean o1, SystemMsgInfo.ListBean o2) {
                int result = 0;
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1=format.parse(o1.getCreateTime());
                    Date dt2= format.parse(o2.getCreateTime());
                    if (dt1.getTime() > dt2.getTime()){
                        result=-1;
                    }else if (dt1.getTime() < dt2.getTime()){
                        result=1;
                    }else {
                        result = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });
    }


    @Override
    public void onError(BaseResponse response, int actionId) {
        // Only the refresh spinner stops; page keeps any value that load-more already incremented.
        stopRefresh();
    }
}
