/*
 * Lets the user change a six-digit payment password. The confirm button runs local checks on the
 * three fields, and only if all of them pass does it send the old and new passwords through MyHttp
 * with this activity as the callback. A loading dialog opens before the request and closes in both
 * the success and the error callbacks. A success for the pay-password action shows a toast and
 * closes the screen.
 */
package com.pelrovan.sy.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

/**
 * Receives its own button clicks and the HTTP results, so each request it sends reports back to
 * the callbacks below.
 */
public class ChangePayPswActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_old_psw)
    EditText mEtOldPsw;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.et_confirm_psw)
    EditText mEtConfirmPsw;
    @BindView(R.id.bt_sure)
    Button mBtSure;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_pay_psw;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("修改支付密码");

    }

    @Override
    protected void setListener() {
        mBtSure.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                commit();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, each showing a single toast. Every
     * field is trimmed first, so spaces around the digits do not count toward the six: six digits
     * with a space on each side still pass the length check.
     */
    private void commit() {
        String oldPsw = mEtOldPsw.getText().toString().trim();
        String newPsw = mEtPsw.getText().toString().trim();
        String confirmPsw = mEtConfirmPsw.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsw)) {
            Utils.showToast( "原密码不能为空");
        } else if (TextUtils.isEmpty(newPsw)) {
            Utils.showToast( "请输入新支付密码");
        } else if (newPsw.length() != 6) {
            Utils.showToast( "支付密码必须为6位");
        } else if (TextUtils.isEmpty(confirmPsw)) {
            Utils.showToast( "请确认新支付密码");
        } else if (!newPsw.equals(confirmPsw)) {
            Utils.showToast("新密码密码不一致");
        } else {
            showLoadDialog();
            // The new password comes first and the old one second, the reverse of the order in
            // which the fields are read; the last two arguments are empty strings.
            MyHttp.setChangePayPsw(newPsw, oldPsw, "", "", this);
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // A response with any other action id only closes the dialog and leaves the screen open.
        if (actionId == API.setChangePayPsw.id) {
            Utils.showToast("修改成功");
            finish();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // On failure the fields keep their input, so the user can correct them and press confirm
        // again.
        dismissLoadDialog();
    }
}
