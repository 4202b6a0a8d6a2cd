/*
 * Shows a delivery's rider details and tracks the rider on a Baidu map by polling the
 * delivery-progress endpoint. The order passed in the intent supplies the order id and the fixed
 * rider fields. Each progress answer sets the estimated arrival time and starts a biking route
 * search from the rider's position to the user's, and the route listener draws the result. The
 * Handler drives polling: success and error responses both schedule message 1 thirty seconds
 * later, and message 1 sends the next request. Teardown clears pending messages, and responses
 * that arrive after destruction return before rescheduling, so polling stops with the screen.
 */
package com.pelrovan.sy.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.DeliverLocInfo;
import com.pelrovan.sy.modle.DeliverProgressInfo;
import com.pelrovan.sy.modle.OrderInfo;
import com.pelrovan.sy.util.DateUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;
import com.pelrovan.sy.view.map.BikingRouteOverlay;

public class LookDeliverActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.bmapView)
    MapView mBmapView;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Order handed over by the caller under the "orderInfo" extra; initData reads it without a
     * null check, so the extra is required.
     */
    private OrderInfo.ListBean mOrderInfo;
    private BaiduMap mBaiduMap;
    /**
     * Route search created in initView and released in onDestroy; setListener attaches its result
     * listener, so initView must have run before setListener.
     */
    private RoutePlanSearch mSearch;
    private long mOrderId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_deliver;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("查看配送进度");
        mBaiduMap = mBmapView.getMap();
        mSearch = RoutePlanSearch.newInstance();
    }

    @Override
    protected void initData() {
        mOrderInfo = (OrderInfo.ListBean) getIntent().getSerializableExtra("orderInfo");
        mOrderId = mOrderInfo.getOrderId();
        mTvName.setText(mOrderInfo.getSpName());
        mTvPhone.setText(mOrderInfo.getSpMobile());
        mTvCode.setText(mOrderInfo.getJobNumber());
        mTvService.setText(mOrderInfo.getServicePhone());
        showLoadDialog();
        // Message 1 makes the handler issue a progress request; later polls come from the
        // 30-second rescheduling in the response callbacks.
        mHandler.sendEmptyMessage(1);
        MyHttp.deliverProgress(mOrderId, this);
    }

    /**
     * Created with the looper of the thread that builds the activity, so poll requests are issued
     * on that thread; only what == 1 is handled, and returning true marks every message consumed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MyHttp.deliverProgress(mOrderId, LookDeliverActivity.this);
                    break;
            }
            return true;
        }
    });

    @Override
    protected void setListener() {
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            // Only a successful result with at least one route line is drawn. The first line goes
            // into a new overlay that also receives marker clicks, is added to the map, and the
            // camera zooms to fit it.
            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Utils.showToast("抱歉，未找到结果");
                    return;
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                    result.getSuggestAddrInfo();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (result.getRouteLines().size() >= 1) {
                        BikingRouteLine bikingRouteLine = result.getRouteLines().get(0);
                        BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        overlay.setData(bikingRouteLine);
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    } else {
                        Utils.eCut("route result", "结果数<0");
                        return;
                    }
                }
            }
        });
    }

    /**
     * Rider position and start node of the latest route search, overwritten on each progress
     * response.
     */
    private LatLng fromLl;
    private PlanNode stNode;

    /**
     * Map view and route search are released after the base class teardown, and the poll stops.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mBmapView.onDestroy();
        mSearch.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is told about resume and pause so that it follows the activity's lifecycle.
        mBmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBmapView.onPause();
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        if (isDestroyed()) {
            // An answer to a request sent before the screen closed: the poll stays stopped.
            return;
        }
        dismissLoadDialog();
        if (actionId == API.getDeliverLoc.id) {
            DeliverLocInfo data = (DeliverLocInfo) response.getData();
        } else if (actionId == API.DELIVER_PROGRESS.id) {
            DeliverProgressInfo deliverProgressInfo = (DeliverProgressInfo) response.getData();
            Utils.eCut("distance" + deliverProgressInfo.distance);
            Utils.eCut("duration" + deliverProgressInfo.duration);
            Utils.eCut("lat" + deliverProgressInfo.userLat);
            Utils.eCut("lng" + deliverProgressInfo.userLng);

            // duration is in seconds. It is scaled to milliseconds and added to the current time
            // to get the estimated arrival instant. For example, duration 600 adds 600000 ms, and
            // an arrival whose time part is 14:35:20 is cut at its last colon and shown as 14:35.
            long duration = deliverProgressInfo.duration;
            long timeStamp = System.currentTimeMillis();
            Utils.eCut("timeStamp = " + timeStamp);
            long endTime = timeStamp + duration * 1000;
            Utils.eCut("endTime = " + endTime);
            String endTimeStr = DateUtils.DateTotime(endTime, "yyyy-MM-dd HH:mm:ss");
            Utils.eCut("endTimeStr = " + endTimeStr);
            // The text after the space is the HH:mm:ss part of the pattern above.
            String time = endTimeStr.split(" ")[1];
            int lastColon = time.lastIndexOf(":");
            String hourMinute = time.substring(0, lastColon);
            mTvTime.setText(hourMinute);
            fromLl = new LatLng(deliverProgressInfo.distributorLat, deliverProgressInfo.distributorLng);
            stNode = PlanNode.withLocation(fromLl);
            PlanNode enNode = PlanNode.withLocation(new LatLng(deliverProgressInfo.userLat, deliverProgressInfo.userLng));
            // The biking route result arrives asynchronously in the listener set in setListener.
            mSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
        }
        // This line runs for every response id, so each answer schedules the next poll 30 seconds
        // later.
        mHandler.sendEmptyMessageDelayed(1, 30000);
    }


    @Override
    public void onError(BaseResponse response, int actionId) {
        if (isDestroyed()) {
            return;
        }
        dismissLoadDialog();
        Global.showToast(response.getMsg());
        // The server message is shown, and a failed poll still schedules the next one after 30
        // seconds.
        mHandler.sendEmptyMessageDelayed(1, 30000);
    }
}
