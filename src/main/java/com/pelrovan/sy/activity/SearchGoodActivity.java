/*
 * Lets the user search goods by keyword in a paged list and pick one to hand back to the caller.
 * toSearch trims the keyword, stores it, and calls searchGoods, which resets page to 1. Reaching
 * the list's end triggers onLoadMoreRequested, which raises page and requests the next one with
 * the stored mKeyword. onHttpResponse uses the shared page counter to choose between replacing and
 * appending, and compares current and total page to allow or end further loading. Tapping an item
 * asks for confirmation, then returns it as extra "INFO" with result code 700 and finishes.
 */
package com.pelrovan.sy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.SearchAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SearchGoodActivity extends BaseActivity implements HttpCallback, BaseQuickAdapter.RequestLoadMoreListener, TextView.OnEditorActionListener {

    private SearchAdapter mAdapter;
    private String mKeyword;
    /**
     * 1-based page of the latest request: searchGoods resets it, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    @BindView(R.id.et_keywords)
    EditText mEdtKeywords;
    @BindView(R.id.rl_left)
    RelativeLayout mRlBack;
    @BindView(R.id.rl_right)
    RelativeLayout mRlSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_good;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchAdapter(R.layout.item_other_goods);
        mAdapter.setFrom(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Uses mAdapter, so initView must have created it before this runs.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mEdtKeywords.setOnEditorActionListener(this);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data list, which holds the page 1 list
                // plus any appended pages.
                final GoodsInfo.ListBean goodInfo = (GoodsInfo.ListBean) adapter.getData().get(position);
                new AlertDialog.Builder(SearchGoodActivity.this).setMessage("是否发送该商品?")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.putExtra("INFO", goodInfo);
                                // The chosen item goes back under extra "INFO" with result code
                                // 700; answering "否" only closes the dialog.
                                setResult(700, intent);
                                finish();
                            }
                        }).setNegativeButton("否", null).show();

            }
        });
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearch(v);
            }
        });
    }

    public void searchGoods(String keyword) {
        showLoadDialog();
        // Resetting the page makes the response replace the list instead of appending to it.
        page = 1;
        // Takes the keyword as a parameter, while load-more reads mKeyword; toSearch sets both to
        // the same value.
        MyHttp.searchGoods(page, keyword, this);
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // Only responses for the getGoodsList action are handled.
        if (actionId == API.getGoodsList.id) {
            GoodsInfo goodsInfo = (GoodsInfo) response.getData();
            if (goodsInfo != null) {
                if (page == 1) {
                    mAdapter.setNewData(goodsInfo.getList());
                    // For example, page 1 of 3 turns load-more on, while page 1 of 1 turns it off.
                    if (goodsInfo.getCurrentPage() < goodsInfo.getTotalPage()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                    // The list is replaced either way; an empty first page also gets a toast.
                    if (goodsInfo.getList().size() == 0) {
                        Utils.showToast("没有搜索到符合的结果");
                    }
                } else {
                    mAdapter.addData(goodsInfo.getList());
                    // For example, page 2 of 3 completes this load and allows more, while page 3
                    // of 3 ends loading for good.
                    if (goodsInfo.getCurrentPage() < goodsInfo.getTotalPage()) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            } else {
                // A null result ends a pending load-more with a failure and steps its page back,
                // so the retry asks for it again; for page 1 it clears the list.
                if (mAdapter.isLoading()) {
                    page--;
                    mAdapter.loadMoreFail();
                } else if (page == 1) {
                    mAdapter.setNewData(null);
                }
            }
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // A failed load-more is reported and its page stepped back, so the retry asks for it again.
        dismissLoadDialog();
        if (actionId == API.getGoodsList.id && mAdapter.isLoading()) {
            page--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request, so the response sees page > 1 and appends. From page
        // 2 this asks for 3, and on failure page returns to 2.
        page++;
        MyHttp.searchGoods(page, mKeyword, this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is consumed; other actions return false for default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            toSearch(textView);
            return true;
        }
        return false;
    }

    private void toSearch(View v) {
        // The trimmed keyword is stored for later load-more requests, and an empty one only shows
        // a toast.
        mKeyword = mEdtKeywords.getText().toString().trim();
        if (TextUtils.isEmpty(mKeyword)) {
            Utils.showToast("请输入关键字");
        } else {
            KeyboardUtils.hideInputSoft(this, v);
            searchGoods(mKeyword);
        }
    }
}
