/*
 * Builds an order from the selected shopping-cart items, shows its costs, submits it and then
 * starts payment for it. initView reads the cart from the intent, and initData turns it into the
 * order-item JSON, an item count and a goods subtotal, then fires requests for the address,
 * invoice titles, coin rate and coin balance. Each reply comes back through onHttpResponse and is
 * told apart by its action id. The address and delivery-cost replies feed checkAddress, whose area
 * check sets the delivery fee and rebuilds totalMoney. The coin field, coupon and fee checkbox
 * then shift totalMoney by differences. The confirm button creates the order once and afterwards
 * only pays it through toPay.
 */
package com.pelrovan.sy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.dialog.DoubleChoiceDialog;
import com.pelrovan.sy.fragment.OrderShopFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.AliPayInfo;
import com.pelrovan.sy.modle.AreaInfo;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.ConfirmOrderInfo;
import com.pelrovan.sy.modle.CouponsInfo;
import com.pelrovan.sy.modle.DebitInfo;
import com.pelrovan.sy.modle.DeliverMoneyInfo;
import com.pelrovan.sy.modle.FamilyMembersInfo;
import com.pelrovan.sy.modle.HtmlInfo;
import com.pelrovan.sy.modle.MyAddressInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.OrderPayInfo;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.DateUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.HoPayUtils;
import com.pelrovan.sy.util.PayUtils;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.PopEnterPassword;
import com.pelrovan.sy.view.TitleView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener, HttpCallback,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rl_not_address)
    RelativeLayout mRlNotAddress;
    @BindView(R.id.rl_has_address)
    RelativeLayout mRlHasAddress;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_is_drug)
    TextView mTvIsDrug;
    @BindView(R.id.check_dai_jian)
    CheckBox mCheckDaiJian;
    @BindView(R.id.tv_dai_jian)
    TextView mTvDaiJian;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.coupon_tv)
    TextView mCouponTv;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.tv_all_num)
    TextView mTvAllNum;
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoney;
    /**
     * Picker labels, in an order that matters: the chosen index plus one becomes deliverType, so
     * index 0 gives 1, which is treated as pickup, and index 1 gives 2.
     */
    private List<String> mSendType = new ArrayList<>();
    /**
     * The chosen index plus one becomes payType, and toPay and the payOrder reply branch on the
     * same numbers: 4 needs a payer and 5 is the wallet, which asks for a pay password.
     */
    private List<String> mPayType = new ArrayList<>();
    private MyAddressInfo.ListBean mAddressInfo;
    private ShoppingCarInfo mShoppingCarInfo;
    /**
     * JSON array of the selected items, each with detailId, number, pack name and pack count, sent
     * with the delivery price, area check and confirm requests; it stays null when nothing is
     * selected, and confirmOrder then refuses the order.
     */
    private String mOrderItemsJson;
    /**
     * Total of the selected quantities; a pack's quantity is multiplied by its packCount only when
     * the pack itself is selected.
     */
    private int goodsNum;
    /**
     * Delivery cost settings from the getDeliverMoeny reply; its bottom value is the minimum spend
     * in a free-delivery area, and while it is null an order with the fee box checked is refused.
     */
    private DeliverMoneyInfo mInfo;
    private boolean mIsHasRxdrug; //是否有处方药
    /**
     * Defaults match the first pay label and the second send label; the pickers overwrite both.
     */
    private int payType = 1;
    private int deliverType = 2;
    /**
     * Set only by the confirm reply; once it is non-null the confirm button pays this order
     * instead of creating another.
     */
    private ConfirmOrderInfo mOrderInfo;
    /**
     * Read once in initData and used to shift totalMoney when the fee box toggles; confirmOrder
     * reads the preference again into a local of the same name.
     */
    private double daijianMoney = 0;
    /**
     * -1 means no payer chosen; reset to -1 whenever a pay type other than 4 is picked.
     */
    private long mFamilyMemberId = -1;
    /**
     * 0 means no coupon chosen; sent as-is with the order.
     */
    private long userCouponId = 0;

    /**
     * Delivery price as the server string, parsed as a double in the area branch of
     * onHttpResponse; it starts as "0", so it is already non-null when checkAddress first looks at
     * it.
     */
    private String mDeliverPrice = "0";
    /**
     * True only when the address is in a free-delivery area but the goods fall below the minimum
     * spend; confirmOrder then asks the user to accept the extra fee before sending.
     */
    private boolean showTipWindows = false;
    /**
     * Payable amount, kept up to date by differences: each part that changes adds its old amount
     * back before taking off the new one.
     */
    private double totalMoney;
    /**
     * Coupon amount currently taken off totalMoney, kept so that a new coupon can replace it
     * exactly.
     */
    private double couponMoney = 0;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_deliver_money)
    TextView mTvDeliverMoney;
    @BindView(R.id.tv_all_goods_money)
    TextView mTvAllGoodsMoney;
    @BindView(R.id.check_invoice)
    CheckBox mCheckInvoice;
    @BindView(R.id.rl_choice_debit)
    RelativeLayout mRlChoiceDebit;
    @BindView(R.id.rl_send_type)
    RelativeLayout mRlSendType;
    @BindView(R.id.rl_choice_pay_type)
    RelativeLayout mRlChoicePayType;
    @BindView(R.id.tv_send_type)
    TextView mTvSendType;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.rl_choice_pay_people)
    RelativeLayout mRlChoicePayPeople;
    @BindView(R.id.tv_family_name)
    TextView mTvFamilyName;
    @BindView(R.id.check_time)
    CheckBox mCheckTime;
    @BindView(R.id.rl_deliver_time)
    RelativeLayout mRlDeliverTime;
    @BindView(R.id.tv_deliver_time)
    TextView mTvDeliverTime;
    @BindView(R.id.tv_invoice_name)
    TextView mTvInvoiceName;
    /**
     * Chosen invoice title, taken from the default entry of the list reply or from the invoice
     * screen; needed only when the invoice box is checked.
     */
    private DebitInfo.ListBean mDebitData;
    /**
     * Goods subtotal from resetTotal; shown as the full amount and used as the base whenever the
     * area check rebuilds totalMoney.
     */
    private double goodsMoney;
    private String mRemark;
    @BindView(R.id.edt_remark)
    EditText mEdtRemark;
    @BindView(R.id.rl_cook)
    RelativeLayout mRlCook;
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    @BindView(R.id.edt_bbb)
    EditText mEdtBBB;
    private String mEnableBBB; //当前可用邦邦币数量
    private int mRate; //邦邦币比例
    private double mBBBReduce; //邦邦币减少钱
    /**
     * Coins asked for on this order, clamped to the balance by the coin watcher and sent unchanged
     * with the confirm request.
     */
    private int bbbCount = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_confirm_order;
    }

    /**
     * Uses mShoppingCarInfo, which initView reads from the intent, so the cart must already be set
     * when this runs.
     */
    @Override
    protected void initData() {
        mSendType.add("自提");
        mSendType.add("邦邦立达");
        mPayType.add("微信");
        mPayType.add("支付宝");
        mPayType.add("货到付款");
        mPayType.add("找人代付");
        mPayType.add("钱包支付");
        // The stored preference must be numeric text, or Double.valueOf throws here.
        daijianMoney = Double.valueOf(PreferenceUtils.getString(ConfirmOrderActivity.this, "MEDICINE_VALUE"));

        JSONArray jsonArray = new JSONArray();
        // The subtotal is computed first, so goodsMoney is ready before any area reply rebuilds
        // the total.
        resetTotal();
        // Example: a pack whose selected items have numbers 2 and 3 and whose packCount is 4 adds
        // (2 + 3) * 4 = 20 when the pack is selected, but only 5 when just the items are.
        for (int i = 0; i < mShoppingCarInfo.getData().size(); i++) {
            int packGoodCount = 0;
            ShoppingCarInfo.DataBean dataBean = mShoppingCarInfo.getData().get(i);
            for (int j = 0; j < dataBean.getValue().size(); j++) {
                if (dataBean.getValue().get(j).isSelected()) {
                    packGoodCount = packGoodCount + dataBean.getValue().get(j).getNumber();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("detailId", dataBean.getValue().get(j).getDetailId());
                        object.put("number", dataBean.getValue().get(j).getNumber());
                        object.put("packNum", dataBean.getName());
                        object.put("packCount", dataBean.packCount);
                        jsonArray.put(object);
                        // Rewritten after each item, so it always holds the whole array built so
                        // far.
                        mOrderItemsJson = jsonArray.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (dataBean.isSelected()) {
                packGoodCount = packGoodCount * dataBean.packCount;
            }
            goodsNum = goodsNum + packGoodCount;
        }


        // The requests are only started here; each reply is handled in onHttpResponse by its
        // action id.
        getUserAddress();
        getDebit();
        MyHttp.getHtml(13, this);
        MyHttp.getBangBangBi(this);
        // Flags the order when any selected item is a prescription drug; the break only leaves the
        // inner loop, and the outer loop keeps going without changing the result.
        for (int i = 0; i < mShoppingCarInfo.getData().size(); i++) {
            for (ShoppingCarInfo.DataBean.ValueBean valueBean : mShoppingCarInfo.getData().get(i).getValue()) {
                if (valueBean.isSelected() && valueBean.isHasRxdrug()) {
                    mIsHasRxdrug = true;
                    break;
                }
            }
        }

        mTvAllNum.setText(String.valueOf(goodsNum));
        if (mIsHasRxdrug) {
            mTvIsDrug.setVisibility(View.VISIBLE);
        } else {
            mTvIsDrug.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the selected items of each pack, at the suggested price for institutional users and the
     * product price otherwise, then multiplies by packCount for a selected pack. Example: 2 items
     * at 10.5 in a selected pack with packCount 3 give 63.
     */
    private void resetTotal() {
        goodsMoney = 0f;
        for (ShoppingCarInfo.DataBean dataBean : mShoppingCarInfo.getData()) {
            double packMoney = 0f;
            for (ShoppingCarInfo.DataBean.ValueBean valueBean : dataBean.getValue()) {
                if (valueBean.isSelected()) {
                    if (UserUtils.isInstitutionalUser()) {
                        packMoney = packMoney + valueBean.getNumber() * valueBean.getSuggestPrice();
                    } else {
                        packMoney = packMoney + valueBean.getNumber() * valueBean.getProductPrice();
                    }
                }
            }
            if (dataBean.isSelected()) {
                packMoney = packMoney * dataBean.packCount;
            }
            goodsMoney = goodsMoney + packMoney;
        }
    }

    @Override
    protected void initView() {
        // The same cart is handed to the fragment shown in frameLayout.
        mShoppingCarInfo = (ShoppingCarInfo) getIntent().getSerializableExtra("data");
        mTitleView.setTitle("确认订单");
        mTitleView.setLineVisibility();
        mImmersionBar.keyboardEnable(true).init();
        // Posted so that the scroll back to the top runs after layout has taken place.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, 0);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,
                OrderShopFragment.newInstance(mShoppingCarInfo)).commit();
    }

    @Override
    protected void setListener() {
        mRlChoiceDebit.setOnClickListener(this);
        mRlSendType.setOnClickListener(this);
        mRlChoicePayType.setOnClickListener(this);
        mRlChoicePayPeople.setOnClickListener(this);
        mRlDeliverTime.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mRlNotAddress.setOnClickListener(this);
        mRlHasAddress.setOnClickListener(this);
        mRlCoupon.setOnClickListener(this);
        mCheckDaiJian.setOnCheckedChangeListener(this);
        mEdtBBB.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String bangbangbiStr = s.toString();
                // An empty field removes the coin discount entirely and sends no coins.
                if (TextUtils.isEmpty(bangbangbiStr)) {
                    mEdtBBB.setHint(mEnableBBB + "可用");
                    bbbCount = 0;
                    totalMoney = totalMoney + mBBBReduce;
                    mBBBReduce = 0;
                    // The total is rounded by DoubleUtils.format and parsed back, so later
                    // differences start from the shown value.
                    totalMoney = Double.valueOf(DoubleUtils.format(totalMoney));
                    setGoodsMoney();
                } else {
                    // The field takes digits only. A number too large for an int counts as the
                    // largest int, which the balance below clamps.
                    try {
                        bbbCount = Integer.valueOf(bangbangbiStr);
                    } catch (NumberFormatException e) {
                        bbbCount = Integer.MAX_VALUE;
                    }
                    // Clamping waits until the balance reply has arrived; the balance text must be
                    // numeric, or Integer.valueOf throws.
                    if (null != mEnableBBB) {
                        int enableBBB = Integer.valueOf(mEnableBBB);
                        if (bbbCount > enableBBB) {
                            bbbCount = enableBBB;
                            String bbbCountStr = "" + bbbCount;
                            // Setting the text runs this watcher again with the clamped value, and
                            // because of the undo-then-apply steps the outer call repeats the same
                            // reduction without doubling it. Example: with a balance of 80, typing
                            // 120 leaves 80 in the field and 80 coins counted.
                            mEdtBBB.setText(bbbCountStr);
                            mEdtBBB.setSelection(bbbCountStr.length());
                        }
                    }
                    //现价加上原邦邦币折算
                    totalMoney = totalMoney + mBBBReduce;
                    // While the rate is still 0, mBBBReduce keeps its old value, so adding it back
                    // and taking it off cancel out.
                    if (0 != mRate) {
                        String division = Utils.division(bbbCount, mRate);
                        mBBBReduce = Double.valueOf(division);
                    }
                    //现价减去最新邦邦币折算
                    totalMoney = totalMoney - mBBBReduce;
                    totalMoney = Double.valueOf(DoubleUtils.format(totalMoney));
                    setGoodsMoney();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_debit:
                ActivityJumpUtils.jumpToDebitNoteActivity(ConfirmOrderActivity.this);
                break;
            case R.id.rl_send_type:
                showChoice(mSendType, 1);
                break;
            case R.id.rl_choice_pay_type:
                showChoice(mPayType, 2);
                break;
            case R.id.rl_choice_pay_people:
                ActivityJumpUtils.jumpToMyFamilyMembersActivity(ConfirmOrderActivity.this);
                break;
            case R.id.rl_deliver_time:
                initTimeChoice();
                break;
            case R.id.tv_sure:
                // The first press creates the order; once the confirm reply has set mOrderInfo,
                // later presses only retry payment for that order.
                if (mOrderInfo == null) {
                    confirmOrder();
                } else {
                    toPay();
                }
                break;
            case R.id.rl_not_address:
            case R.id.rl_has_address:
                // The chosen address comes back in onActivityResult and starts a new cost lookup.
                ActivityJumpUtils.jumpToMyAddressActivity(ConfirmOrderActivity.this, 1);
                break;
            case R.id.rl_coupon:
                ActivityJumpUtils.jumpToCouponsListActivity(this, ActivityJumpUtils.RESULT_CHOICE_COUPON);
                break;
        }
    }

    /**
     * Checks address, invoice title when the invoice box is checked, delivery time when the time
     * box is checked, cost settings when the fee box is checked, item JSON, and the payer for pay
     * type 4; the first check that fails shows a toast and returns.
     */
    private void confirmOrder() {
        mRemark = mEdtRemark.getText().toString();
        if (mAddressInfo == null) {
            Utils.showToast("未添加收货地址");
            return;
        }
        // -1 is sent when no invoice is wanted.
        long invoiceId = -1;
        if (mCheckInvoice.isChecked()) {
            if (mDebitData == null) {
                Utils.showToast("请选择发票抬头");
                return;
            } else {
                invoiceId = mDebitData.getInvoiceId();
            }
        }
        String deliverTime = mTvDeliverTime.getText().toString().trim();
        if (mCheckTime.isChecked() && TextUtils.isEmpty(deliverTime)) {
            Utils.showToast("请选择配送时间");
            return;
        }

        // This local shadows the field, so the fee is sent as 0 unless the fee box is checked.
        double daijianMoney = 0;
        if (mCheckDaiJian.isChecked()) {
            if (mInfo == null) {
                Utils.showToast("网络出错啦");
                return;
            }
            daijianMoney = Double.valueOf(PreferenceUtils.getString(ConfirmOrderActivity.this, "MEDICINE_VALUE"));
        }
        if (TextUtils.isEmpty(mOrderItemsJson)) {
            Utils.showToast("商品出错啦");
            return;
        }

        if (payType == 4) {
            String familyName = mTvFamilyName.getText().toString();
            if (TextUtils.isEmpty(familyName)) {
                Global.showToast("请选择代付人");
                return;
            }
        }

        // For a below-minimum order in a free-delivery area, the request is sent only from the
        // dialog's left button.
        if (showTipWindows) {
            showTipsWindow(invoiceId, deliverTime, daijianMoney);
        } else {
            showLoadDialog();
            // Logs every request parameter before sending.
            Utils.eCut("addressId:" + mAddressInfo.getInfraReceAddressId() + "\n" + "json:" + mOrderItemsJson + "\n" +
                    "delverType:" + deliverType + "\n" + "payType:" + payType + "\n" + "invoidceId:"
                    + invoiceId + "\n" + "deliverTime:" + deliverTime + "\n" + "daijianMoney:" +
                    daijianMoney + "\n" + "mFamilyMemberId:" + mFamilyMemberId + "\n" +
                    "userCouponId:" + userCouponId + "\n" + "bbbCount:" + bbbCount);
            MyHttp.confirmOrder(mAddressInfo.getInfraReceAddressId(), mOrderItemsJson, deliverType, payType,
                    invoiceId, deliverTime, daijianMoney, mFamilyMemberId, userCouponId, bbbCount, mRemark, this);
        }
    }

    /**
     * The left button sends the same confirm request as confirmOrder with the values passed in;
     * the right button only closes the dialog, so no order is created.
     */
    public void showTipsWindow(final long invoiceId, final String deliverTime, final double daijianMoney) {
        final DoubleChoiceDialog dialog = new DoubleChoiceDialog(this);
        dialog.setTitle("当前订单低于最低消费，需要加收配送费");
        dialog.setOnDoubleClickListener(new DoubleChoiceDialog.OnDoubleClickListener() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
                showLoadDialog();
                MyHttp.confirmOrder(mAddressInfo.getInfraReceAddressId(), mOrderItemsJson, deliverType,
                        payType, invoiceId, deliverTime, daijianMoney, mFamilyMemberId, userCouponId, bbbCount,
                        mRemark, ConfirmOrderActivity.this);
            }

            @Override
            public void onClickRight() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; each request code replaces one
        // piece of state.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    case ActivityJumpUtils.REQUEST_CHOICE_ADDRESS_CODE:
                        if (data != null) {
                            mAddressInfo = (MyAddressInfo.ListBean) data.getSerializableExtra("data");
                            // A new address means new delivery costs, which lead to a new area
                            // check and a rebuilt total.
                            getOtherMsg();
                        }
                        break;
                    case ActivityJumpUtils.REQUEST_CHOICE_DEBITE:
                        if (data != null) {
                            mDebitData = (DebitInfo.ListBean) data.getSerializableExtra("data");
                            if (mDebitData != null)
                                mTvInvoiceName.setText(mDebitData.getTitle());
                        }
                        break;
                    case ActivityJumpUtils.REQUEST_CHOICE_PAY_PEOPLE:
                        // The member extra must be present, since its fields are read without a
                        // null check.
                        FamilyMembersInfo membersInfo = (FamilyMembersInfo) data.getSerializableExtra("member");
                        String realName = membersInfo.getRealName();
                        mTvFamilyName.setText(TextUtils.isEmpty(realName) ? "无昵称" :
                                realName + membersInfo.getPhoneMobile());
                        mFamilyMemberId = membersInfo.getInfraUserId();
                        break;
                    case ActivityJumpUtils.RESULT_CHOICE_COUPON:
                        CouponsInfo.CouponListBean info = (CouponsInfo.CouponListBean)
                                data.getSerializableExtra("data");
                        double newCouponMoney = info.getMoney();
                        mCouponTv.setText(String.format("优惠 %s 元", newCouponMoney));
                        // Swaps coupons by difference. Example: with a total of 100 and a previous
                        // coupon of 5, a new one of 8 gives 100 + 5 - 8 = 97.
                        totalMoney = totalMoney + couponMoney - newCouponMoney;
                        couponMoney = newCouponMoney;
                        userCouponId = info.getInfraUserCouponId();
                        setGoodsMoney();
                        break;
                }
            }
        }
    }

    private void getUserAddress() {
        // The loading dialog is closed at the start of any reply or error.
        showLoadDialog();
        MyHttp.getAddressList(1, this);
    }


    private void getDebit() {
        MyHttp.getDebitList(0, this);
    }


    /**
     * The area check needs both replies; each one calls checkAddress. Without an address only the
     * cost settings are requested, and their reply shows the out-of-range state.
     */
    private void getOtherMsg() {
        MyHttp.getDeliverMoney(this);
        if (mAddressInfo != null) {
            MyHttp.getDeliverPrice(mAddressInfo.getInfraReceAddressId(), mOrderItemsJson, this);
        }
    }

    /**
     * Type 1 sets the delivery method and type 2 sets the pay method; in both cases the picked
     * index plus one becomes the stored number.
     */
    private void showChoice(final List<String> mList, final int type) {

        OptionsPickerView mOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (type == 1) {
                    deliverType = options1 + 1;
                    mTvSendType.setText(mList.get(options1));
                    // Pickup clears the minimum-spend prompt and hides the area hint; any change
                    // of method asks for the costs again, so the fee and total are recomputed.
                    if (deliverType == 1) {
                        showTipWindows = false;
                        mTvHint.setVisibility(View.GONE);
                    } else {
                        mTvHint.setVisibility(View.VISIBLE);
                    }
                    getOtherMsg();
                } else {
                    payType = options1 + 1;
                    // The wallet choice shows the balance stored in preferences next to its label.
                    if (payType == 5) {
                        mTvPayType.setText(String.format("%s（余额%s）", mList.get(options1),
                                PreferenceUtils.getString(ConfirmOrderActivity.this, "TOTAL_BALANCE")));
                    } else {
                        mTvPayType.setText(mList.get(options1));
                    }

                    if (payType == 4) {
                        mRlChoicePayPeople.setVisibility(View.VISIBLE);
                    } else {
                        mRlChoicePayPeople.setVisibility(View.GONE);
                        // Leaving pay type 4 hides the payer row and forgets the chosen member.
                        mFamilyMemberId = -1;
                    }
                }
            }
        }).setSubmitText("完成")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(18)
                .setSubmitColor(getResources().getColor(R.color.color_ffa866))
                .setCancelColor(getResources().getColor(R.color.color_ffa866))
                .setBgColor(Color.WHITE)
                .setContentTextSize(20)
                .setLinkage(true)//设置是否联动
                .setLabels("", "", "")
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)
                .build();
        mOption.setPicker(mList);
        mOption.show();
    }

    private void initTimeChoice() {

        // The range runs from now to the fixed end date, and Calendar months are zero-based, so 11
        // is the last month; the picker shows year through minute without seconds.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2028, 11, 31);
        TimePickerView mPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mTvDeliverTime.setText(DateUtils.DateTotime(date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(false)//点击屏蔽
                .isCyclic(false)//循环滚动
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_ffa866))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_ffa866))
                .setTitleBgColor(ContextCompat.getColor(this, R.color.color_e6e6e6))
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        mPvTime.show();
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {
    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        // Every reply closes the loading dialog first, whichever request it answers.
        dismissLoadDialog();
        if (actionId == API.getAddressList.id) {
            MyAddressInfo myAddressInfo = (MyAddressInfo) response.getData();
            if (myAddressInfo != null) {
                // Takes the last entry flagged as default, or the first entry when none is
                // flagged; an empty or missing list leaves mAddressInfo null and the screen shows
                // the no-address state.
                if (myAddressInfo.getList().size() != 0) {
                    for (int i = 0; i < myAddressInfo.getList().size(); i++) {
                        if (myAddressInfo.getList().get(i).isDefaultAddress()) {
                            mAddressInfo = myAddressInfo.getList().get(i);
                        }
                    }
                    if (mAddressInfo == null) {
                        mAddressInfo = myAddressInfo.getList().get(0);
                    }
                }
            }
            setAddress();
            getOtherMsg();
        } else if (actionId == API.getDeliverMoeny.id) {
            mInfo = (DeliverMoneyInfo) response.getData();
            if (mInfo != null) {
                checkAddress();
            }
        } else if (actionId == API.confirmOrder.id) {
            dismissLoadDialog();
            // Once the order exists, the cart screen is told to refresh, the saved cart is
            // cleared, and payment starts at once.
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_SHOPPING_CAR, null);
            UserUtils.clearShoppingCarJson();
            mOrderInfo = (ConfirmOrderInfo) response.getData();
            toPay();
        } else if (actionId == API.getDebitList.id) {
            DebitInfo debitInfo = (DebitInfo) response.getData();
            setDebit(debitInfo);
        } else if (actionId == API.payOrder.id) {
            dismissLoadDialog();
            OrderPayInfo info = (OrderPayInfo) response.getData();
            // Branches on the pay type stored on the created order, not on the picker field.
            int payType = mOrderInfo.getPayType();
            if (payType == 1) {
                if (info.getWechatParams() != null) {
                    PayUtils.WXOrderPay(this, info.getWechatParams(), mOrderInfo.getOrderId());
                    finish();
                } else {
                    Utils.showToast("支付失败");
                }
            } else if (payType == 2) {
                AliPayInfo alipayParams = info.getAlipayParams();
                if (alipayParams != null) {
                    HoPayUtils.getInstance(this).payV2(alipayParams.body, new HoPayUtils.OnAliPayResultListener() {
                        @Override
                        public void onPaySucceed(String resultStatus, String resultInfo) {
                            showToast("支付成功");
                            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_ORDER_LIST, null);
                            finish();
                        }

                        @Override
                        public void onPayFailed(String resultStatus, String resultInfo) {
                            showToast("支付失败");
                            ActivityJumpUtils.jumpToOrderDetailsActivity(ConfirmOrderActivity.this,
                                    mOrderInfo.getOrderId());
                            finish();
                        }
                    });
                }
            } else {
                Utils.showToast("下单成功");
                ActivityJumpUtils.jumpToOrderDetailsActivity(this, mOrderInfo.getOrderId());
                finish();
            }
        } else if (actionId == API.checkArea.id) {
            dismissLoadDialog();
            mScrollView.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
            AreaInfo areaInfo = (AreaInfo) response.getData();
            // Pickup costs nothing. For delivery, a fee area uses the delivery price, a free area
            // below the minimum also charges it and sets the prompt flag, a free area at or above
            // the minimum is free, and outside the area the price is charged with the cook row
            // hidden. Example: free area, goods 30, bottom value 50, price "5" gives a fee of 5
            // and the prompt.
            double deliverMoney = 0f;
            if (deliverType == 1) {
                deliverMoney = 0;
            } else if (deliverType == 2) {
                showTipWindows = false;
                if (areaInfo.isCheckRail()) {
                    if (areaInfo.isHasPay()) {
                        mTvHint.setText("您的收货地址在收费配送范围内");
                        deliverMoney = Double.valueOf(mDeliverPrice);
                        mRlCook.setVisibility(View.VISIBLE);
                    } else {
                        if (goodsMoney < mInfo.getBottomValue()) {
                            showTipWindows = true;
                            mTvHint.setText("免费配送范围内低于最低消费需要加收配送费");
                            deliverMoney = Double.parseDouble(mDeliverPrice);
                            mRlCook.setVisibility(View.VISIBLE);
                        } else {
                            mTvHint.setText("您的收货地址在免费配送范围内");
                            deliverMoney = 0;
                            mRlCook.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mTvHint.setText("您不在药店免费配送范围，由平台安排给您配送");
                    deliverMoney = Double.valueOf(mDeliverPrice);
                    mRlCook.setVisibility(View.GONE);
                }
            }
            setAddress();
            mTvDeliverMoney.setText("¥ " + DoubleUtils.format(deliverMoney));
            mTvDaiJian.setText("¥ " + PreferenceUtils.getString(ConfirmOrderActivity.this, "MEDICINE_VALUE"));
            if (mCheckDaiJian.isChecked()) {
                // The total is rebuilt here from goods, delivery, the optional fee, the coupon and
                // the coin discount mBBBReduce, which the coin watcher adds back on its next change.
                totalMoney = goodsMoney + deliverMoney + daijianMoney - couponMoney - mBBBReduce;
            } else {
                totalMoney = goodsMoney + deliverMoney - couponMoney - mBBBReduce;
            }
            setGoodsMoney();
        } else if (actionId == API.getDeliverPrice.id) {
            // An empty price stops the area check from being asked.
            mDeliverPrice = (String) response.getData();
            if (!TextUtils.isEmpty(mDeliverPrice)) {
                checkAddress();
            }
        } else if (actionId == API.getHtml.id) {
            HtmlInfo htmlInfo = (HtmlInfo) response.getData();
            // The content of page 13 must be integer text, which becomes the coin rate.
            String rateStr = htmlInfo.getContentText();
            mRate = Integer.valueOf(rateStr);
            mTvRate.setText("邦邦币(" + mRate + "币抵扣1元)");
        } else if (actionId == API.GET_BANGBANGBI.id) {
            // Stays a string; the coin watcher parses it when it clamps.
            mEnableBBB = (String) response.getData();
            Utils.eCut("mEnableBBB = " + mEnableBBB);
            mEdtBBB.setHint(mEnableBBB + "币可用");
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
    }

    /**
     * Does nothing when there is no address, so the no-address row stays as it was.
     */
    private void setAddress() {
        if (mAddressInfo != null) {
            mRlHasAddress.setVisibility(View.VISIBLE);
            mRlNotAddress.setVisibility(View.GONE);
            mTvName.setText("收货人：" + mAddressInfo.getLogisticsName());
            mTvPhone.setText(mAddressInfo.getPhoneMobile());
            mTvAddress.setText("地址：" + mAddressInfo.getDetailedProvince() + mAddressInfo.getDetailedCity() +
                    mAddressInfo.getDetailedDistrict() + mAddressInfo.getDetailedAddress());
        }
    }

    /**
     * With an address, the area check is asked only once both the cost settings and the price are
     * known; without one, the screen is shown at once with no fee and the out-of-range hint.
     */
    private void checkAddress() {
        if (mAddressInfo != null) {
            // The area answer uses both the costs and the delivery price, so the later reply asks.
            if (mInfo != null && mDeliverPrice != null) {
                MyHttp.checkArea(mAddressInfo.getLng(), mAddressInfo.getLat(), mOrderItemsJson, this);
            }
        } else {
            dismissLoadDialog();
            mScrollView.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
            double deliverMoney = 0f;
            mTvHint.setText("您的收货地址不在配送范围内");
            setAddress();
            mTvDeliverMoney.setText("¥ " + DoubleUtils.format(deliverMoney));
            mTvDaiJian.setText("¥ " + PreferenceUtils.getString(ConfirmOrderActivity.this, "MEDICINE_VALUE"));
            if (mCheckDaiJian.isChecked()) {
                totalMoney = goodsMoney + deliverMoney + daijianMoney - couponMoney - mBBBReduce;
            } else {
                totalMoney = goodsMoney + deliverMoney - couponMoney - mBBBReduce;
            }
            setGoodsMoney();
        }
    }

    /**
     * Takes the last entry flagged as default; if none is flagged, any title chosen earlier stays.
     */
    private void setDebit(DebitInfo debitInfo) {
        // 设置默认发票抬头
        if (debitInfo != null) {
            if (debitInfo.getList() == null) {
                // 如果发票信息为空
            } else {
                if (debitInfo.getList().size() == 0) {
                    // 如果发票信息为空
                } else {
                    // 对现有的发票信息，进行循环遍历，并获取到默认发票信息
                    for (int i = 0; i < debitInfo.getList().size(); i++) {
                        if (debitInfo.getList().get(i).isDefaultable()) {
                            mDebitData = debitInfo.getList().get(i);
                        }
                    }
                }
            }
        }
        if (mDebitData != null)
            mTvInvoiceName.setText(mDebitData.getTitle());
    }

    /**
     * A negative total is shown as 0.0, but totalMoney itself keeps the negative value, so later
     * changes start from it.
     */
    private void setGoodsMoney() {
        if (totalMoney >= 0) {
            mTvAllGoodsMoney.setText("¥ " + DoubleUtils.format(totalMoney));
        } else {
            mTvAllGoodsMoney.setText("¥ 0.0");
        }
        mTvAllMoney.setText("¥ " + DoubleUtils.format(goodsMoney));
    }

    /**
     * Types 1 to 3 ask the server to pay with an empty password; 4 ends the screen with a success
     * toast; 5 asks for the wallet password.
     */
    private void toPay() {
        if (mOrderInfo == null) {
            Utils.showToast("支付出错啦");
        } else {
            switch (mOrderInfo.getPayType()) {
                case 1:
                    showLoadDialog();
                    MyHttp.payOrder(mOrderInfo.getOrderId(), mOrderInfo.getPayType(), "", this);
                    break;
                case 2:
                    showLoadDialog();
                    MyHttp.payOrder(mOrderInfo.getOrderId(), mOrderInfo.getPayType(), "", this);
                    break;
                case 3:
                    showLoadDialog();
                    MyHttp.payOrder(mOrderInfo.getOrderId(), mOrderInfo.getPayType(), "", this);
                    break;
                case 4:
                    Global.showToast("下单成功");
                    finish();
                    break;
                case 5:
                    showPayDialog();
                    break;
            }
        }
    }

    /**
     * Without a pay password set, the user is sent to set one; the order stays in mOrderInfo, so
     * pressing confirm again retries payment.
     */
    private void showPayDialog() {
        if (UserUtils.isSetPayPsw()) {
            PopEnterPassword popEnterPassword = new PopEnterPassword(this);
            popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popEnterPassword.setOnFinishPswListener(new PopEnterPassword.OnFinishPswListener() {
                @Override
                public void onFinishPsw(String psw) {
                    Utils.d("onFinishPsw");
                    showLoadDialog();
                    MyHttp.payOrder(mOrderInfo.getOrderId(), mOrderInfo.getPayType(), psw, ConfirmOrderActivity.this);
                }
            });
            popEnterPassword.setOnForgetPsWListener(new PopEnterPassword.OnForgetPsWListener() {
                @Override
                public void onForgetPsw() {
                    Utils.d("忘记密码");
                    ActivityJumpUtils.jumpToForgetPayPswActivity(ConfirmOrderActivity.this);
                }
            });
        } else {
            ActivityJumpUtils.jumpToSetPayPswActivity(this);
        }
    }

    /**
     * Adds or removes the fee read in initData; the area check instead rebuilds the total from the
     * checkbox state, so the two stay consistent.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            totalMoney = totalMoney + daijianMoney;
        } else {
            totalMoney = totalMoney - daijianMoney;
        }

        setGoodsMoney();
    }
}
