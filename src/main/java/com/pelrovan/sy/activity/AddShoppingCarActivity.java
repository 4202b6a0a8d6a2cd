/*
 * Shows a goods item passed in the intent extra "data" and lets the user choose a quantity, a pack
 * number and, for goods with several variants, a property variant, then adds that choice to the
 * demand list. onCreate reads the item, opens a loading dialog and asks MyHttp for the goods
 * properties, with this activity as callback. onHttpResponse fills in stock, the chosen detail id
 * and the variant buttons. The widgets keep goodNum, packNum, mPropertyId and mGoodsPrice current,
 * and the confirm button reads them. A logged-in user's choice is sent to the server as JSON,
 * while a guest's choice is merged into the locally stored ShoppingCarInfo, grouped by pack.
 */
package com.pelrovan.sy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovan.sy.R;
import com.pelrovan.sy.dialog.DelayLoadDialog;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.manager.AppSkipManager;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.GoodsInfo;
import com.pelrovan.sy.modle.GoodsPropertyInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.ShoppingCarInfo;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.DoubleUtils;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.UIUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入需求单
 */
public class AddShoppingCarActivity extends Activity implements View.OnClickListener, HttpCallback {

    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_dismiss)
    ImageView mIvDismiss;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.tv_num)
    EditText mTvNum;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_chufang_type)
    TextView mTvChufangType;
    @BindView(R.id.rl_choice_chu_fang)
    RelativeLayout mRlChoiceChuFang;
    @BindView(R.id.bt_sure)
    Button mBtSure;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_inventory)
    TextView mTvInventory;
    @BindView(R.id.ll_property)
    LinearLayout mLlProperty;
    /**
     * Item read from the intent in initData; setView and the property request dereference it, so
     * initData must run before initView.
     */
    private GoodsInfo.ListBean mData;
    /**
     * Built by initOptionType, which runs last in onCreate; onClick checks for null before showing
     * it.
     */
    private OptionsPickerView mOption;
    /**
     * Picker labels; the entry at index i selects pack number i + 1.
     */
    private List<String> typeList = new ArrayList<>();
    private DelayLoadDialog mLoadDialog;
    /**
     * Quantity to add, kept at least 1 by the text watcher, the focus handler and caculateDelet;
     * caculateAdd sets no upper limit.
     */
    private int goodNum = 1;
    private GoodsPropertyInfo mGoodsPropertyInfo;
    /**
     * Stays 0 until the property response arrives, then holds either the single detail id or the
     * selected variant's id.
     */
    private long mPropertyId; // 商品属性Id
    /**
     * Starts as the item's product price and is replaced by a variant's price when its button is
     * clicked; guest cart entries store this value.
     */
    private double mGoodsPrice;
    /**
     * 1-based pack number; it stays 1 until the picker reports a selection.
     */
    private int packNum = 1;

    /**
     * ButterKnife.bind must follow setContentView, because the bound views live in that layout and
     * every later step touches them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_shopping_car);
        ButterKnife.bind(this);
        AppSkipManager.addActivity(this);
        initData();
        initView();
        initOptionType();
    }

    /**
     * Fills the ten picker labels, creates the loading dialog and starts the property request,
     * whose reply arrives in onHttpResponse.
     */
    private void initData() {
        mData = (GoodsInfo.ListBean) getIntent().getSerializableExtra("data");
        typeList.clear();
        typeList.add("默认处方包");
        typeList.add("处方2");
        typeList.add("处方3");
        typeList.add("处方4");
        typeList.add("处方5");
        typeList.add("处方6");
        typeList.add("处方7");
        typeList.add("处方8");
        typeList.add("处方9");
        typeList.add("处方10");
        // The dialog is created before showDialog, which silently does nothing while the field is
        // null.
        mLoadDialog = new DelayLoadDialog(this);
        showDialog();
        // The request is keyed by the incoming item's detail id.
        MyHttp.getGoodsProperty(mData.getDetailId(), this);
    }

    private void showDialog() {
        if (mLoadDialog != null && !mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    private void closeDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    private void initView() {
        mBtSure.setOnClickListener(this);
        mIvDismiss.setOnClickListener(this);
        mRlChoiceChuFang.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        // Keeps goodNum in step with the typed text: for example, typing "12" sets 12 and clearing
        // the field sets 1.
        mTvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Only digits are expected here; any other text makes parseInt throw. A typed
                    // 0 counts as 1.
                    goodNum = Math.max(1, Integer.parseInt(s.toString()));
                } else {
                    goodNum = 1;
                }
            }
        });
        // When the field gains focus it is emptied and goodNum drops to 1, so typing starts from
        // scratch, and the keyboard opens.
        mTvNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvNum.setText("");
                    goodNum = 1;
                    KeyboardUtils.showSoftInput(AddShoppingCarActivity.this, mTvNum);
                }
            }
        });
        setView();
    }

    /**
     * The image URL is a fixed host prefix joined to the item's main picture path, and the name is
     * shown as brand in brackets followed by the commodity name.
     */
    private void setView() {
        GlideManager.loadImg("http://img.store.example" + mData.getMainPicture(), mIvImg);
        mTvName.setText("【" + mData.getBrandName() + "】" + mData.getCommodityName());
        mGoodsPrice = mData.getProductPrice();
        mTvPrice.setText("¥ " + DoubleUtils.format(mGoodsPrice));
    }

    /**
     * Routes clicks from the five views registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                addShopingCar();
                break;
            case R.id.iv_add:
                caculateAdd();
                break;
            case R.id.iv_delete:
                caculateDelet();
                break;
            // Both exits use enter animation 0 and the hide animation, as do the back key and a
            // successful add.
            case R.id.iv_dismiss:
                finish();
                overridePendingTransition(0, R.anim.popwindow_hide);
                break;
            case R.id.rl_choice_chu_fang:
                // Prevents a second show while the picker is already open.
                if (mOption != null && !mOption.isShowing()) {
                    mOption.show();
                }
                break;
        }
    }

    /**
     * A logged-in user goes to the server and the activity closes later in onHttpResponse; a
     * guest's choice is merged into the local cart and the activity closes at once.
     */
    private void addShopingCar() {
        if (UserUtils.isLogin()) {
            try {
                // Sends a one-element array, e.g.
                // [{"detailId":mPropertyId,"number":2,"packNum":1}].
                JSONArray array = new JSONArray();
                JSONObject json = new JSONObject();
                json.put("detailId", mPropertyId);
                json.put("number", goodNum);
                json.put("packNum", packNum);
                array.put(json);
                Utils.eCut("json:" + array.toString());
                mLoadDialog.show();
                MyHttp.addShoppingCar(array.toString(), this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The guest cart groups entries by pack, using String.valueOf(packNum) as the group
            // name, e.g. "3".
            ShoppingCarInfo shoppingCarInfo = UserUtils.getShoppingCarInfo();
            // With no stored cart, a new one is built holding one selected group with this single
            // entry.
            if (shoppingCarInfo == null) {
                shoppingCarInfo = new ShoppingCarInfo();
                List<ShoppingCarInfo.DataBean> listData = new ArrayList<>();
                ShoppingCarInfo.DataBean dataBean = new ShoppingCarInfo.DataBean();
                dataBean.setName(String.valueOf(packNum));
                dataBean.packCount = 1;
                dataBean.setHasRxdrug(false);
                dataBean.setSelected(true);
                List<ShoppingCarInfo.DataBean.ValueBean> list = new ArrayList<>();
                ShoppingCarInfo.DataBean.ValueBean data = new ShoppingCarInfo.DataBean.ValueBean();
                data.setSelected(true);
                data.setNumber(goodNum);
                data.setBrandName(mData.getBrandName());
                data.setCommodityName(mData.getCommodityName());
                data.setMainPicture(mData.getMainPicture());
                data.setProductPrice(mGoodsPrice);
                data.setDetailId(mPropertyId);
                list.add(data);
                dataBean.setValue(list);
                listData.add(dataBean);
                shoppingCarInfo.setData(listData);
            } else {
                boolean isNeedAddPackNum = true;
                List<ShoppingCarInfo.DataBean> dataBeans = shoppingCarInfo.getData();
                // size is read once before the loop, so a group added later is never
                // visited here.
                for (int i = 0, size = dataBeans.size(); i < size; i++) {
                    ShoppingCarInfo.DataBean dataBean = dataBeans.get(i);
                    // Groups whose name differs from the current pack number are skipped.
                    if (!String.valueOf(packNum).equals(dataBean.getName())) {
                        continue;
                    }
                    isNeedAddPackNum = false;
                    boolean isNeedAddGoods = true;
                    for (int j = 0; j < dataBean.getValue().size(); j++) {
                        // Same variant already in the group: quantities add, e.g. a stored 2 plus
                        // goodNum 3 gives 5.
                        if (mPropertyId == dataBean.getValue().get(j).getDetailId()) {
                            isNeedAddGoods = false;
                            int number = dataBean.getValue().get(j).getNumber() + goodNum;
                            dataBeans.get(i).getValue().get(j).setNumber(number);
                        }
                    }
                    // A variant not yet in the matching group is appended to it as a new selected
                    // entry.
                    if (isNeedAddGoods) {
                        ShoppingCarInfo.DataBean.ValueBean data = new ShoppingCarInfo.DataBean.ValueBean();
                        data.setSelected(true);
                        data.setNumber(goodNum);
                        data.setBrandName(mData.getBrandName());
                        data.setCommodityName(mData.getCommodityName());
                        data.setMainPicture(mData.getMainPicture());
                        data.setProductPrice(mGoodsPrice);
                        data.setDetailId(mPropertyId);
                        dataBeans.get(i).getValue().add(data);
                    }
                }

                // No group matched the pack number, so a new group holding just this entry is
                // appended.
                if (isNeedAddPackNum) {
                    ShoppingCarInfo.DataBean dataBean = new ShoppingCarInfo.DataBean();
                    dataBean.packCount = 1;
                    dataBean.setName(String.valueOf(packNum));
                    dataBean.setHasRxdrug(false);
                    dataBean.setSelected(true);
                    List<ShoppingCarInfo.DataBean.ValueBean> list = new ArrayList<>();
                    ShoppingCarInfo.DataBean.ValueBean data = new ShoppingCarInfo.DataBean.ValueBean();
                    data.setSelected(true);
                    data.setNumber(goodNum);
                    data.setBrandName(mData.getBrandName());
                    data.setCommodityName(mData.getCommodityName());
                    data.setMainPicture(mData.getMainPicture());
                    data.setProductPrice(mGoodsPrice);
                    data.setDetailId(mPropertyId);
                    list.add(data);
                    dataBean.setValue(list);
                    dataBeans.add(dataBean);
                }
            }
            // Saves the cart, broadcasts REFRESH_SHOPPING_CAR and closes; the server path
            // broadcasts ADD_SHOPPING_CAR instead.
            UserUtils.setShoppingCarInfo(shoppingCarInfo);
            Utils.d("shoppingJson:" + UserUtils.getShoppingCarJson());
            Utils.showToast("加入需求单成功");
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_SHOPPING_CAR, null);
            finish();
            overridePendingTransition(0, R.anim.popwindow_hide);
        }
    }

    /**
     * The count is now above 1, so the minus icon turns black; setText also fires the watcher,
     * which parses the same value back.
     */
    private void caculateAdd() {
        goodNum++;
        mIvDelete.setImageResource(R.mipmap.icon_delete_black);
        mTvNum.setText(String.valueOf(goodNum));
        Utils.d("goodNum:" + goodNum);
    }

    /**
     * Does nothing at 1; when it steps down to 1, the minus icon turns gray.
     */
    private void caculateDelet() {
        if (goodNum > 1) {
            goodNum--;
            mTvNum.setText(String.valueOf(goodNum));
            if (goodNum == 1) {
                mIvDelete.setImageResource(R.mipmap.icon_delete_gray);
            }
            Utils.d("goodNum:" + goodNum);
        }
    }

    /**
     * 处方包选择
     */
    private void initOptionType() {
        // A single-column picker: options1 is the row index, so picking the third label sets
        // packNum to 3.
        mOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mTvChufangType.setText(typeList.get(options1));
                packNum = options1 +1 ;
            }
        })
                .setSubmitText("完成")
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")
                .setSubCalSize(18)
                .setSubmitColor(getResources().getColor(R.color.color_ff6e00))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_ff6e00))//取消按钮文字颜色
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(20)
                .setLinkage(true)//设置是否联动
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Only one level of options is supplied.
        mOption.setPicker(typeList);
    }

    /**
     * No action is taken before a request.
     */
    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    /**
     * Dispatches on the action id, so one callback serves both the property request and the add
     * request.
     */
    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        if (actionId == API.getGoodsProperty.id) {
            closeDialog();
            // The container is made visible only once property data has arrived.
            llContainer.setVisibility(View.VISIBLE);
            mGoodsPropertyInfo = (GoodsPropertyInfo) response.getData();
            // For multi-variant goods, the stock shown is the first variant's, and
            // setGoodsProperty preselects that variant.
            if (mGoodsPropertyInfo.isHasMultiple()) {
                mLlProperty.setVisibility(View.VISIBLE);
                mTvInventory.setText("库存：" + mGoodsPropertyInfo.getValue().get(0).getInventory());
                setGoodsProperty();
            } else {
                // For single-variant goods, the top-level stock and detail id are used and the
                // variant row is hidden.
                mTvInventory.setText("库存：" + mGoodsPropertyInfo.getInventory());
                mPropertyId = mGoodsPropertyInfo.getDetailId();
                mLlProperty.setVisibility(View.GONE);
            }
        } else if (actionId == API.addShopingCar.id) {
            // Server add succeeded: toast, broadcast, and close with the hide animation.
            closeDialog();
            Utils.showToast("加入需求单成功");
            BroadNotifyUtils.sendReceiver(NoticeType.ADD_SHOPPING_CAR, null);
            finish();
            overridePendingTransition(0, R.anim.popwindow_hide);
        }
    }

    /**
     * Any failure only hides the dialog; the activity stays open.
     */
    @Override
    public void onError(BaseResponse response, int actionId) {
        closeDialog();
    }

    /**
     * An empty variant list returns early, leaving mPropertyId as it was.
     */
    private void setGoodsProperty() {
        if (mGoodsPropertyInfo == null || mGoodsPropertyInfo.getValue().size() == 0) {
            return;
        }
        mPropertyId = mGoodsPropertyInfo.getValue().get(0).getDetailId();
        initProperty();
    }

    /**
     * Rebuilds every variant button on each call, so the highlighted one always follows
     * mPropertyId; the buttons are placed by hand, in rows, inside a RelativeLayout.
     */
    private void initProperty() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl__property);
        layout.removeAllViews();
        int left = 0;
        int top = 0;
        for (int i = 0; i < mGoodsPropertyInfo.getValue().size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radio_button, null);
            radioButton.setText(mGoodsPropertyInfo.getValue().get(i).getValue());
            // Unspecified measure specs give the button its natural size before layout, so the row
            // math below can use it.
            radioButton.measure(0, 0);
            radioButton.setTag(i);
            // Only the button whose detail id equals mPropertyId gets the checked orange style.
            if (mGoodsPropertyInfo.getValue().get(i).getDetailId() == mPropertyId) {
                radioButton.setChecked(true);
                radioButton.setBackgroundResource(R.drawable.shape_orange_bg);
                radioButton.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            } else {
                radioButton.setChecked(false);
                radioButton.setBackgroundResource(R.drawable.shape_gray_radio_button_bg);
                radioButton.setTextColor(ContextCompat.getColor(this, R.color.color_161616));
            }
            int width = radioButton.getMeasuredWidth();
            int height = radioButton.getMeasuredHeight();
            // 超出可用宽度时换行
            if (left + width >= UIUtils.getWindowWidth(this) - UIUtils.dip2px(this, 19.0F)) {
                left = 0;
                top = top + 20 + height;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置左边距
            params.leftMargin = left;
            // 设置上边距
            params.topMargin = top;
            layout.addView(radioButton, params);
            // Each following button starts 20 to the right of this one's measured width.
            left = left + 20 + width;
            // Copied into a final local so the click listener can read the index.
            final int finalI = i;
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a variant updates the id, price and stock, then redraws all
                    // buttons to move the highlight.
                    mPropertyId = mGoodsPropertyInfo.getValue().get(finalI).getDetailId();
                    mGoodsPrice = mGoodsPropertyInfo.getValue().get(finalI).getProductPrice();
                    mTvPrice.setText("¥ " + DoubleUtils.format(mGoodsPropertyInfo.getValue().get(finalI).getProductPrice()));
                    mTvInventory.setText("库存：" + mGoodsPropertyInfo.getValue().get(finalI).getInventory());
                    initProperty();
                    Utils.d("detailsId:" + mPropertyId);
                }
            });
        }
    }

    /**
     * Back finishes with the hide animation and still passes the key on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.popwindow_hide);
        }
        return super.onKeyDown(keyCode, event);
    }
}
