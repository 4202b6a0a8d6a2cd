/*
 * Shows one image from the path passed in the starting intent and, when send is tapped, returns
 * that path, the caller's id extra and the original-size checkbox state as an OK result; back
 * finishes without setting a result.
 */
package com.pelrovan.sy.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;

import java.io.File;

/**
 * 发送前预览一张图片：选"原图"后点发送，把图片的 id、path 和是否原图（mIsOri）返回给选图界面
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    private String mPath;
    private CheckBox mCbIsOri;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        // The caller must supply the path extra, since it is used both to load the image and in
        // the returned result.
        mPath = getIntent().getStringExtra("path");
        mCbIsOri = (CheckBox) findView(R.id.cb_is_ori);
        Glide.with(this).load(new File(mPath)).fitCenter().into((ImageView) findView(R.id.iv_image));
    }

    /**
     * btn_back、tv_send 在布局里用 android:onClick 绑定
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_send:
                Intent intent = new Intent();
                // The id extra is echoed back unchanged from the starting intent; the checkbox
                // state goes out under the key mIsOri.
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("path", mPath);
                intent.putExtra("mIsOri", mCbIsOri.isChecked());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
