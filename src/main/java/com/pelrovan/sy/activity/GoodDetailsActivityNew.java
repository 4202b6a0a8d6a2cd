/*
 * Product detail screen whose content is drawn by GoodDetailsFragment, which gets the detailsId
 * extra and the stored lat/lon as arguments. The activity handles the action bar. Favourite goes
 * to the fragment. Share fetches a share URL once and keeps it for later taps. Add-to-cart copies
 * the fragment's loaded goods into a cart item. The two consult buttons open the doctor list with
 * type 1 or 2, and the cart icon broadcasts SHOW_SHOPCAR_FRAGMENT before returning to the main
 * screen. The cart badge is kept current by REFRESH_SHOP_CAR_NUM broadcasts, and a
 * GET_SHOP_CAR_NUM broadcast is sent once the fragment is set up.
 */
package com.pelrovan.sy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.fragment.GoodDetailsFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.GoodsDetailsInfo;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.Utils;
import com.zzhoujay.richtext.RichText;

/**
 * 文件描述：商品详情Activity
 */
public class GoodDetailsActivityNew extends BaseActivity implements HttpCallback, BroadNotifyUtils.MessageReceiver {

    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_share)
    ImageView mIvShare;

    @BindView(R.id.level_car)
    RelativeLayout levelCar;
    @BindView(R.id.good_num_tv)
    TextView goodNumTv;
    /**
     * Several buttons read the loaded goods details from this fragment instead of keeping their
     * own copy.
     */
    private GoodDetailsFragment mGoodDetailsFragment;

    /**
     * Zero when the detailsId extra is absent.
     */
    private long mDetailsId;

    @BindView(R.id.tv_goods_add_car)
    TextView mTvGoodsAddCar;

    /**
     * Stays empty until a getShareUrl response brings a non-empty URL; after that, share taps skip
     * the request.
     */
    private String shareUrl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_good_details;
    }

    @Override
    protected void initView() {
        initFragment();
    }

    private void initFragment() {
        // The receiver is registered before the GET_SHOP_CAR_NUM broadcast below, so this activity
        // is already listening when count updates arrive.
        BroadNotifyUtils.addReceiver(this);
        mDetailsId = getIntent().getLongExtra("detailsId", 0);
        Utils.d("detailsId:" + mDetailsId);
        // Both coordinates fall back to 0 when nothing has been stored.
        float lat = PreferenceUtils.getFloat(this, "lat", 0);
        float lon = PreferenceUtils.getFloat(this, "lon", 0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mGoodDetailsFragment = new GoodDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("detailsId", mDetailsId);
        bundle.putFloat("lat", lat);
        bundle.putFloat("lon", lon);
        mGoodDetailsFragment.setArguments(bundle);
        ft.replace(R.id.fl_container, mGoodDetailsFragment).commit();
        BroadNotifyUtils.sendReceiver(NoticeType.GET_SHOP_CAR_NUM, null);
    }


    @Override
    public void onBefore(BaseResponse responsed, int actionId) {
        // Every request made with this callback shows the dialog here, and onHttpResponse or
        // onError dismisses it.
        showLoadDialog();

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if (actionId == API.getShareUrl.id) {
            shareUrl = (String) response.getData();
            // An empty URL leaves shareUrl empty, so the next share tap asks the server again.
            if (TextUtils.isEmpty(shareUrl)) {
                Utils.showToast("该商品暂时无法分享");
                return;
            } else {
                showShare(shareUrl);
            }
        }

    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        Utils.showToast(response.getMsg());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver added in initFragment is removed here so broadcasts stop reaching a
        // destroyed screen.
        BroadNotifyUtils.removeReceiver(this);
        RichText.recycle();
    }

    @OnClick({R.id.iv_collect, R.id.iv_share, R.id.ll_ask_doctor, R.id.rl_left, R.id.ll_teacher_advice, R.id.tv_goods_add_car, R.id.level_car})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ask_doctor:
                GoodsDetailsInfo goodDetailInfo1 = mGoodDetailsFragment.getGoodDetailInfo();
                //医师问诊
               ActivityJumpUtils.jumpToDoctorListActivity(this, 1, goodDetailInfo1);
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.ll_teacher_advice:
                GoodsDetailsInfo goodDetailInfo = mGoodDetailsFragment.getGoodDetailInfo();
                //药师咨询
                ActivityJumpUtils.jumpToDoctorListActivity(this, 2, goodDetailInfo);
                break;
            case R.id.iv_collect:
                //收藏
                mGoodDetailsFragment.isCollect();
                break;
            case R.id.iv_share:
                if(TextUtils.isEmpty(shareUrl)) {
                    // getShareUrl takes longitude before latitude, the reverse of the fragment's
                    // arguments.
                    float lon = PreferenceUtils.getFloat(this, "lon", 0);
                    float lat = PreferenceUtils.getFloat(this, "lat", 0);
                    //分享
                    MyHttp.getShareUrl(mDetailsId, lon, lat, this);
                }else {
                    showShare(shareUrl);
                }
                break;
            case R.id.tv_goods_add_car:
                addGoodsToCar();
                break;
            case R.id.level_car:
                // The broadcast is sent first so the main screen can switch to the cart, then this
                // screen closes.
                BroadNotifyUtils.sendReceiver(NoticeType.SHOW_SHOPCAR_FRAGMENT, null);
                ActivityJumpUtils.jumpToMainActivity(GoodDetailsActivityNew.this);
                finish();
                break;
        }
    }

    /**
     * 显示分享
     */
    private void showShare(String shareUrl) {
        GoodsDetailsInfo info = mGoodDetailsFragment.getGoodDetailInfo();
        // Nothing is shared until the fragment has loaded the goods details.
        if (info != null) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
            oks.setTitle(info.getCommodityName());
            oks.setTitleUrl(shareUrl);
            // text是分享文本
            oks.setText(info.getUseInstruction());
            //图片分享
            if (info.getPhotos() != null && !info.getPhotos().isEmpty() && !TextUtils.isEmpty(info.getPhotos().get(0))) {
                String fullImageUrl = API.getFullImageUrl(info.getPhotos().get(0));
                oks.setImageUrl(fullImageUrl);
            }
            oks.setUrl(shareUrl);
            // 启动分享GUI
            oks.show(this);
        }
    }

    /**
     * 添加购物车
     */
    private void addGoodsToCar() {
        GoodsDetailsInfo goodDetailInfo = mGoodDetailsFragment.mGoodDetailInfo;
        // Nothing happens if the details have not loaded; otherwise only the first photo, brand,
        // name, price and detail ID are copied.
        if (goodDetailInfo != null) {
            GoodsInfo.ListBean data = new GoodsInfo.ListBean();
            // Goods without photos are added with no picture.
            if (goodDetailInfo.getPhotos() != null && goodDetailInfo.getPhotos().size() != 0) {
                data.setMainPicture(goodDetailInfo.getPhotos().get(0));
            }
            data.setBrandName(goodDetailInfo.getBrandName());
            data.setCommodityName(goodDetailInfo.getCommodityName());
            data.setProductPrice(goodDetailInfo.getProductPrice());
            data.setDetailId(goodDetailInfo.getDetailId());
            ActivityJumpUtils.jumpToAddShoppingCarActivity(this, data);
        }
    }

    /**
     * 设置收藏图标
     */
    public void setCollect(int res) {
        mIvCollect.setImageResource(res);
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        switch (receiverType) {
            case NoticeType.REFRESH_SHOP_CAR_NUM:
                // The badge hides at 0 or below, shows "99+" above 99 (e.g. 150), and otherwise
                // shows the exact number (e.g. 7 shows "7").
                int num = bundle.getInt("num", 0);
                if (num <= 0) {
                    goodNumTv.setText("0");
                    goodNumTv.setVisibility(View.GONE);
                } else {
                    if (num > 99) {
                        goodNumTv.setText("99+");
                    } else {
                        goodNumTv.setText(String.valueOf(num));
                    }
                    if (goodNumTv.getVisibility() == View.GONE) {
                        goodNumTv.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }
}
