/*
 * Sends a feedback or complaint text. The commit button rejects empty input; otherwise it shows a
 * loading dialog and posts the text through MyHttp. Any successful response, whatever its action
 * id, reports RESULT_OK to the caller with an empty intent, hides the keyboard and closes the
 * screen.
 */
package com.pelrovan.sy.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

public class CommitSuggestionActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.bt_commit)
    Button mBtCommit;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_commit_suggestion;
    }

    @Override
    protected void initView() {
        mTitleView.setTitle("意见或投诉");

    }

    @Override
    protected void setListener() {
        mBtCommit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
                commit();
                break;
        }
    }

    /**
     * Trimming first means text made only of spaces counts as empty and is never sent.
     */
    private void commit() {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Utils.showToast("意见反馈不能为空");
        } else {
            showLoadDialog();
            MyHttp.commitSuggestion(content, this);
        }
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        Utils.showToast("提交成功");
        Intent intent = new Intent();
        // The caller receives RESULT_OK only on this path. An error sets no result and leaves the
        // text in place for another attempt.
        setResult(RESULT_OK, intent);
        KeyboardUtils.hideInputSoft(this, mEtContent);
        finish();
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        // Only the dialog is closed, so the screen stays open with its content.
        dismissLoadDialog();
    }
}
