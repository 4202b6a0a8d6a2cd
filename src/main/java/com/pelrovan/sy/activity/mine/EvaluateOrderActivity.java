/*
 * Collects a review for each item of an order and submits them all together. initData reads the
 * order id and requests the order's items, and mAdapter is created only when that answer arrives.
 * Images picked for a row come back through onActivityResult, with the row index as the request
 * code. They are uploaded, and the returned URLs are stored on that row; mPosiont remembers the
 * row between the request and its answer. The title's right button builds one JSON object per item
 * and posts the array; on success it broadcasts an order-list refresh, opens OrderActivity and
 * finishes.
 */
package com.pelrovan.sy.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.EvaluateAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.OrderEvaluateInfo;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */

public class EvaluateOrderActivity extends BaseActivity implements HttpCallback, View.OnClickListener {
    private EvaluateAdapter mAdapter;
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private long orderId;
    private ArrayList<String> mUpImageList;
    private int mPosiont;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_evaluate_order;
    }

    @Override
    protected void initData() {
        orderId = getIntent().getLongExtra("orderId", 0);
        getData();
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("发表评论");
        mTitleView.setRightContent("发布");
        mTitleView.setRightTextColor(R.color.color_ff6e00);

        mImmersionBar.keyboardEnable(true).init();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));

    }

    private void getData() {
        showLoadDialog();
        MyHttp.getOrderComment(orderId, this);
    }

    @Override
    protected void setListener() {
        mTitleView.setRightClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are matched against row indices, so a result is handled only for a code
        // below the item count; with three rows, code 2 selects row 2 and code 5 is ignored.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (requestCode == i) {
                mPosiont = i;
                // The paths returned for the row are kept in mUpImageList so the upload response
                // can hand them back to the same row's picker.
                mUpImageList = mAdapter.getImagePickUtilseslist().get(i).onActivityResultTwo(requestCode, resultCode, data);
                showLoadDialog();
                MyHttp.upAllFile(mUpImageList, this);
                break;
            }
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        // Every response closes the loading dialog before branching on which request it answers.
        dismissLoadDialog();
        if (actionId == API.getOrderComment.id) {
            OrderEvaluateInfo orderEvaluateInfo = (OrderEvaluateInfo) response.getData();
            // The adapter is created only here, once the items are known; commit returns early
            // until then.
            mAdapter = new EvaluateAdapter(R.layout.item_evaluate_order);
            mRecyclerview.setAdapter(mAdapter);
            mAdapter.setNewData(orderEvaluateInfo.getCommodityOrders());
        } else if (actionId == API.upAllPic.id) {
            // The row's picker gets the local paths to display, while the row stores the server's
            // returned URLs, which commit later sends.
            mAdapter.getImagePickUtilseslist().get(mPosiont).handleData(mUpImageList);
            List<String> list = (List<String>) response.getData();
            mAdapter.getData().get(mPosiont).setImgList(list);

        } else if (actionId == API.commitComment.id) {
            Bundle bundle = new Bundle();
            bundle.putLong("orderId", orderId);
            // The order id goes with the REFRESH_ORDER_LIST broadcast so listeners know which
            // order was reviewed.
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_ORDER_LIST, bundle);
            Intent intent = new Intent(this, OrderActivity.class);
            startActivity(intent);
            Utils.showToast("评论成功");
            finish();
        }
    }


    @Override
    public void onError(BaseResponse response, int actionId) {
        // Errors only close the dialog; if the item request failed, mAdapter stays null and commit
        // does nothing.
        dismissLoadDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                commit();
                break;
        }
    }

    private void commit() {
        // Nothing to submit when no items are loaded (also when loading them failed).
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {

            return;
        }
        try {
            // Builds one object per row, in adapter order; a row without text stops the whole
            // submission with a toast, so nothing is sent until every item has content.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                JSONObject mObject = new JSONObject();
                JSONArray picArr = new JSONArray();
                for (int j = 0; j < mAdapter.getData().get(i).getImgList().size(); j++) {
                    picArr.put(mAdapter.getData().get(i).getImgList().get(j));
                }
                // URLs are sent as the string form of a JSON array, so two URLs become one string
                // value; with no images, putting null leaves the key out of the object.
                if (picArr.length() != 0) {
                    mObject.put("commentImageUrls", picArr.toString());
                } else {
                    mObject.put("commentImageUrls", null);
                }
                mObject.put("commodityId", mAdapter.getData().get(i).getCommodityId());
                String content = mAdapter.getData().get(i).getContent();
                if (TextUtils.isEmpty(content)) {
                    showToast("请填写留言");
                    return;
                }
                mObject.put("content", content);
                mObject.put("distributionEvaluation", mAdapter.getData().get(i).getDistributionEvaluation());
                mObject.put("drugEvaluation", mAdapter.getData().get(i).getDrugEvaluation());
                mObject.put("serviceEvaluation", mAdapter.getData().get(i).getServiceEvaluation());
                jsonArray.put(mObject);

            }
            showLoadDialog();
            Utils.d("json--------:" + jsonArray.toString());
            // The whole array goes as a single string together with the order id; the response is
            // handled under API.commitComment.
            MyHttp.commitComment(orderId, jsonArray.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
