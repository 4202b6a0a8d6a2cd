/*
 * Lets the user create or edit an invoice header of one of two kinds: personal (type 1, name only)
 * or company (type 2, name, tax number, address, phone, bank and account). When a
 * DebitInfo.ListBean arrives under the "data" extra, the screen is in edit mode: fields are
 * prefilled, the other kind's radio button is hidden, and saving calls updateDebit instead of
 * addDebit. The title bar's right-hand button runs saveData, which validates the current kind's
 * fields, shows a loading dialog and sends the request with this activity as callback.
 * onHttpResponse then broadcasts REFRESH_DEBIT and closes the screen, while onError only hides the
 * dialog.
 */
package com.pelrovan.sy.activity;

import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.DebitInfo;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

/**
 * 性质：
 * 姓名：
 * 单位：
 * 税号：
 * 开户行：
 * 账号：
 * 地址：
 * 电话：
 *
 * @ClassName AddDebitActivity
 */

public class AddDebitActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.rl_personal)
    RelativeLayout mRlPersonal;
    @BindView(R.id.ll_company)
    LinearLayout mLlCompany;
    @BindView(R.id.tv_user_name)
    EditText mTvUserName;
    @BindView(R.id.et_unit_name)
    EditText mEtUnitName;
    @BindView(R.id.et_invoice_code)
    EditText mEtInvoiceCode;
    @BindView(R.id.et_unit_address)
    EditText mEtUnitAddress;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_bank_num)
    EditText mEtBankNum;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    /**
     * Header kind sent to the server: 1 is personal, 2 is company. It is set from the edited item
     * in initData and from the radio group in onCheckedChanged, and saveData reads it to choose
     * which fields to check and send.
     */
    private int debitType = 1;
    /**
     * Item being edited, or null when adding; whether it is null decides edit versus add mode in
     * initData, setListener and saveData.
     */
    private DebitInfo.ListBean mListBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_debit;
    }

    @Override
    protected void initView() {
        mTitleView.setRightContent("保存");
        mTitleView.setRightTextColor(R.color.color_ff6e00);
        // Enables the immersion bar's keyboard handling so the layout can move with the soft
        // keyboard.
        mImmersionBar.keyboardEnable(true).init();
        // 默认显示个人
        ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);

    }

    @Override
    protected void initData() {
        // Edit mode applies when the caller passed a serialized item under "data"; otherwise the
        // screen adds a new header.
        mListBean = (DebitInfo.ListBean) getIntent().getSerializableExtra("data");
        if (mListBean != null) {
            mTitleView.setTitle("修改发票抬头");
            debitType = mListBean.getIssueType();
            // Only the fields of the item's own kind are prefilled. setSelection puts each cursor
            // after the existing text, so a 6-character title leaves the cursor at index 6.
            if (mListBean.getIssueType() == 1) {
                mTvUserName.setText(mListBean.getTitle());
                mTvUserName.setSelection(mListBean.getTitle().length());
            } else {
                mEtUnitName.setText(mListBean.getTitle());
                mEtUnitName.setSelection(mListBean.getTitle().length());
                mEtInvoiceCode.setText(mListBean.getInvoiceCode());
                mEtInvoiceCode.setSelection(mListBean.getInvoiceCode().length());
                mEtUnitAddress.setText(mListBean.getAddress());
                mEtUnitAddress.setSelection(mListBean.getAddress().length());
                mEtPhone.setText(mListBean.getTel());
                mEtPhone.setSelection(mListBean.getTel().length());
                mEtBankName.setText(mListBean.getBankName());
                mEtBankName.setSelection(mListBean.getBankName().length());
                mEtBankNum.setText(mListBean.getBankAccount());
                mEtBankNum.setSelection(mListBean.getBankAccount().length());
            }
        } else {


            mTitleView.setTitle("添加发票抬头");
        }
    }

    @Override
    protected void setListener() {
        // The listener is registered before the buttons below are checked, so checking the company
        // button fires onCheckedChanged, which sets debitType to 2 and swaps the panels.
        mRadioGroup.setOnCheckedChangeListener(this);
        mTitleView.setRightClickListener(this);
        // In edit mode the other kind's button is hidden, so an existing header cannot change
        // kind.
        if (mListBean != null) {
            if (mListBean.getIssueType() == 1) {
                ((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
                ((RadioButton) mRadioGroup.getChildAt(1)).setVisibility(View.GONE);
            } else {
                ((RadioButton) mRadioGroup.getChildAt(1)).setChecked(true);
                ((RadioButton) mRadioGroup.getChildAt(0)).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Shows only the panel for the chosen kind; the hidden panel's fields keep their text, but
        // saveData ignores them for the other kind.
        switch (checkedId) {
            case R.id.radio_1:
                debitType = 1;
                mRlPersonal.setVisibility(View.VISIBLE);
                mLlCompany.setVisibility(View.GONE);
                break;
            case R.id.radio_2:
                debitType = 2;
                mRlPersonal.setVisibility(View.GONE);
                mLlCompany.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's right-hand area, given the save label in initView, triggers a save.
        switch (v.getId()) {
            case R.id.rl_right:
                saveData();
                break;
        }
    }

    private void saveData() {
        // All fields are read whatever the kind; only those belonging to debitType are validated
        // and sent.
        String userName = mTvUserName.getText().toString().trim();
        String unitName = mEtUnitName.getText().toString().trim();
        String invoiceCode = mEtInvoiceCode.getText().toString().trim();
        String unitAddress = mEtUnitAddress.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String bankName = mEtBankName.getText().toString().trim();
        String bankNum = mEtBankNum.getText().toString().trim();
        // A personal header needs just a name; the company fields go out as empty strings.
        if (debitType == 1) {
            if (TextUtils.isEmpty(userName)) {
                Utils.showToast("姓名不能为空");
                return;
            }
            // The dialog is shown only after validation passes, so an early return leaves no
            // dialog open; onHttpResponse or onError closes it.
            showLoadDialog();
            if (mListBean != null) {
                // An update keeps the item's invoice id and its current default flag, while both
                // add calls send false for it.
                MyHttp.updateDebit(mListBean.getInvoiceId(), debitType, userName, "", "",
                        "", "", mListBean.isDefaultable(), "", this);
            } else {
                MyHttp.addDebit(debitType, userName, "", "", "", "", "", false, this);
            }
        } else {
            // Company checks run in field order and stop at the first empty field, with a toast
            // naming it.
            if (TextUtils.isEmpty(unitName)) {
                Utils.showToast("企业名称不能为空");
                return;
            }
            if (TextUtils.isEmpty(invoiceCode)) {
                Utils.showToast("税号不能为空");
                return;
            }
            if (TextUtils.isEmpty(unitAddress)) {
                Utils.showToast("单位地址不能为空");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                Utils.showToast("电话号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(bankName)) {
                Utils.showToast("开户银行不能为空");
                return;
            }
            if (TextUtils.isEmpty(bankNum)) {
                Utils.showToast("银行账号不能为空");
                return;
            }
            showLoadDialog();
            if (mListBean != null) {
                // Argument order differs between the two calls: updateDebit takes the tax number
                // last, while addDebit takes it right after the name.
                MyHttp.updateDebit(mListBean.getInvoiceId(), debitType, unitName, bankName, bankNum, unitAddress, phone, mListBean.isDefaultable(), invoiceCode, this);
            } else {
                MyHttp.addDebit(debitType, unitName, invoiceCode, bankName, bankNum, unitAddress, phone, false, this);
            }
        }

    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        // Add and update succeed the same way: close the dialog and keyboard, broadcast
        // REFRESH_DEBIT so screens listening for it can reload, then finish. Responses with other
        // action ids are ignored.
        if (actionId == API.addDebit.id) {
            dismissLoadDialog();
            KeyboardUtils.hideInputSoft(this, mEtUnitName);
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_DEBIT, null);
            finish();
        } else if (actionId == API.updateDebit.id) {
            dismissLoadDialog();
            KeyboardUtils.hideInputSoft(this, mEtUnitName);
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_DEBIT, null);
            finish();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {

        // On failure only the dialog is closed; the form stays open with its input, so the user
        // can save again.
        dismissLoadDialog();
    }
}
