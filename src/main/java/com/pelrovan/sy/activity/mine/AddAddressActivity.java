/*
 * Collects a receiver name, phone, a province/city/district and a detailed address, then saves
 * them with MyHttp.updateAddress, either as a new entry (no "data" extra) or as an edit of the
 * entry passed in. Coordinates come from the edited entry, from a location fix broadcast as
 * REFRESH_LOCATION after initView starts LocationManager through mHandler, or from a place picked
 * on the screen opened by location_tv. If no nonzero coordinates are held at save time, the text
 * address is geocoded first and listener sends the save. The region tree is fetched on first use
 * of the region row and flattened into three parallel picker lists.
 */
package com.pelrovan.sy.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.pelrovan.sy.MyApplication;
import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.manager.LocationManager;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.ProvinceCityInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;
import com.bigkoo.pickerview.OptionsPickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址操作（添加/编辑）
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener,HttpCallback,
        BroadNotifyUtils.MessageReceiver{

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.rl_choice_address)
    RelativeLayout mRlChoiceAddress;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_details_address)
    EditText mEtDetailsAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    /**
     * Region chosen in the picker or copied from the edited entry; sent as separate fields on
     * save, while mTvAddress shows them joined.
     */
    private String mProvince;//省
    private String mCity;//市
    private String mArea;//区
    /**
     * 0 when adding (no "data" extra), 1 when editing mData; decides whether updateAddress gets
     * false and -1 or the entry's default flag and id.
     */
    private int type; //是否编辑
    private String mName;
    private String mPhone;
    private String mAddress;
    private String mDetailsAdd;//详细地址
    private MyAddressInfo.ListBean mData;
    /**
     * Request code for the place-picking screen opened from location_tv; onActivityResult reads
     * only results carrying it.
     */
    private final int REQ_CODE = 10010;
    /**
     * Baidu geocoder called only from addAddress when coordinates are missing; its answers arrive
     * on listener and it is destroyed in onDestroy.
     */
    private GeoCoder mMSearch;
    private List<ProvinceCityInfo.DataBean> mProvinceData;
    /**
     * Parallel picker data built by getProvinceCityMsg: province i in mProvinceList has its cities
     * in mCityList.get(i), and city j of it has its districts in mAreaList.get(i).get(j).
     */
    private List<String> mProvinceList = new ArrayList<>();
    private List<List<String>> mCityList = new ArrayList<>();
    private List<List<List<String>>> mAreaList = new ArrayList<>();
    @BindView(R.id.location_tv)
    TextView locationTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // A serialized entry under "data" means edit mode; its region and coordinates are copied
        // so that saving without relocating keeps them.
        mData = (MyAddressInfo.ListBean) getIntent().getSerializableExtra("data");
        if (mData == null) {
            type = 0;
            mTitleView.setTitle("添加收货地址");
            // Location is started only in add mode, since an edited entry already carries
            // coordinates.
            mHandler.sendEmptyMessage(1);
        }else {
            type = 1;
            mTitleView.setTitle("编辑收货地址");
            locationTv.setText("如需更改地址请点击此处进行定位");
            mProvince = mData.getDetailedProvince();
            mCity = mData.getDetailedCity();
            mArea = mData.getDetailedDistrict();
            addressLon = mData.getLng();
            addressLat = mData.getLat();
        }

        mMSearch = GeoCoder.newInstance();
        mTitleView.setRightContent("保存");
        mTitleView.setRightTextColor(R.color.color_ff6e00);


        if (type == 1) {
            mEtName.setText(mData.getLogisticsName());
            // Puts the cursor after the prefilled text; the entry's name, phone and detailed
            // address must be non-null here, as their lengths are read.
            mEtName.setSelection(mData.getLogisticsName().length());

            mEtPhone.setText(mData.getPhoneMobile());
            mEtPhone.setSelection(mData.getPhoneMobile().length());


            // Joins the three parts with no separator, the same format the picker writes into
            // mTvAddress.
            mTvAddress.setText((mData.getDetailedProvince() + "" + mData.getDetailedCity() + "" + mData.getDetailedDistrict()));

            mEtDetailsAddress.setText(mData.getDetailedAddress());
            mEtDetailsAddress.setSelection(mData.getDetailedAddress().length());


        }
    }

    @Override
    protected void setListener() {
        // Registers for REFRESH_LOCATION broadcasts handled in onMessage; removed again in
        // onDestroy.
        BroadNotifyUtils.addReceiver(this);
        mTitleView.setRightClickListener(this);
        mRlChoiceAddress.setOnClickListener(this);
        locationTv.setOnClickListener(this);
        mMSearch.setOnGetGeoCodeResultListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_tv:
                ActivityJumpUtils.jumpAddressSelectActivity(this,REQ_CODE);
                break;
            case R.id.rl_choice_address:
                KeyboardUtils.hideInputSoft(this, mEtName);
                // The region tree is requested only while mProvinceData is empty; after the first
                // answer, onHttpResponse opens the picker and later taps open it directly.
                if (mProvinceData != null && mProvinceData.size() > 0) {
                    //显示地址选择器
                    showChoiceAddress();
                } else {
                    //  查询地址的(省市区)
                    MyHttp.getProvinceCity(this);
                }

                break;
            // The title bar's right-hand save area, hooked up through setRightClickListener.
            case R.id.rl_right:
                addAddress();
                break;
            default:
                break;
        }
    }

    /**
     * Checks name, phone, detailed address and region in that order, showing a toast for the first
     * empty one only. Then a request goes out at once when both coordinates are nonzero, with the
     * detailed address prefixed by mLocationName; otherwise the address is geocoded and listener
     * sends the request.
     */
    private void addAddress() {
        mName = mEtName.getText().toString().trim();
        mPhone = mEtPhone.getText().toString().trim();
        mAddress = mTvAddress.getText().toString().trim();
        mDetailsAdd = mEtDetailsAddress.getText().toString().trim();


        if (TextUtils.isEmpty(mName)) {
            Utils.showToast("请输入收货人");
        } else if (TextUtils.isEmpty(mPhone)) {
            Utils.showToast("请输入联系电话");
        } else if (TextUtils.isEmpty(mDetailsAdd)) {
            Utils.showToast("请输入详细地址");
        } else if (TextUtils.isEmpty(mAddress)) {
            Utils.showToast("请选择所在地区");
        } else {
            showLoadDialog();
            /*
               提交 添加/ 修改 地址
             */
            Utils.d("address:"+mArea+mAddress);
            // A zero in either coordinate counts as no location: lat 30.5 with lon 0 still goes to
            // the geocoder.
            if (addressLat != 0 && addressLon != 0){
                if (type == 0) {
                    // A new entry is sent as not default and with id -1.
                    MyHttp.updateAddress(mProvince, mCity, mArea, mLocationName + mDetailsAdd, mName, mPhone, false, -1,addressLon,addressLat, this);
                } else {
                    MyHttp.updateAddress(mProvince, mCity, mArea, mLocationName + mDetailsAdd, mName, mPhone, mData.isDefaultAddress(), mData.getInfraReceAddressId(),addressLon,addressLat, this);
                }
            }else {
                // Geocodes the region text plus the typed detailed address within mCity; the
                // loading dialog stays up until listener answers.
                mMSearch.geocode(new GeoCodeOption().city(mCity).address(mAddress + mDetailsAdd));
            }
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {
        showLoadDialog();
    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // Region tree: kept so later taps skip the request, flattened into the picker lists, then
        // shown.
        if (actionId == API.getProvinceCity.id) {
            mProvinceData = (List<ProvinceCityInfo.DataBean>) response.getData();
            getProvinceCityMsg(response);
            //  显示地址选择器
            showChoiceAddress();
        } else if (actionId == API.updateAddress.id) {
            // Save succeeded: other screens are told to reload addresses, the server's saved entry
            // is handed back as the result, and the screen closes.
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_ADDRESS, null);
            MyAddressInfo.ListBean addressInfo = (MyAddressInfo.ListBean) response.getData();
            Intent intent = new Intent();
            intent.putExtra("data", addressInfo);
            setResult(RESULT_OK, intent);
            finish();
            KeyboardUtils.hideInputSoft(this, mEtName);
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Only the dialog is hidden; the form keeps its contents.
        dismissLoadDialog();
    }


    /**
     * 展示省市区的选择框
     */
    private void showChoiceAddress() {
        // getProvinceCityMsg adds no rows when the tree is empty, so there is nothing to pick.
        if (mProvinceList.size() == 0) {
            return;
        }

        OptionsPickerView option = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                List<String> areaList;
                if (mProvinceList.size() > 0 && mCityList.size() > 0 && mAreaList.size() > 0) {
                    // Cleared first so that a city with no districts leaves mArea null instead of
                    // a district from an earlier pick.
                    mProvince = null;
                    mCity = null;
                    mArea = null;

                    mProvince = mProvinceList.get(options1);
                    mCity = mCityList.get(options1).get(options2);
                    areaList = mAreaList.get(options1).get(options2);
                    // A city without districts has an empty list, so mArea stays null and only
                    // province and city are shown.
                    if (areaList != null && areaList.size() > 0) {
                        mArea = areaList.get(options3);

                    }
                }
                Utils.eCut("mProvince = " + mProvince);

                Utils.eCut("mCity = " + mCity);

                Utils.eCut("mArea = " + mArea);

                if (mArea == null) {
                    mTvAddress.setText(mProvince + mCity);
                } else {
                    mTvAddress.setText(mProvince + mCity + mArea);
                }

            }
        }).setSubmitText("完成")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(18)
                .setSubmitColor(getResources().getColor(R.color.color_ff6e00))
                .setCancelColor(getResources().getColor(R.color.color_ff6e00))
                .setBgColor(Color.WHITE)
                .setContentTextSize(20)
                .setLinkage(true)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // The three parallel lists drive the linked wheels; selection starts at the first row of
        // each every time.
        option.setPicker(mProvinceList, mCityList, mAreaList);
        option.show();
    }


    /**
     * 获取 省/市/区 的方法
     *
     * @param response
     */
    private void getProvinceCityMsg(BaseResponse response) {
        // For each province, appends its name, its list of city names and a list of district
        // lists, one per city. The lists are never cleared, so each call adds to what is already
        // there.
        List<ProvinceCityInfo.DataBean> list = (List<ProvinceCityInfo.DataBean>) response.getData();
        if (list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            mProvinceList.add(list.get(i).getName());
            List<String> cityStr = new ArrayList<>();
            List<List<String>> areaStr = new ArrayList<>();
            List<ProvinceCityInfo.DataBean.SonsBeanX> cityList = list.get(i).getSons();
            // A province without cities gets one empty city name and one empty district list, so
            // the three lists stay the same length and the wheels stay aligned.
            if (cityList == null || cityList.size() <= 0) {
                cityStr.add("");
                List<String> areaList = new ArrayList<>();
                areaStr.add(areaList);
            } else {
                for (int j = 0; j < cityList.size(); j++) {
                    String cityName = cityList.get(j).getName();
                    cityStr.add(cityName);
                    List<String> areaList = new ArrayList<>();
                    // A city with null sons still gets an empty district list, keeping district
                    // indexes in step with cityStr.
                    if (cityList.get(j) != null && cityList.get(j).getSons() != null) {
                        for (int m = 0; m < cityList.get(j).getSons().size(); m++) {
                            String areaName = cityList.get(j).getSons().get(m).getName();
                            areaList.add(areaName);
                        }
                    }
                    areaStr.add(areaList);
                }
            }

            mCityList.add(cityStr);
            mAreaList.add(areaStr);
        }

    }


    //坐标偏移换算
    private LatLng pianyi(double lon, double lat) {
        double PI = 3.14159265358979324;
        double x = lon;
        double y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        lon = z * Math.cos(theta) + 0.015;
        lat = z * Math.sin(theta) + 0.006;
        LatLng newcenpt = new LatLng(lat, lon);
        return newcenpt;
    }


    /**
     * Receives mMSearch's answers to the geocode request made in addAddress.
     */
    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        //地理编码查询纬度经度
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // A missing or failed result hides the dialog and asks for a correct address; nothing
            // is saved.
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址有误
                dismissLoadDialog();
                Utils.showToast("当前地址解析出错啦~请填写正确地址");
            } else {
                Utils.d("lon:"+geoCodeResult.getLocation().longitude + ",lat:"+geoCodeResult.getLocation().latitude);
                // The coordinates are stored so that a later save skips the geocoder; the request
                // then matches addAddress except that the detailed address is sent without
                // mLocationName in front.
                addressLon = geoCodeResult.getLocation().longitude;
                addressLat = geoCodeResult.getLocation().latitude;
                if (type == 0) {
                    MyHttp.updateAddress(mProvince, mCity, mArea, mDetailsAdd, mName, mPhone, false, -1,addressLon,addressLat, AddAddressActivity.this);
                } else {
                    MyHttp.updateAddress(mProvince, mCity, mArea, mDetailsAdd, mName, mPhone, mData.isDefaultAddress(), mData.getInfraReceAddressId(),addressLon,addressLat, AddAddressActivity.this);
                }
            }
        }

        //反地理编码查询地址
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Only failures are handled: they show a toast and hide the dialog.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                //未找到结果
                Utils.showToast("当前地址解析出错啦~");
                dismissLoadDialog();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMSearch != null) {
            mMSearch.destroy();
        }
        BroadNotifyUtils.removeReceiver(this);
    }

    /**
     * Message 1 starts a LocationManager with the application context. It is sent from initView in
     * add mode and again 3000 ms after each fix without an address, so location is retried until a
     * fix has one.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    new LocationManager(MyApplication.getContext()).start();//开启定位监听服务  进行定位
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked place replaces the coordinates and the location name. The name is the Android
        // Geocoder's sub-locality, if any, followed by the place name, for example a district
        // followed by a building name.
        if (requestCode == REQ_CODE && resultCode == RESULT_OK) {
            mLocationName= "";
            PoiInfo info = data.getParcelableExtra("info");
            addressLon = info.location.longitude;
            addressLat = info.location.latitude;
            //根据经纬度获取地址
            Geocoder geocoder = new Geocoder(AddAddressActivity.this);
            List<Address> addresses = null;
            try {
                // An IOException, a null sub-locality or no result leaves mLocationName as just
                // info.name.
                addresses = geocoder.getFromLocation(addressLat, addressLon, 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    String subLocality = address.getSubLocality();//区信息
                    if (subLocality != null) {
                        mLocationName += subLocality;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mLocationName+=info.name;
            locationTv.setText(mLocationName);
            locationSuccess = true;
        }
    }

    /**
     * Place or street text shown on location_tv and put before the detailed address when saving
     * with known coordinates; set by onMessage or onActivityResult.
     */
    private String mLocationName = "";
    private boolean locationSuccess = false;
    /**
     * 0 means unknown; addAddress geocodes when either value is 0.
     */
    private double addressLat;
    private double addressLon;

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        switch (receiverType) {
            case NoticeType.REFRESH_LOCATION://定位
                BDLocation mBDLocation = bundle.getParcelable("location");
                /**
                 * address的构成要素：
                 * 省/直辖市 市 区/县 乡/镇 村 道路号  门牌号
                 * 定位失败则地址为空字符串就像下面
                 */
                if (TextUtils.isEmpty(mBDLocation.getAddrStr())){
                    // A fix with no address text counts as failure: the name is cleared and
                    // mHandler retries in 3000 ms, while any coordinates held from before are
                    // kept.
                    locationTv.setText("定位失败");
                    locationSuccess = false;
                    mLocationName = "";
                    mHandler.sendEmptyMessageDelayed(1,3000);
                }else {
                    locationSuccess = true;
                    // The name is district plus street, or street alone when district is null.
                    String district = mBDLocation.getDistrict();
                    if (district != null){
                        mLocationName = district + mBDLocation.getStreet();
                    }else {
                        mLocationName = mBDLocation.getStreet();
                    }

                    locationTv.setText(mLocationName);
                    addressLon = mBDLocation.getLongitude();
                    addressLat = mBDLocation.getLatitude();
                }
                break;
        }
    }


    private LatLng convert(double lon ,double lat){
        LatLng llSignIn = new LatLng(lat, lon);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // 待转换坐标
        converter.coord(llSignIn);
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }
}
