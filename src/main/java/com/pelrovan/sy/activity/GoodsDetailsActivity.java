/*
 * Shows one product's details, fetched by the id passed in the launching intent. initData sends
 * the details request, and onHttpResponse routes each reply by its action id: the details reply
 * fills the banner, the product text, the shop, the comment and the package views through setView,
 * while the collect replies update the saved flag and the icon. The screen has two panes: the main
 * XScrollview and a bottom ScrollView that holds the instruction WebView. The two touch listeners
 * swap between the panes on a damped pull-up or pull-down and share fullScroll, the main pane's
 * bottom offset. OnGoodsDetailsListener then switches the title, and it must be set before either
 * swap happens.
 */
package com.pelrovan.sy.activity;

import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.BannerImageLoader;
import com.pelrovan.sy.adapter.GoodsTaoCanAdapter;
import com.pelrovan.sy.adapter.ImageAdapter;
import com.pelrovan.sy.base.BaseActivity;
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
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UIUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.MyRatingViw;
import com.pelrovan.sy.view.XScrollview;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_bian_code)
    TextView mTvBianCode;
    @BindView(R.id.tv_tiao_code)
    TextView mTvTiaoCode;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.tv_tuan_price)
    TextView mTvTuanPrice;
    @BindView(R.id.tv_sale_count)
    TextView mTvSaleCount;
    @BindView(R.id.ll_chu_fang)
    LinearLayout mLlChuFang;
    @BindView(R.id.tv_cu_xiao)
    TextView mTvCuXiao;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.tv_goods_add_car)
    TextView mTvGoodsAddCar;
    @BindView(R.id.iv_shop_logo)
    ImageView mIvShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    @BindView(R.id.tv_shop_require)
    TextView mTvShopRequire;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.rl_shop)
    RelativeLayout mRlShop;
    @BindView(R.id.rl_banner)
    RelativeLayout mRlBanner;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_tc_price)
    TextView mTvTcPrice;
    @BindView(R.id.tv_tc_old_price)
    TextView mTvTcOldPrice;
    @BindView(R.id.tv_sheng_price)
    TextView mTvShengPrice;
    @BindView(R.id.tv_tc_add_car)
    TextView mTvTcAddCar;
    @BindView(R.id.ll_taocan)
    LinearLayout mLlTaocan;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rating)
    MyRatingViw mRating;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.ll_rating)
    LinearLayout mLlRating;
    @BindView(R.id.ll_comment_pic)
    LinearLayout mLlCommentPic;
    @BindView(R.id.recyclerview_comment)
    RecyclerView mRecyclerviewComment;
    @BindView(R.id.ll_evaluate)
    RelativeLayout mLlEvaluate;
    @BindView(R.id.rl_all_evaluate)
    RelativeLayout mRlAllEvaluate;
    @BindView(R.id.ll_teacher_advice)
    LinearLayout mLlTeacherAdvice;
    @BindView(R.id.scrollContainer2)
    RelativeLayout mScrollContainer2;
    @BindView(R.id.tvDownScroll)
    TextView mTvDownScroll;
    @BindView(R.id.svBottomDetails)
    ScrollView mSvBottomDetails;
    @BindView(R.id.xscrollview)
    XScrollview mXscrollview;
    @BindView(R.id.scrollContainer)
    LinearLayout mScrollContainer;
    @BindView(R.id.llDownScroll)
    LinearLayout mLlDownScroll;
    @BindView(R.id.wvImg)
    WebView mWebview;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    private boolean mIsOpen;

    /**
     * Scroll offset of the main pane, recorded when it reports reaching the bottom; stays 0 until
     * then. It gates the pull-up and is the offset restored on the way back.
     */
    private int fullScroll;
    /**
     * Finger Y at ACTION_DOWN on the main pane; each move is measured from it.
     */
    private float startY;
    /**
     * Baseline Y for the bottom pane, taken on the first ACTION_MOVE because that listener has no
     * ACTION_DOWN case.
     */
    private float startY2;
    /**
     * mDeltaY2 is half the finger travel in the bottom pane and is positive when pulling down;
     * downScrollY2 is that pane's scroll offset when the gesture began.
     */
    private float mDeltaY2, downScrollY2;
    /**
     * Half the finger travel on the main pane; negative when the finger moves up.
     */
    private float mDeltaY;
    private boolean showDetails;
    /**
     * True from the first move of a bottom-pane gesture until ACTION_UP, so only that first move
     * sets the baseline.
     */
    private boolean touched;
    /**
     * Main pane scroll offset at ACTION_DOWN, compared with fullScroll to decide whether pull-up
     * may start.
     */
    private int downScrollY;
    /**
     * Original bounds of mScrollContainer, taken once on the first touch after layout and used to
     * shift the container and put it back.
     */
    private Rect rect = null;
    /**
     * One params object reused for every margin change of the pull-down header.
     */
    private RelativeLayout.LayoutParams mLayoutParams;
    /**
     * Whether the description is expanded. Starts false to match the two-line clamp set in
     * setBasicMsg.
     */
    private boolean mOpen;
    private OnGoodsDetailsListener mOnGoodsDetailsListener;
    /**
     * Null until the details reply arrives; the collect and cart actions check it before use.
     */
    private GoodsDetailsInfo mGoodsDetailsInfo;
    /**
     * Product id from the intent extra; 0 when the extra is absent, and that 0 is still sent in
     * the request.
     */
    private long detailsId;

    /**
     * Receives true when the bottom details pane replaces the main pane, and false when the main
     * pane comes back.
     */
    public interface OnGoodsDetailsListener {
        void onShow(boolean showDetails);
    }

    public void setOnGoodsDetailsListener(OnGoodsDetailsListener onGoodsDetailsListener) {
        this.mOnGoodsDetailsListener = onGoodsDetailsListener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initData() {
        // Both the details request and the all-evaluations screen use this id.
        detailsId = getIntent().getLongExtra("detailsId", 0);
        Utils.d("detailsId:" + detailsId);
        // Location saved in preferences, sent with the request; 0f when it was never stored.
        float lat = PreferenceUtils.getFloat(this, "lat", 0f);
        float lon = PreferenceUtils.getFloat(this, "lon", 0f);
        // The dialog is closed in onHttpResponse or in onError, whichever the request ends with.
        showLoadDialog();
        MyHttp.getGoodsDetails(detailsId, lat, lon, this);
    }

    @Override
    protected void initView() {
        // Starting title; the listener set in setListener swaps it when the panes change.
        mTvTitle.setText("商品详情");
        mRating.setClickable(false);
        // Attaches the touch handlers of both panes and sets up the WebView. Nothing here depends
        // on the details data, so it can run before the reply arrives.
        initPullDown();
        initPullUp();
        webViewSetting();
    }

    @Override
    protected void setListener() {
        // Every clickable view shares onClick, which branches on the view id.
        mRlLeft.setOnClickListener(this);
        mLlTeacherAdvice.setOnClickListener(this);
        mTvShopRequire.setOnClickListener(this);
        mRlAllEvaluate.setOnClickListener(this);
        mTvExplain.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        mTvTcAddCar.setOnClickListener(this);
        mTvGoodsAddCar.setOnClickListener(this);
        mIvCollect.setOnClickListener(this);
        mIvShare.setOnClickListener(this);

        // Only changes the title text to match the pane now visible.
        setOnGoodsDetailsListener(new OnGoodsDetailsListener() {
            @Override
            public void onShow(boolean showDetails) {
                Utils.d("showDetails:" + showDetails);
                if (showDetails) {
                    mTvTitle.setText("图文详情");
                } else {
                    mTvTitle.setText("商品详情");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.iv_collect:
                isCollect();
                break;
            case R.id.iv_share:
                Utils.showToast("分享");
                break;
            case R.id.tv_more:
                openOrClose();
                break;
            case R.id.rl_all_evaluate:
                ActivityJumpUtils.jumpToAllEvaluateActivity(this, detailsId);
                break;
            case R.id.ll_teacher_advice:
                ActivityJumpUtils.jumpToMedicineTeacherAdviceActivity(this);
                break;
            case R.id.tv_shop_require:
                // Reads the shop id, name and address from the loaded details.
                ActivityJumpUtils.jumpToMedicineZiZhiActivity(this, mGoodsDetailsInfo.getShopId(), mGoodsDetailsInfo.getShopName(), mGoodsDetailsInfo.getAddress());
                break;
            case R.id.tv_explain:
                // Opens the same instruction URL that setBasicMsg loads into the bottom pane, this
                // time in a separate web screen.
                ActivityJumpUtils.jumpToWebViewActivity(this, mGoodsDetailsInfo.getInstructionBook());
                break;
            case R.id.tv_goods_add_car:
                addGoodsToCar();
                break;
            case R.id.tv_tc_add_car:
                addTcToCar();
                break;
        }
    }

    /**
     * Asks for login through a TO_LOGIN broadcast when no user is signed in; otherwise sends add
     * or cancel based on the current collected flag. The flag and the icon only change when a
     * success reply arrives, so an error leaves both as they were.
     */
    private void isCollect() {
        if(!UserUtils.isLogin()){
            BroadNotifyUtils.sendReceiver(NoticeType.TO_LOGIN,null);
            return;
        }
        if(mGoodsDetailsInfo == null){
            return;
        }
        if(mGoodsDetailsInfo.isCollected()){
            showLoadDialog();
            MyHttp.cancelCollect(mGoodsDetailsInfo.getDetailId(), this);
        }else {
            showLoadDialog();
            MyHttp.addCollect(mGoodsDetailsInfo.getDetailId(), this);
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {
    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        // Closed first for every action, because each request shows the dialog before it is sent.
        dismissLoadDialog();
        if (actionId == API.getGoodsDetails.id) {
            mRlContent.setVisibility(View.VISIBLE);
            // Data is cast to GoodsDetailsInfo only for this action id, since each request type
            // carries its own payload type.
            mGoodsDetailsInfo = (GoodsDetailsInfo) response.getData();
            setView();
        }else if(actionId == API.addCollection.id){
            Utils.showToast(response.getMsg());
            // Flipping the local flag makes the next tap send the opposite request without
            // reloading the details.
            mGoodsDetailsInfo.setCollected(true);
            mIvCollect.setImageResource(R.mipmap.icon_has_collect);
        }else if(actionId == API.cancelCollection.id){
            Utils.showToast(response.getMsg());
            mGoodsDetailsInfo.setCollected(false);
            mIvCollect.setImageResource(R.mipmap.icon_no_collect);
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Errors only close the dialog; no view or flag is changed.
        dismissLoadDialog();
    }

    //子商品添加到购物车
    private void addGoodsToCar() {
        // Builds a cart item from the main product. The picture is the first photo, or left unset
        // when there are no photos, and the item goes to the add-to-cart screen.
        if (mGoodsDetailsInfo != null) {
            GoodsInfo.ListBean data = new GoodsInfo.ListBean();
            if (mGoodsDetailsInfo.getPhotos() != null && mGoodsDetailsInfo.getPhotos().size() != 0) {
                data.setMainPicture(mGoodsDetailsInfo.getPhotos().get(0));
            }
            data.setBrandName(mGoodsDetailsInfo.getBrandName());
            data.setCommodityName(mGoodsDetailsInfo.getCommodityName());
            data.setProductPrice(mGoodsDetailsInfo.getProductPrice());
            data.setDetailId(mGoodsDetailsInfo.getDetailId());
            ActivityJumpUtils.jumpToAddShoppingCarActivity(this, data);
        }
    }

    //套餐商品添加到购物车
    private void addTcToCar() {
        // Only the first package in the meal list is added, matching the one package shown by
        // initTaoCan.
        if (mGoodsDetailsInfo != null && mGoodsDetailsInfo.getMealList() != null
                && mGoodsDetailsInfo.getMealList().size() != 0) {
            GoodsDetailsInfo.MealListBean mealListBean = mGoodsDetailsInfo.getMealList().get(0);
            GoodsInfo.ListBean data = new GoodsInfo.ListBean();
            data.setMainPicture(mealListBean.getMainPicture());
            data.setBrandName(mealListBean.getBrandName());
            data.setCommodityName(mealListBean.getCommodityName());
            data.setProductPrice(mealListBean.getProductPrice());
            data.setDetailId(mealListBean.getDetailId());
            ActivityJumpUtils.jumpToAddShoppingCarActivity(this, data);
        }
    }

    private void setView() {
        // Fills the views in order: banner, basic fields, then package. Nothing is filled if the
        // reply carried no data.
        if (mGoodsDetailsInfo != null) {
            initBanner();
            setBasicMsg();
            initTaoCan();
        }
    }

    private void initBanner() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is the window width; height is 360 dp converted to pixels, so the banner keeps a
        // fixed height on every screen density.
        params.width = UIUtils.getWindowWidth(this);
        params.height = UIUtils.dip2px(this, 360);
        mBanner.setLayoutParams(params);

        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        //设置轮播时间
        mBanner.setDelayTime(3000);
        // Taps on banner images do nothing.
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        // The banner is started only when there are photos; with none it is left without images.
        if (mGoodsDetailsInfo.getPhotos() != null && mGoodsDetailsInfo.getPhotos().size() != 0) {
            mBanner.setImages(mGoodsDetailsInfo.getPhotos());
            mBanner.start();
        }

    }

    private void setBasicMsg() {
        // The supply price is shown struck through, as the old price next to the selling price.
        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvOldPrice.getPaint().setAntiAlias(true);//抗锯齿

        if(mGoodsDetailsInfo.isCollected()){
            mIvCollect.setImageResource(R.mipmap.icon_has_collect);
        }else {
            mIvCollect.setImageResource(R.mipmap.icon_no_collect);
        }

        mTvGoodsName.setText("【" + mGoodsDetailsInfo.getBrandName() + "】" + mGoodsDetailsInfo.getCommodityName());
        mTvDes.setText(mGoodsDetailsInfo.getUseInstruction());
        mTvBianCode.setText("编码：" + mGoodsDetailsInfo.getCommodityCode());
        mTvTiaoCode.setText("条形码：" + mGoodsDetailsInfo.getBarcode());
        // Prices go through DoubleUtils.format before display; the same formatter is used for the
        // package prices.
        mTvPrice.setText("¥ " + DoubleUtils.format(mGoodsDetailsInfo.getProductPrice()));
        mTvOldPrice.setText(DoubleUtils.format(mGoodsDetailsInfo.getSupplyPrice()));
        mTvTuanPrice.setText("团购价¥" + DoubleUtils.format(mGoodsDetailsInfo.getSuggestPrice()));
        mTvSaleCount.setText("销量：" + mGoodsDetailsInfo.getGoCount());
        if (mGoodsDetailsInfo.isHasRxdrug()) {
            mLlChuFang.setVisibility(View.VISIBLE);
        } else {
            mLlChuFang.setVisibility(View.GONE);
        }
        mTvCuXiao.setText(mGoodsDetailsInfo.getPackingInstruction());

        // The line count is only known after the TextView is laid out, so the check is posted to
        // run after layout. A description that wraps to 5 lines is clamped to 2 and shows the more
        // button; one of 2 lines or fewer stays in full with the button hidden.
        mTvDes.post(new Runnable() {
            @Override
            public void run() {
                Utils.d("count:" + mTvDes.getLineCount());
                if (mTvDes.getLineCount() <= 2) {
                    mTvDes.setMaxLines(Integer.MAX_VALUE);
                    mTvMore.setVisibility(View.GONE);
                } else {
                    mTvDes.setMaxLines(2);//设置只显示两行内容
                    mTvMore.setVisibility(View.VISIBLE);
                }
            }
        });
        // The instruction book URL feeds the WebView in the bottom pane that pull-up reveals.
        mWebview.loadUrl(mGoodsDetailsInfo.getInstructionBook());

        // The shop block is made visible only for this flag; otherwise its visibility stays as the
        // layout sets it.
        if (mGoodsDetailsInfo.isCheckRail()) {  //是否已加盟处方药店
            mRlShop.setVisibility(View.VISIBLE);
            // The logo uses the first pharmacy image path, added after a fixed host prefix.
            if(mGoodsDetailsInfo.getPharmacyImageList().size()>0){
                GlideManager.loadImg("http://img.pharmacy.example"+mGoodsDetailsInfo.getPharmacyImageList().get(0), mIvShopLogo);
            }
            mTvShopName.setText(mGoodsDetailsInfo.getShopName());
            mTvShopAddress.setText("地址：" + mGoodsDetailsInfo.getAddress());
        }

        // Shows the single comment in the details reply; the full list is on the screen opened by
        // rl_all_evaluate.
        if (mGoodsDetailsInfo.isHasComment()) { //是否有一条评论
            mLlEvaluate.setVisibility(View.VISIBLE);
            GlideManager.loadCircleImg("http://img.pharmacy.example"+mGoodsDetailsInfo.getCommentLogoPath(), mIvLogo, R.mipmap.icon_user_defuat);
            mTvName.setText(mGoodsDetailsInfo.getCommentNickName());
            // Keeps only the first ten characters of the comment time.
            mTvTime.setText(mGoodsDetailsInfo.getCommentCreateTime().substring(0, 10));
            mRating.setStar(mGoodsDetailsInfo.getCommentScore());
            mRating.setClickable(false);
            mTvScore.setText(mGoodsDetailsInfo.getCommentScore() + "分");
            mTvContent.setText(mGoodsDetailsInfo.getCommentContent());

            // Comment pictures go in a three-column grid, shown only when there is at least one.
            if (mGoodsDetailsInfo.getCommentImageList().size() > 0) {
                mRecyclerviewComment.setVisibility(View.VISIBLE);
                mRecyclerviewComment.setLayoutManager(new GridLayoutManager(this, 3));
                ImageAdapter adapter = new ImageAdapter(R.layout.item_evaluate_pic);
                mRecyclerviewComment.setAdapter(adapter);
                adapter.setNewData(mGoodsDetailsInfo.getCommentImageList());
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Previews the whole image list starting at the tapped picture, with
                        // delete turned off. The cast needs the returned list to be an ArrayList
                        // at runtime.
                        PhotoPreview.builder() //相册预览
                                .setPhotos((ArrayList<String>) mGoodsDetailsInfo.getCommentImageList())
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(GoodsDetailsActivity.this);
                    }
                });
            }
        }

    }

    private void initTaoCan() {
        // Shows the first package: a horizontal list of its other items plus its price, its
        // struck-through original price and the saving.
        if (mGoodsDetailsInfo.getMealList().size() > 0) {
            mLlTaocan.setVisibility(View.VISIBLE);

            GoodsDetailsInfo.MealListBean data = mGoodsDetailsInfo.getMealList().get(0);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerview.setLayoutManager(manager);
            GoodsTaoCanAdapter adapter = new GoodsTaoCanAdapter(R.layout.item_taocan);
            mRecyclerview.setAdapter(adapter);
            adapter.setNewData(data.getOtherList());

            mTvTcPrice.setText("¥ " + DoubleUtils.format(data.getProductPrice()));
            mTvTcOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加删除线
            mTvTcOldPrice.getPaint().setAntiAlias(true);//抗锯齿
            mTvTcOldPrice.setText("原价：¥" + DoubleUtils.format(data.getSupplyPrice()));

            // The saving is supply price minus product price; for 30 and 25 it shows the formatted
            // value of 5.
            mTvShengPrice.setText("立省 ¥" + DoubleUtils.format(data.getSupplyPrice() - data.getProductPrice()));

        }

    }

    /**
     * 更多点击事件
     */
    private void openOrClose() {
        // Each tap flips between the full description and two lines, and the button text follows.
        // The button is forced visible in both states, so a short description that was hidden by
        // the layout check shows it again once toggled.
        if (!mOpen) {   //展开
            mOpen = true;
            mTvDes.setMaxLines(Integer.MAX_VALUE);//设置不限制显示
            mTvMore.setVisibility(View.VISIBLE);
            mTvMore.setText("收起");
        } else {    //收起
            mOpen = false;
            mTvDes.setMaxLines(2);//设置只显示两行内容
            mTvMore.setVisibility(View.VISIBLE);
            mTvMore.setText("更多");
        }
    }

    /**
     * 上拉监听
     */
    private void initPullUp() {
        // Reports when the main pane hits bottom; that offset becomes fullScroll, the pull-up
        // threshold and the return position.
        mXscrollview.setOnScrollToBottomListener(new XScrollview.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {

                    fullScroll = mXscrollview.getScrollY();

                }
            }
        });
        mXscrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = ev.getY();
                        // Zero here means the gesture started at the top, which blocks pull-up on
                        // the move check below.
                        downScrollY = mXscrollview.getScrollY();//获取此时竖直滚动像素,等于0则滚到顶部
                        // Taken on the first touch, not in initView, because the container has no
                        // bounds until it is laid out.
                        if (rect == null) {
                            //记录mScrollContainer原始位置
                            rect = new Rect(mScrollContainer.getLeft(), mScrollContainer.getTop(),
                                    mScrollContainer.getRight(), mScrollContainer.getBottom());
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //只有图文详情滚到最底部才能继续上拉
                        if (downScrollY == 0 || fullScroll <= 0 || downScrollY < fullScroll - 20) {
                            break;
                        } else {
                            mDeltaY = (ev.getY() - startY) * 0.5f;//乘0.5会有粘滞的感觉
                            if (rect != null) {
                                // Shifts the container by the damped delta, upward for a negative
                                // delta, without changing its layout params.
                                mScrollContainer.layout(rect.left, (int) (rect.top + mDeltaY), rect.right, (int) (rect.bottom + mDeltaY));
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // An upward damped drag past 120 px opens the image-and-text details.
                        // That is about 240 px of finger travel.
                        if (mDeltaY < -120) {
                            mSvBottomDetails.setVisibility(View.VISIBLE);
                            mSvBottomDetails.smoothScrollTo(0, 0);
                            mXscrollview.setVisibility(View.GONE);

                            // Swaps the title through the listener.
                            mOnGoodsDetailsListener.onShow(true);
                        }
                        // Puts the container back on every release, whether or not the panes
                        // swapped.
                        if (rect != null) {
                            //恢复原位置
                            mScrollContainer.layout(rect.left, rect.top, rect.right, rect.bottom);
                        }
                        // Reset so the next gesture starts from zero.
                        mDeltaY = 0;
                        downScrollY = 0;
                        startY = 0;
                        break;
                }
                // Returning false lets XScrollview handle its own scrolling too.
                return false;
            }
        });
    }

    /**
     * 下拉监听
     */
    private void initPullDown() {
        // MATCH_PARENT width with WRAP_CONTENT height. Only the top margin of this object is
        // changed afterwards.
        mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSvBottomDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // The bottom pane gets no ACTION_DOWN handling here, so the first move
                        // sets the start Y and scroll offset.
                        if (!touched) {
                            startY2 = ev.getY();
                            downScrollY2 = mSvBottomDetails.getScrollY();//获取此时竖直滚动像素,等于0则滚到顶部
                        }
                        touched = true;
                        mDeltaY2 = (ev.getY() - startY2) * 0.5f;//乘0.5会有粘滞的感觉
                        // The header moves only when the pane was at its top and the finger moves
                        // down.
                        if (downScrollY2 == 0 && mDeltaY2 > 0) {
                            // The top margin is the damped travel minus 120, so the header slides
                            // down with the finger. A delta of 50 gives -70, partly above the
                            // pane; a delta of 120 gives 0.
                            int margin = (int) (0 + mDeltaY2 - 120);
                            mLayoutParams.setMargins(0, margin, 0, 0);
                            mLlDownScroll.setLayoutParams(mLayoutParams);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The same 120 damped-pixel threshold as pull-up, and only from the pane's
                        // top.
                        if (mDeltaY2 > 120 && downScrollY2 == 0) {
                            mXscrollview.setVisibility(View.VISIBLE);
                            // Returns the main pane to the bottom offset the user left from, not
                            // to its top.
                            mXscrollview.smoothScrollTo(0, fullScroll);
                            mSvBottomDetails.setVisibility(View.GONE);

                            mOnGoodsDetailsListener.onShow(false);
                        }
                        // Restores the header's resting margin from the pulldown_head_margin
                        // dimension on every release.
                        mLayoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.pulldown_head_margin), 0, 0);
                        mLlDownScroll.setLayoutParams(mLayoutParams);
                        mDeltaY2 = 0;
                        downScrollY2 = 0;
                        startY2 = 0;
                        // Cleared so the next gesture records a new baseline on its first move.
                        touched = false;
                        break;
                }
                return false;
            }
        });
    }

    private void webViewSetting() {
        // Enables JavaScript and DOM storage and fits the page to the view width through a wide
        // viewport with overview mode. LOAD_NO_CACHE makes each load fetch from the network.
        WebSettings mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setSupportZoom(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口
        mWebSettings.setLoadWithOverviewMode(true);//设置webview加载的页面的模式
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.requestFocus();
        mWebview.setWebViewClient(webViewClient);

    }

    /**
     * Every navigation is loaded into the same WebView, and returning true stops the system from
     * handling the URL elsewhere.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Utils.d("weburl:" + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Adds nothing beyond the default behaviour.
            super.onPageFinished(view, url);
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only while the activity is visible; onStop pauses it.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

}
