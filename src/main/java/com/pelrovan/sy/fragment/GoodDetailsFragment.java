/*
 * Shows one product's details, including photos, prices, shop, latest review, bundle offer and an
 * HTML description, and lets the user favourite the product. initView finds the views and sets up
 * the banner and WebView; initData then reads the id and coordinates from the arguments and
 * requests the details with this fragment as callback. onHttpResponse routes each reply by
 * actionId: the details reply is stored in mGoodDetailInfo and drawn by refreshDetailData, while
 * the add and cancel favourite replies flip the stored flag and the host activity's icon. Cart and
 * favourite actions do nothing until mGoodDetailInfo is set.
 */
package com.pelrovan.sy.fragment;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.activity.GoodDetailsActivityNew;
import com.pelrovan.sy.adapter.BannerImageLoader;
import com.pelrovan.sy.adapter.GoodsTaoCanAdapter;
import com.pelrovan.sy.adapter.ImageAdapter;
import com.pelrovan.sy.base.BaseFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.GoodsDetailsInfo;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.MyRatingViw;
import com.pelrovan.sy.view.image.PicturePagerInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * One HttpCallback handles three request kinds (details, add favourite, cancel favourite), told
 * apart only by actionId, and hides the same progress dialog for each.
 */
public class GoodDetailsFragment extends BaseFragment implements HttpCallback{
    /**
     * Read from the arguments in initData and used for the details request and the all-reviews
     * screen; favourite requests use the detail id from the loaded response instead.
     */
    private long mDetailsId;
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_good_details;
    }
    private Banner mBanner;
    private TextView mTvGoodsName;
    private TextView mTvDes;
    private TextView mTvMore;
    private TextView mTvBianCode;
    private TextView mTvTiaoCode;
    private TextView mTvPrice;
    private TextView mTvSaleCount;
    private TextView mTvTuanPrice;
    private TextView mTvCuXiao;
    private WebView mWebView;
    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvTime;
    private MyRatingViw mRating;
    private TextView mTvScore;
    private TextView mTvContent;
    private RecyclerView mRecyclerviewComment;
    private TextView mTvShopName;
    private TextView mTvShopAddress;
    private LinearLayout mLlTaocan;
    private RecyclerView mRecyclerview;
    private TextView mTvTcPrice;
    private TextView mTvTcOldPrice;
    private TextView mTvShengPrice;
    private TextView mTvGuiGe;
    private LinearLayout mLlType;
    private TextView mTvType;
    private TextView mTvOldPrice;
    private LinearLayout mLlChuFang;
    private ImageView mIvShopLogo;
    private RelativeLayout mRlShop;
    private ImageView mIvTop;
    private RelativeLayout mLlEvaluate;
    /**
     * Filled from the details reply; the explain click does nothing while it is still empty.
     */
    private String mInstructionBook;
    private String mInstructionBookUrl;

    @Override
    public void initView() {
        initBanner();
        mTvGoodsName = (TextView) findView(R.id.tv_goods_name);
        mTvDes = (TextView) findView(R.id.tv_des);
        mTvMore = (TextView) findView(R.id.tv_more);
        mTvBianCode = (TextView) findView(R.id.tv_bian_code);
        mTvTiaoCode = (TextView) findView(R.id.tv_tiao_code);
        mTvPrice = (TextView) findView(R.id.tv_price);
        mTvSaleCount = (TextView) findView(R.id.tv_sale_count);
        mTvTuanPrice = (TextView) findView(R.id.tv_tuan_price);
        mTvCuXiao = (TextView) findView(R.id.tv_cu_xiao);
        // Clicks on these views and those set in initListener all come back to onClick(View, int)
        // below, keyed by view id.
        RelativeLayout rlAllEvaluate = (RelativeLayout) findView(R.id.rl_all_evaluate);
        rlAllEvaluate.setOnClickListener(this);

        mLlEvaluate =(RelativeLayout) findView(R.id.ll_evaluate);

        mIvLogo =(ImageView) findView(R.id.iv_logo);
        mTvName = (TextView) findView(R.id.tv_name);
        mTvTime =(TextView) findView(R.id.tv_time);
        mRating = (MyRatingViw) findView(R.id.rating);
        mTvScore =(TextView) findView(R.id.tv_score);
        mTvContent =(TextView) findView(R.id.tv_content);
        mRecyclerviewComment = (RecyclerView)findView(R.id.recyclerview_comment);
        mRlShop =(RelativeLayout) findView(R.id.rl_shop);
        mIvShopLogo = (ImageView)findView(R.id.iv_shop_logo);

        mTvShopName = (TextView) findView(R.id.tv_shop_name);
        mTvShopAddress = (TextView) findView(R.id.tv_shop_address);
        mLlTaocan =(LinearLayout) findView(R.id.ll_taocan);
        mRecyclerview = (RecyclerView) findView(R.id.recyclerview);
        mTvTcPrice = (TextView) findView(R.id.tv_tc_price);
        mTvTcOldPrice = (TextView) findView(R.id.tv_tc_old_price);
        mTvShengPrice = (TextView) findView(R.id.tv_sheng_price);

        TextView tvExplain =(TextView) findView(R.id.tv_explain);
        tvExplain.setOnClickListener(this);
        TextView tvAddCar = (TextView) findView(R.id.tv_tc_add_car);
        tvAddCar.setOnClickListener(this);


        mTvGuiGe = (TextView) findView(R.id.tv_gui_ge);
        mLlType = (LinearLayout) findView(R.id.ll_type);
        mTvType = (TextView) findView(R.id.tv_type);
        mTvOldPrice = (TextView) findView(R.id.tv_old_price);
        mWebView = (WebView) findView(R.id.webView);

        mLlChuFang =(LinearLayout) findView(R.id.ll_chu_fang);
        TextView tvShopRequire = (TextView) findView(R.id.tv_shop_require);
        tvShopRequire.setOnClickListener(this);

        mIvTop =(ImageView) findView(R.id.iv_top);
        

        // Must run after mWebView is found above, or getSettings would be called on null.
        initWebView();
    }

    private void initWebView() {
        // JavaScript is on for the HTML description that refreshDetailData loads into this view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        //隐藏缩放控件
        mWebView.getSettings().setDisplayZoomControls(false);
        //隐藏横向滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        //隐藏纵向滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Lets images inside the description HTML load.
        mWebView.getSettings().setBlockNetworkImage(false);

        // Mixed content mode only exists from Lollipop on; always-allow lets http resources load
        // inside the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }



    }

    private void initBanner() {
        mBanner =(Banner)findView(R.id.banner);
        mBanner.setImageLoader(new BannerImageLoader());
        // Slides advance every 3000 ms while auto-play runs between onStart and onStop.
        mBanner.setDelayTime(3000);
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // bannerPhotos is only set once details with photos arrive, so taps before that,
                // or on a product with no photos, are ignored.
                if(bannerPhotos==null ||bannerPhotos.size()==0){
                    return;
                }
                ArrayList<String > tilies =new ArrayList<>();
                ArrayList<String > imagList =new ArrayList<>();
                for (int i = 0; i < bannerPhotos.size(); i++) {
                    // Titles read like "2 / 5" for the second of five photos.
                    tilies.add((i+1)+" / "+bannerPhotos.size());
                    // Stored photo paths are relative, so each is prefixed with the server host
                    // before the pager loads it.
                    imagList.add("http://app.store.example"+bannerPhotos.get(i));
                }
                PicturePagerInfo info =new PicturePagerInfo();
                // The pager gets the banner position minus one, so position 1 opens the first
                // photo.
                info.setCurrentItem(position-1);
                info.setImagesList(imagList);
                info.setTitleList(tilies);
                ActivityJumpUtils.jumpPicturePagerActivity(getActivity(),info);
            }
        });
    }



    @Override
    public void initListener() {
        mTvMore.setOnClickListener(this);
        mIvTop.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // The caller must put detailsId, lat and lon in the arguments; missing keys read as 0.
        mDetailsId= arguments.getLong("detailsId");
        float lat = arguments.getFloat("lat");
        float lon = arguments.getFloat("lon");
        // Hidden again in onHttpResponse or onError, whichever the request ends with.
        showDelayDialog();
        // Longitude is passed before latitude.
        MyHttp.getGoodsDetails(mDetailsId,lon,lat,this);
    }
    /**
     * Tracks whether the description is expanded; false means it is clamped to two lines.
     */
    private boolean mOpen;

    @Override
    public void onClick(View v, int id) {
        switch (id){
            case R.id.iv_top:
                // Only the WebView's own scroll is reset; the rest of the page keeps its position.
                mWebView.scrollTo(0,0);
                break;
            case R.id.rl_all_evaluate:
                ActivityJumpUtils.jumpToAllEvaluateActivity(mActivity,mDetailsId);
                break;
            case R.id.tv_more:
                openOrClose();
                break;
            case R.id.tv_shop_require:
                // Passes the shop id, name and address from the loaded details.
                ActivityJumpUtils.jumpToMedicineZiZhiActivity(mActivity,mGoodDetailInfo.getShopId(),mGoodDetailInfo.getShopName(),mGoodDetailInfo.getAddress());
                break;
            case R.id.tv_tc_add_car:
                //添加套餐
                addTcToCar();
                break;
            case R.id.tv_explain:
                //打开说明书
                if(!TextUtils.isEmpty(mInstructionBook)){
                    ActivityJumpUtils.jumpToWebActivity(getActivity(),mInstructionBook,"说明书");
                }


                break;


        }
    }

    private void addTcToCar() {
        // Nothing happens before details arrive or when the product has no bundle.
        if(mGoodDetailInfo==null || mGoodDetailInfo.getMealList()==null || mGoodDetailInfo.getMealList().size()==0){
            return;
        }
        // Only the first bundle is used, the same one initTaoCan shows.
        GoodsDetailsInfo.MealListBean data = mGoodDetailInfo.getMealList().get(0);
        // Only picture, brand, name, price and detail id are copied into the list item the
        // add-to-cart screen expects.
        GoodsInfo.ListBean listBean =new GoodsInfo.ListBean();
        listBean.setMainPicture(data.getMainPicture());
        listBean.setBrandName(data.getBrandName());
        listBean.setCommodityName(data.getCommodityName());
        listBean.setProductPrice(data.getProductPrice());
        listBean.setDetailId(data.getDetailId());
        ActivityJumpUtils.jumpToAddShoppingCarActivity(mActivity,listBean);
    }

    private void openOrClose() {
        // Expanded shows every line with "收起"; collapsed clamps to two lines with "更多". The button
        // stays visible either way, because it only appears when the text needs more than two
        // lines.
        if (!mOpen){
            mOpen = true;
            mTvDes.setMaxLines(Integer.MAX_VALUE);
            mTvMore.setVisibility(View.VISIBLE);
            mTvMore.setText("收起");
        }else{
            mOpen = false;
            mTvDes.setMaxLines(2);
            mTvMore.setVisibility(View.VISIBLE);
            mTvMore.setText("更多");
        }

    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }


    public GoodsDetailsInfo mGoodDetailInfo;
    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        hideDelayDialog();
        if(actionId==API.getGoodsDetails.id){
            // The cast relies on the details action always carrying a GoodsDetailsInfo as its
            // data.
            mGoodDetailInfo = (GoodsDetailsInfo) response.getData();
            mInstructionBook = mGoodDetailInfo.getInstructionBook();
            ((GoodDetailsActivityNew)mActivity).setCollect(mGoodDetailInfo.isCollected() ? R.mipmap.icon_has_collect : R.mipmap.icon_no_collect);
            refreshDetailData(mGoodDetailInfo);
        }else if(actionId==API.addCollection.id){
            Utils.showToast(response.getMsg());
            // The local flag changes only after the server confirms, so the next isCollect call
            // sends the opposite request.
            mGoodDetailInfo.setCollected(true);
            ((GoodDetailsActivityNew)mActivity).setCollect(R.mipmap.icon_has_collect);
        }else if(actionId==API.cancelCollection.id){
            Utils.showToast(response.getMsg());
            mGoodDetailInfo.setCollected(false);
            ((GoodDetailsActivityNew)mActivity).setCollect(R.mipmap.icon_no_collect);
        }




    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Any failed request only hides the dialog and shows the message; mGoodDetailInfo and the
        // favourite icon stay as they were.
        hideDelayDialog();
        Utils.showToast(response.getMsg());
    }

    /**
     * Relative photo paths for the banner; left null when the product has no photos.
     */
    private List<String> bannerPhotos;
    private void refreshDetailData(GoodsDetailsInfo goodDetailInfo) {
        if(goodDetailInfo.getPhotos()!=null && goodDetailInfo.getPhotos().size()!=0){
            bannerPhotos = goodDetailInfo.getPhotos();
            mBanner.setImages(bannerPhotos);
            mBanner.start();
        }
        mTvGoodsName.setText("【"+goodDetailInfo.getBrandName()+"】"+goodDetailInfo.getCommodityName());
        mTvDes.setText(goodDetailInfo.getUseInstruction());
        //布局完成后再根据行数设置展开状态
        mTvDes.post(new Runnable() {
            @Override
            public void run() {
                Utils.d("count:"+mTvDes.getLineCount());
                //根据行数不同来设置状态
                if (mTvDes.getLineCount() <= 2) {
                    mTvDes.setMaxLines(Integer.MAX_VALUE);
                    mTvMore.setVisibility(View.GONE);
                } else {
                    mTvDes.setMaxLines(2);
                    mTvMore.setVisibility(View.VISIBLE);
                }
            }
        });

        // setFlags replaces every paint flag, so anti-aliasing is switched back on in the next
        // line.
        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvOldPrice.getPaint().setAntiAlias(true);
        // The supply price is shown struck through as the old price, next to the product price
        // below.
        mTvOldPrice.setText(DoubleUtils.format(goodDetailInfo.getSupplyPrice()));

        mTvBianCode.setText("编码："+goodDetailInfo.getCommodityCode());
        mTvTiaoCode.setText("条形码："+goodDetailInfo.getBarcode());
        String commodityStandard = goodDetailInfo.getCommodityStandard();
        // The specification line is hidden when the product has none.
        if(TextUtils.isEmpty(commodityStandard)){
            mTvGuiGe.setVisibility(View.GONE);
        }else{
            mTvGuiGe.setVisibility(View.VISIBLE);
            mTvGuiGe.setText(commodityStandard);
        }
        // Shows the prescription notice row only for products flagged as having prescription
        // drugs.
        if(goodDetailInfo.isHasRxdrug()){
            mLlChuFang.setVisibility(View.VISIBLE);
        }else{
            mLlChuFang.setVisibility(View.GONE);
        }

        mTvType.setText(goodDetailInfo.getFirstKindName());
        mTvPrice.setText("¥ "+ DoubleUtils.format(goodDetailInfo.getProductPrice()));
        mTvSaleCount.setText("销量："+goodDetailInfo.getGoCount());
        mTvTuanPrice.setText("团购价¥"+DoubleUtils.format(goodDetailInfo.getSuggestPrice()));
        mTvCuXiao.setText(goodDetailInfo.getPackingInstruction());

        if(goodDetailInfo.isCheckRail()){
            mRlShop.setVisibility(View.VISIBLE);

            // The shop logo is loaded only when the pharmacy image list is non-empty; otherwise
            // the image view keeps whatever the layout gives it.
            if(goodDetailInfo.getPharmacyImageList().size()>0){
                GlideManager.loadImg("http://app.store.example"+goodDetailInfo.getShopLogo(),mIvShopLogo);
            }
            mTvShopName.setText(goodDetailInfo.getShopName());
            mTvShopAddress.setText("地址："+goodDetailInfo.getAddress());
        }else{
            mRlShop.setVisibility(View.GONE);
        }

        //设置点评
        if(goodDetailInfo.isHasComment()){
            mLlEvaluate.setVisibility(View.VISIBLE);
            GlideManager.loadCircleImg("http://app.store.example"+goodDetailInfo.getCommentLogoPath(),mIvLogo,R.mipmap.icon_user_defuat);
            mTvName.setText(goodDetailInfo.getCommentNickName());
            // Needs a creation time of at least ten characters, otherwise substring throws.
            mTvTime.setText(goodDetailInfo.getCommentCreateTime().substring(0,10));
            mRating.setStar(goodDetailInfo.getCommentScore());
            // The stars only display the score here and do not take taps.
            mRating.setClickable(false);
            mTvScore.setText(goodDetailInfo.getCommentScore()+"分");
            mTvContent.setText(goodDetailInfo.getCommentContent());
            if(goodDetailInfo.getCommentImageList().size()>0){
                mRecyclerviewComment.setVisibility(View.VISIBLE);
                // Review photos are laid out three per row.
                mRecyclerviewComment.setLayoutManager(new GridLayoutManager(mActivity,3));
                ImageAdapter adapter =new ImageAdapter(R.layout.item_evaluate_pic);
                mRecyclerviewComment.setAdapter(adapter);
                adapter.setNewData(goodDetailInfo.getCommentImageList());
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens a preview at the tapped image; the cast needs the review image
                        // list to be an ArrayList.
                        PhotoPreview.builder()
                                .setPhotos((ArrayList<String>) goodDetailInfo.getCommentImageList())
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(mActivity);
                    }
                });
            }
        }
        // Runs whether or not the product has a review.
        initTaoCan(goodDetailInfo);
        // The base URL lets relative links and images in the description HTML resolve against the
        // server host.
        mWebView.loadDataWithBaseURL("http://app.store.example", goodDetailInfo.getCommodityExplain(), "text/html", "utf-8", null);

    }

    private void initTaoCan(GoodsDetailsInfo goodDetailInfo) {
        // Needs a non-null meal list; the bundle section is only made visible when it has at least
        // one entry.
        if(goodDetailInfo.getMealList().size()>0){
            mLlTaocan.setVisibility(View.VISIBLE);
            GoodsDetailsInfo.MealListBean data = goodDetailInfo.getMealList().get(0);
            //设置套餐列表
            LinearLayoutManager manager =new LinearLayoutManager(mActivity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerview.setLayoutManager(manager);
            GoodsTaoCanAdapter adapter =new GoodsTaoCanAdapter(R.layout.item_taocan);
            mRecyclerview.setAdapter(adapter);
            // The other products in the first bundle fill the horizontal list.
            adapter.setNewData(data.getOtherList());
            mTvTcPrice.setText("¥ "+DoubleUtils.format(data.getProductPrice()));
            mTvTcOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvTcOldPrice.getPaint().setAntiAlias(true);
            mTvTcOldPrice.setText("原价：¥"+DoubleUtils.format(data.getSupplyPrice()));
            // Savings are supply price minus bundle price, for example 50.0 - 42.5 gives "立省 ¥"
            // followed by 7.5 as formatted by DoubleUtils.
            mTvShengPrice.setText("立省 ¥"+DoubleUtils.format(data.getSupplyPrice()-data.getProductPrice()));
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only while the fragment is started and is paused in onStop.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the RichText library's cached resources when the fragment is destroyed.
        RichText.recycle();

    }

    /**
     * Favourite toggle for callers outside this fragment. Without a login it broadcasts a login
     * request and sends nothing. Before details arrive it does nothing. Otherwise it sends cancel
     * or add based on the current flag, and onHttpResponse flips the flag and icon once the
     * request succeeds.
     */
    public void isCollect() {
        if (!UserUtils.isLogin()) {
            BroadNotifyUtils.sendReceiver(NoticeType.TO_LOGIN, null);


        } else {

            if (mGoodDetailInfo != null) {
                if (mGoodDetailInfo.isCollected()) {
                    showDelayDialog();
                    MyHttp.cancelCollect(mGoodDetailInfo.getDetailId(), this);
                } else {
                    showDelayDialog();
                    MyHttp.addCollect(mGoodDetailInfo.getDetailId(), this);

                }
            }
        }
    }

    /**
     * Returns null until the details reply has arrived.
     */
    public GoodsDetailsInfo getGoodDetailInfo(){
        return mGoodDetailInfo;
    }
}
