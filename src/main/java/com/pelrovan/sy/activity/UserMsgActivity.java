/*
 * Lets the user change their profile picture and nickname and save both to the server. The screen
 * starts from the cached UserInfo. Picking a photo compresses and uploads it at once and keeps the
 * server path it returns, while the nickname is edited on another screen and shown in mTvNicName.
 * Saving sends that path and the displayed nickname together; only when this request succeeds is
 * the cached UserInfo updated, a refresh notice broadcast and the screen closed. Both requests
 * report back to this class as the HttpCallback and are told apart by action id.
 */
package com.pelrovan.sy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.manager.GlideManager;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.modle.UserInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.iwf.photopicker.PhotoPicker;

public class UserMsgActivity extends BaseActivity implements View.OnClickListener,HttpCallback {
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.rl_change_photo)
    RelativeLayout mRlChangePhoto;
    @BindView(R.id.tv_nicName)
    TextView mTvNicName;
    @BindView(R.id.rl_nicName)
    RelativeLayout mRlNicName;
    private String mNickName;
    /**
     * Starts as the cached logo path, so saving without picking a new photo sends the existing
     * path back. A successful upload replaces it with the path the server returns.
     */
    private String mPath;
    private byte[] mImageByte;
    /**
     * Local file of the last picked photo, kept so that the upload response can show it as the
     * preview.
     */
    private File mFile;
    private Bitmap mBitmapImg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected void initData() {
        mTitleView.setTitle("个人资料");
        mTitleView.setRightContent("保存");
        mTitleView.setRightTextColor(R.color.color_ff6e00);
        UserInfo userInfo = UserUtils.getUserInfo();
        // Each value is copied only when the cached one is non-empty, so mPath and mNickName
        // otherwise stay null.
        if (!TextUtils.isEmpty(userInfo.getLogoPath())){
            GlideManager.loadCircleImg("http://app.sample-shop.example"+userInfo.getLogoPath(),mIvPhoto);
            mPath=userInfo.getLogoPath();
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())){
            mTvNicName.setText(userInfo.getNickName());
            mNickName=userInfo.getNickName();
        }
    }

    @Override
    protected void setListener() {
        mRlChangePhoto.setOnClickListener(this);
        mRlNicName.setOnClickListener(this);
        mTitleView.setRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_change_photo:
                // Allows exactly one photo, with the camera offered. 233 is the request code that
                // onActivityResult checks for.
                PhotoPicker.builder().setShowCamera(true).setPreviewEnabled(true).setPhotoCount(1).start(this,233);
                break;
            case R.id.rl_nicName:    // 修改昵称
                String name = mTvNicName.getText().toString().trim();
                ActivityJumpUtils.jumpToEditNameActivity(this,name,ActivityJumpUtils.REQUEST_Edit_NICNAME_CODE,1);
                break;
            case  R.id.rl_right:      //右键方法
                saveMsg();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( (resultCode == RESULT_OK) && requestCode ==233) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // Only a single selected photo is accepted. Any exception from decoding, compressing
            // or uploading it is caught and printed.
            if(selectedPhotos!=null && selectedPhotos.size()==1) {
                String path = selectedPhotos.get(0);
                Utils.d("path:"+path);
                mFile = new File(path);
                if (mFile.exists()) {
                    try {
                        // The loading dialog shown here is dismissed by onHttpResponse or onError.
                        showLoadDialog();
                        MyHttp.upLoadPic(compressImage(BitmapFactory.decodeFile(path)),UserMsgActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if (resultCode ==RESULT_OK && requestCode ==ActivityJumpUtils.REQUEST_Edit_NICNAME_CODE){
            // The edited name only updates the label; nothing reaches the server until saveMsg
            // runs from the right title button.
            if(data != null){
                String name = data.getStringExtra("name");
                mTvNicName.setText(name);
            }
        }
    }

    private void saveMsg() {
        // The nickname is read from the label at save time, so a name returned from the editor is
        // included even though mNickName was not updated when it arrived.
        mNickName=mTvNicName.getText().toString().trim();
        showLoadDialog();
        MyHttp.changeUserMsg(mPath,mNickName,this);
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        // The dialog is dismissed on every response, before the action id decides which request
        // finished.
        dismissLoadDialog();
        if (actionId == API.upLoadSinglePic.id){
            //图片上传成功
            mPath=(String)response.getData();
            Utils.d("path:"+mPath);
            GlideManager.loadCircleImg(mFile,mIvPhoto);

        }else if (actionId == API.changeUserMsg.id){
            // Cached user info changes only after the server accepts the save, and the broadcast
            // lets other screens refresh their display.
            UserInfo userInfo = UserUtils.getUserInfo();
            userInfo.setLogoPath(mPath);
            userInfo.setNickName(mNickName);
            UserUtils.saveUserInfo(userInfo);
            BroadNotifyUtils.sendReceiver(NoticeType.REFRESH_USER_MSG,null);
            finish();
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
    }

    /**
     * 压缩bitmap
     */
    public static File compressImage(Bitmap bitmap) {
        // Encodes as JPEG starting at quality 100 and drops 10 on each pass while the size in
        // whole kilobytes exceeds 500. For example, 1,200,000 bytes is 1171 KB, so it retries at
        // quality 90, and anything up to 513,023 bytes passes. The bytes are written to a file in
        // external storage named from the current time to the second.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否小于500k，大于继续压缩
            baos.reset();
            options -= 10;// 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String filename = format.format(date);
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled here, so callers must not use it after this method returns.
        recycleBitmap(bitmap);
        return file;
    }

    /**
     * Recycle bitmap.
     *
     * @param bitmaps the bitmaps
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        // A null array, null entries and bitmaps that are already recycled are all skipped, so
        // passing the same bitmap again does nothing further.
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }
}
