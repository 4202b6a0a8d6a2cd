/*
 * Lets the user type a place keyword, turns it into a coordinate, lists points of interest near
 * that coordinate and returns the tapped one. Control passes in steps through mHandler. The search
 * key stores the keyword and posts message 1, which geocodes it. A successful geocode stores
 * targetLng and posts message 2, which runs a nearby search with the same keyword and a radius of
 * 1000. The POI callback refills the list behind the adapter. Tapping a row finishes with
 * RESULT_OK and the PoiInfo under "info".
 */
package com.pelrovan.sy.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.PoiSearchAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.util.baidumaputil.PoiSerachUtil;
import com.pelrovan.sy.view.RBaseItemDecoration;
import com.pelrovan.sy.view.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {


    @BindView(R.id.title_tv)
    TitleView titleTv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private PoiSearchAdapter adapter;
    /**
     * The adapter is given this list once, so the code always changes it in place and then
     * notifies the adapter.
     */
    private List<PoiInfo> poiInfoList = new ArrayList<>();
    private PoiSerachUtil poiSerachUtil;
    private PoiSearch poiSearch;
    private LatLng targetLng;
    private GeoCoder geoCoder = null; // 地理编码检索实例
    /**
     * Default keyword. Each non-empty search input replaces it before geocoding.
     */
    private String keyword = "广州";
    @Override
    protected int setLayoutId() {
        return R.layout.activity_address_search;
    }

    @Override
    protected void initView() {


        titleTv.setTitle("地址搜索");

        adapter = new PoiSearchAdapter(R.layout.item_poi_search_result);
        adapter.setNewData(poiInfoList);
        adapter.setOnItemClickListener(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RBaseItemDecoration());
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false leaves the event unconsumed,
                // so the editor's default handling still applies.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideInputSoft(AddressSearchActivity.this,searchEt);
                    String input = searchEt.getText().toString();
                    // Empty input only shows a prompt. Nothing is searched, and the old keyword
                    // and rows stay.
                    if(TextUtils.isEmpty(input)){
                        Utils.showToast("请输入关键词");
                    }else {
                        keyword = input;
                        // keyword must be assigned before this, because message 1 reads it when
                        // the handler runs.
                        mHandler.sendEmptyMessage(1);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent();
        // position indexes poiInfoList directly, and this matches the rows because the adapter
        // shows that same list.
        intent.putExtra("info", poiInfoList.get(position));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
    @Override
    protected void initData() {


        // Both search objects report back to this activity and are released in onDestroy.
        poiSerachUtil = PoiSerachUtil.getInstance();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        poiSearch.destroy();
        geoCoder.destroy();

    }

    @Override
    public void onGetPoiResult(final PoiResult poiResult) {

        List<PoiInfo> allPoi = poiResult.getAllPoi();
        // A null list shows a prompt and leaves the previous rows on screen. Otherwise the whole
        // list is replaced.
        if (allPoi == null){
            Utils.showToast("请输入更详细的关键词");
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
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // On failure targetLng keeps its old value and no nearby search is started.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Utils.showToast("没有符合的结果，请重新输入关键词搜索");
        } else {
            targetLng = geoCodeResult.getLocation();
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    geoCoder.geocode(new GeoCodeOption().city(" ").address(keyword));                  //关键词转换经纬度
                    break;
                case 2:
                    //以目标经纬度进行周边检索
                    Log.e("poiSearch", "poiSearch msg: keyword" + keyword + "\ntargetLng:" + targetLng.latitude + "--" + targetLng.longitude);
                    poiSearch.searchNearby(poiSerachUtil.createNearbySearchOption(keyword,targetLng,1000));
                    break;
            }
            return true;
        }
    });
}
