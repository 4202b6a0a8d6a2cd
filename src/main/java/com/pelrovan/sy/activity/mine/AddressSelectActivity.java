/*
 * Shows a map and lists points of interest near a chosen spot, returning the tapped one, or the
 * one picked in the search screen, to the caller. Shortly after start, message 1 starts location.
 * A REFRESH_LOCATION message delivered through BroadNotifyUtils then centres the map, builds the
 * keyword from the address parts and posts message 2. Message 2 runs a nearby search with a radius
 * of 1500. Each time the map stops moving, its centre is reverse geocoded, and the returned
 * address becomes the keyword for a new nearby search. POI results replace the list behind the
 * adapter.
 */
package com.pelrovan.sy.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.PoiSearchAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.manager.LocationManager;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.util.baidumaputil.PoiSerachUtil;
import com.pelrovan.sy.view.RBaseItemDecoration;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener,
        OnGetPoiSearchResultListener, BroadNotifyUtils.MessageReceiver, OnGetGeoCoderResultListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.title_tv)
    TitleView mTitleView;
    @BindView(R.id.bd_mapview)
    MapView bdMapview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private BaiduMap mBaiduMap;
    private PoiSearchAdapter adapter;
    private PoiSerachUtil poiSerachUtil;
    private PoiSearch poiSearch;
    private LatLng targetLng;
    /**
     * Request code for the search screen. onActivityResult forwards a result only when it carries
     * this code.
     */
    private final int REQ_CODE = 10010;
    private List<PoiInfo> poiInfoList = new ArrayList<>();
    private GeoCoder geoCoder = null; // 地理编码检索实例
    private String keyword = "广州";//搜索关键词
    private String city = " ";
    @Override
    protected int setLayoutId() {
        return R.layout.activity_address_select;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("地址选择");
        // Registering as status listener makes every finished map movement lead to a reverse
        // geocode and then a nearby search.
        mBaiduMap = bdMapview.getMap();
        mBaiduMap.setOnMapStatusChangeListener(this);
        adapter = new PoiSearchAdapter(R.layout.item_poi_search_result);
        adapter.setNewData(poiInfoList);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RBaseItemDecoration());
        // Registered here and removed in onDestroy, so location messages reach this screen only
        // during that span.
        BroadNotifyUtils.addReceiver(this);
    }

    @OnClick({R.id.search_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.search_tv:
                //进入搜索页面
                ActivityJumpUtils.jumpAddressSearchActivity(this, REQ_CODE);
                break;
        }
    }
    @Override
    protected void initData() {
        poiSerachUtil = PoiSerachUtil.getInstance();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // Location is requested 500 ms after the search objects exist, because the callbacks it
        // leads to use them.
        mHandler.sendEmptyMessageDelayed(1,500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view gets its lifecycle calls forwarded from this activity's onDestroy, onResume
        // and onPause.
        bdMapview.onDestroy();
        poiSearch.destroy();
        geoCoder.destroy();
        BroadNotifyUtils.removeReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bdMapview.onResume();
        // The my-location layer is enabled only while the screen is resumed. onPause turns it off
        // again.
        mBaiduMap.setMyLocationEnabled(true);

    }

    @Override
    public void onPause() {
        super.onPause();
        bdMapview.onPause();
        mBaiduMap.setMyLocationEnabled(false);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        //地图移动结束 进行  经纬度转换地址
        targetLng = mapStatus.target;

        // The new centre in targetLng is turned into an address. onGetReverseGeoCodeResult then
        // uses that address as the keyword for a search around the same point.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location((targetLng)
                ));

    }

    @Override
    public void onGetPoiResult(final PoiResult poiResult) {

        List<PoiInfo> allPoi = poiResult.getAllPoi();
        // Unlike the search screen, a null result also empties the list, so no old rows stay under
        // the prompt.
        if (allPoi == null){
            Utils.showToast("请输入更详细的关键词");
            poiInfoList.clear();
            adapter.notifyDataSetChanged();
        } else {
            poiInfoList.clear();
            poiInfoList.addAll(allPoi);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {

        switch (receiverType) {
            case NoticeType.REFRESH_LOCATION:
                //获取经纬度
                BDLocation mBDLocation = bundle.getParcelable("location");
                // A fix without an address string counts as failed. Location is asked for again
                // after 5000 ms, and this repeats on each such failure.
                if(TextUtils.isEmpty(mBDLocation.getAddrStr())){
                    Utils.showToast("定位失败");
                    mHandler.sendEmptyMessageDelayed(1,5000);
                } else {
                    city =mBDLocation.getCity();
                    // The keyword is the city, district and street joined with no separator, and
                    // it is used as the search text for message 2.
                    keyword = mBDLocation.getCity()+mBDLocation.getDistrict()+ mBDLocation.getStreet();
                    targetLng = new LatLng(mBDLocation.getLatitude(),
                            mBDLocation.getLongitude());
                    MapStatus mMapStatus = new MapStatus.Builder()
                            .target(targetLng)
                            .zoom(18)
                            .build();

                    //地图状态改变相关属性
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    //使用地图状态更新地图状态
                    bdMapview.getMap().setMapStatus(mMapStatusUpdate);
                    mHandler.sendEmptyMessage(2);
                }
                break;
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    LocationManager manager = new LocationManager(MyApplication.getContext());        //开始定位
                    manager.start();
                    break;
                case 2:
                    //以目标经纬度进行周边检索
                    poiSearch.searchNearby(poiSerachUtil.createNearbySearchOption(keyword,targetLng,1500));
                    Log.e("poiSearch", "poiSearch msg: keyword" + keyword + "\ntargetLng:" + targetLng.latitude + "--" + targetLng.longitude);
                    break;
            }
            return true;
        }
    });

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {


    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A failed reverse geocode only logs. The keyword and the rows stay as they were.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Log.e("poiSearch", "无反编译结果");
        } else {
            keyword = reverseGeoCodeResult.getAddress();
            mHandler.sendEmptyMessage(2);

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent();
        // Rows map one to one onto poiInfoList, because that list backs the adapter.
        intent.putExtra("info", poiInfoList.get(position));
        setResult(Activity.RESULT_OK,intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen's result Intent is passed on unchanged. The caller therefore gets the
        // same "info" extra whichever screen the place was picked in.
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK){


            setResult(Activity.RESULT_OK,data);
            finish();

        }
    }
}
