/*
 * Changes the login password. The confirm button validates the three fields locally and, only if
 * every check passes, sends the old and new passwords through MyHttp with this activity as the
 * callback. A success for the login-password action shows a toast and closes the screen. An error
 * closes the dialog and hides the keyboard, leaving the fields filled for another try.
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
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

public class ChangePswActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_old_psw)
    EditText mEtOldPsw;
    @BindView(R.id.et_new_psw)
    EditText mEtNewPsw;
    @BindView(R.id.et_confirm_psw)
    EditText mEtConfirmPsw;
    @BindView(R.id.bt_sure)
    Button mBtSure;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("修改密码");

    }

    @Override
    protected void setListener() {
        mBtSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                toChangePsw();
                break;
        }
    }

    /**
     * The checks stop at the first failure, and all lengths are counted after trimming. The range
     * check also rejects an empty new password, so it needs no separate empty check: 5 or 13
     * characters fail, while 6 through 12 pass.
     */
    private void toChangePsw() {
        String oldPsw = mEtOldPsw.getText().toString().trim();
        String newPsw = mEtNewPsw.getText().toString().trim();
        String confrimPsw = mEtConfirmPsw.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsw)) {
            Utils.showToast("原密码不能为空");
        } else if (newPsw.length() < 6 || newPsw.length() > 12) {
            Utils.showToast("密码应为6-12位");
        } else if (TextUtils.isEmpty(confrimPsw)) {
            Utils.showToast("请再次输入密码");
        } else if (!newPsw.equals(confrimPsw)) {
            Utils.showToast("两次密码不一致");
        } else {
            showLoadDialog();
            // Unlike the pay-password request, this call takes the old password first and the new
            // one second.
            MyHttp.changeLoginPsw(oldPsw, newPsw, this);
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // Responses with any other action id only close the dialog.
        if (actionId == API.changeLoginPsw.id) {
            Utils.showToast("修改成功");
            finish();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // Hides the soft keyboard, using the new-password field's window, so the screen is not
        // covered after a failure.
        KeyboardUtils.hideInputSoft(this, mEtNewPsw);
    }
}
