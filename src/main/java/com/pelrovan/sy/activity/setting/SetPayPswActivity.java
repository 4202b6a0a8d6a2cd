/*
 * A screen where the user enters and confirms a six-character payment password. A tap on the sure
 * button runs toConfirm, which checks the two fields in a fixed order and shows a toast for the
 * first failure. When both checks pass it shows a loading dialog and sends the request through
 * MyHttp, with this activity as the callback. A response tagged with the matching action id
 * records in UserUtils that a pay password exists and closes the screen. An error only dismisses
 * the dialog and leaves the screen open for another try.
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
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

public class SetPayPswActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.bt_sure)
    Button mBtSure;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.et_confirm_psw)
    EditText mEtConfirmPsw;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_pay_psw;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("支付密码");
    }

    @Override
    protected void setListener() {
        mBtSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                toConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Both inputs are trimmed first, so surrounding spaces neither count toward the length nor
     * break the match. Checks run in order and stop at the first failure: "12345" gives the length
     * toast even when the confirm field is empty.
     */
    private void toConfirm() {
        String psw = mEtPsw.getText().toString().trim();
        String mConfirmPsw = mEtConfirmPsw.getText().toString().trim();

        if (TextUtils.isEmpty(psw)) {
            Utils.showToast("密码不能为空");
        } else if (psw.length() != 6) {
            Utils.showToast("支付密码应为6位");
        } else if (TextUtils.isEmpty(mConfirmPsw)) {
            Utils.showToast("请再次输入密码");
        } else if (!psw.equals(mConfirmPsw)) {
            Utils.showToast("两次密码不一致");
        } else {
            showLoadDialog();
            // The confirm value is sent; by this branch it equals psw.
            MyHttp.setChangePayPsw(mConfirmPsw, "", "", "", this);
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // The response body is not inspected; any success with this action id marks the pay
        // password as set.
        if (actionId == API.setChangePayPsw.id) {
            UserUtils.setPayPsw(true);
            finish();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
    }
}
