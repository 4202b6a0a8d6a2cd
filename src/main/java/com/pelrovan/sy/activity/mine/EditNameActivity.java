/*
 * Lets the user edit a name and hands it back to the caller as an activity result. The caller
 * passes the current value as the "name" extra and a mode as the int "type" extra: 0 or a missing
 * extra sets the real-name title, 1 sets the nickname title, and any other value leaves the title
 * unchanged. initView pre-fills the field with the cursor at the end. The title bar's right button
 * then returns the trimmed text under "name" with RESULT_OK and closes the screen.
 */
package com.pelrovan.sy.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.util.KeyboardUtils;
import com.pelrovan.sy.view.TitleView;

/**
 * 设置昵称、姓名
 */

public class EditNameActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.et_name)
    EditText mEtName;
    private int mType;
    private String mName;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void initData() {
        mName = getIntent().getStringExtra("name");
        mType = getIntent().getIntExtra("type",0);
    }

    @Override
    protected void initView() {
        // Calling initData here ensures mType and mName are filled before they are read below.
        initData();
        if (mType == 0){
            mTitleView.setTitle("设置姓名");
        }else if (mType == 1){
            mTitleView.setTitle("设置昵称");
        }
        if (!TextUtils.isEmpty(mName)){
            mEtName.setText(mName);
            mEtName.setSelection(mEtName.length());
        }
        mTitleView.setRightContent("完成");
        mTitleView.setRightTextColor(R.color.color_ff6e00);

    }

    @Override
    protected void setListener() {
        mTitleView.setRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
            Intent intent = new Intent();
            String name = mEtName.getText().toString().trim();
            // An empty or whitespace-only entry is ignored: no result is set and the screen stays
            // open.
            if (!TextUtils.isEmpty(name)){
                intent.putExtra("name",name);

                setResult(Activity.RESULT_OK, intent);
                KeyboardUtils.hideInputSoft(this, mEtName);
                finish();

            }

    }
}
