/*
 * Shows the signed-in user's health profile, lets them edit it and sends it back to the server.
 * initData requests the stored record, and its response fills the form through setView. Picking
 * ID-card or prescription photos uploads the new local files right away. The returned server paths
 * are then merged with the photos already on the server into mImgCardPath and mImgChufangPath.
 * These two lists are the state the pickers, delete listeners and save() all share. Tapping 保存
 * builds a JSON payload from the non-empty fields and those lists, and a successful save closes
 * the screen.
 */
package com.pelrovan.sy.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.http.StringCallback;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.ChuFangImgInfo;
import com.pelrovan.sy.modle.HealthyInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.DateUtils;
import com.pelrovan.sy.util.ImagePickUtils;
import com.pelrovan.sy.util.MedicalRecordPickUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHealthyDataActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.rl_choice_sex)
    RelativeLayout mRlChoiceSex;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.et_card_num)
    EditText mEtCardNum;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.et_weight)
    EditText mEtWeight;
    @BindView(R.id.rv_id_card)
    RecyclerView mRvIdCard;
    @BindView(R.id.rv_chu_fang)
    RecyclerView mRvChuFang;
    @BindView(R.id.et_drug)
    EditText mEtDrug;
    @BindView(R.id.et_medicine_code)
    EditText mEtMedicineCode;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_name)
    TextView mTvName;


    /**
     * Picker for the ID-card photos; initView caps it at two images and binds it to mRvIdCard with
     * its own request code.
     */
    private ImagePickUtils mImagePickUtils;
    /**
     * Picker for the prescription photos; unlike the ID-card picker it works with ChuFangImgInfo
     * entries that carry a creation time.
     */
    private MedicalRecordPickUtils mMedicalRecordPickUtils;
    private boolean isUpIdCard;


    private List<String> sexList = new ArrayList<>();
    //身份证照片的照片地址
    private ArrayList<String> mImgCard;

    /**
     * 0 for 男 and 1 for 女, the same mapping used when reading the record in setView and when
     * sending it in save.
     */
    private int mSex;
    /**
     * Server-relative ID-card paths sent as idCardUrls on save, e.g. "/file/a.jpg" rather than a
     * full URL; their order must match the picker's so the delete listener can remove by position.
     */
    private ArrayList<String> mImgCardPath = new ArrayList<>();
    /**
     * Server-relative prescription paths sent as casePrescriptionUrls on save; they are kept in
     * the same order as the prescription picker's items.
     */
    private ArrayList<String> mImgChufangPath = new ArrayList<>();
    /**
     * Prescription pick result with creation times: new local images are stamped with the current
     * time, while already-uploaded ones keep their original time.
     */
    private ArrayList<ChuFangImgInfo> mImgChuFang;
    /**
     * Record loaded by getHealthyMsg; it stays null until that response arrives, so save checks it
     * before reading the id.
     */
    private HealthyInfo mHealthyInfo;
    private boolean isUpChuFang;
    private boolean mUpChuFangSuccess;
    private boolean mUpCarImgSuccess;
    /**
     * Counts deleteHealthyImg responses; onHttpResponse compares it with the expected total before
     * calling upPic.
     */
    private int mImgDeletCount;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_healthy_data;
    }

    @Override
    protected void initData() {
        sexList.add("男");
        sexList.add("女");
        // The dialog is dismissed in onHttpResponse or onError when the request finishes.
        showLoadDialog();
        // The result comes back to this activity's onHttpResponse under API.getHealthyMsg.id.
        MyHttp.getHealthyMsg(UserUtils.getUserInfo().getInfraUserId(), this);
    }


    @Override
    protected void initView() {
        mTitleView.setTitle("我的健康资料");
        mTitleView.setRightContent("保存");
        mTitleView.setLineVisibility();
        mTitleView.setRightTextColor(R.color.color_ff6e00);
        mImmersionBar.keyboardEnable(true).init();
        mImagePickUtils = new ImagePickUtils(this, mRvIdCard, ActivityJumpUtils.REQUEST_RV_ID_CARD_CODE);
        mImagePickUtils.setMax(2);
        mMedicalRecordPickUtils = new MedicalRecordPickUtils(this, mRvChuFang, ActivityJumpUtils.REQUEST_RV_CHU_FANG_CODE);
        // Lets the two lists scroll together with the enclosing layout instead of handling their
        // own nested scroll.
        mRvIdCard.setNestedScrollingEnabled(false);
        mRvChuFang.setNestedScrollingEnabled(false);

    }

    @Override
    protected void setListener() {
        mTvName.setOnClickListener(this);
        mRlChoiceSex.setOnClickListener(this);
        mRlBirthday.setOnClickListener(this);
        mTitleView.setRightClickListener(this);
        mImagePickUtils.setOndeletListener(new ImagePickUtils.OndeletListener() {
            @Override
            public void onListener(int position) {
                // Drops the server path at the same index the picker removed; this only works
                // while both lists stay in the same order.
                mImgCardPath.remove(position);
            }
        });
        mMedicalRecordPickUtils.setOndeletListener(new MedicalRecordPickUtils.OndeletListener() {
            @Override
            public void onListener(int position) {
                mImgChufangPath.remove(position);
            }
        });


    }

    /**
     * Butter Knife routes rl_name clicks here, while the other ids are registered by hand in
     * setListener; rl_right is the title bar's 保存 area.
     */
    @OnClick(R.id.rl_name)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_sex:
                showChoiceSex();
                break;
            case R.id.rl_birthday:
                showChoiceBirthDay();
                break;
            case R.id.rl_right:
                save();
                break;
            case R.id.rl_name:
                String name = mTvName.getText().toString().trim();
                // Opens the name editor with the current name; the result returns through
                // onActivityResult under REQUEST_Edit_NICNAME_CODE.
                ActivityJumpUtils.jumpToEditNameActivity(this, name, ActivityJumpUtils.REQUEST_Edit_NICNAME_CODE, 0);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker branches run whenever data is present; they do not check resultCode, unlike
        // the branch for other requests.
        if (requestCode == ActivityJumpUtils.REQUEST_RV_ID_CARD_CODE) {//身份证上传响应后的处理
            if (data != null) {
                mImgCard = data.getStringArrayListExtra("SELECTED_PHOTOS");
                List<File> files = new ArrayList<>();
                for (String path : mImgCard) {
                    // Paths starting with "http" are already on the server, so only local paths
                    // are turned into files for upload.
                    if (!path.startsWith("http")) {
                        File file = new File(path);
                        files.add(file);
                    }
                }
                showLoadDialog();
                // Tag 0 marks the upload as ID-card photos; onHttpResponse branches on the
                // response type to know which list to rebuild.
                MyHttp.uploadMultiImage(files, 0, this);
            }
        } else if (requestCode == ActivityJumpUtils.REQUEST_RV_CHU_FANG_CODE) {//处方照片上传响应后的处理
            if (data != null) {
                mImgChuFang = new ArrayList<>();
                ArrayList<String> chuFangImgs = data.getStringArrayListExtra("SELECTED_PHOTOS");
                List<File> files = new ArrayList<>();
                for (String chuFangImg : chuFangImgs) {
                    if (!chuFangImg.startsWith("http")) {
                        File file = new File(chuFangImg);
                        files.add(file);
                        // A newly picked local image gets the current time as its creation time.
                        mImgChuFang.add(new ChuFangImgInfo(DateUtils.getCurrentTime(), chuFangImg));
                    } else {
                        // For a remote image, its original creation time is found by matching the
                        // path in the picker's current list; if the same path appears twice there,
                        // two entries are added.
                        ArrayList<ChuFangImgInfo> img = mMedicalRecordPickUtils.getImg();
                        for (ChuFangImgInfo chuFangImgInfo : img) {
                            if (chuFangImgInfo.getPath().equals(chuFangImg)) {
                                mImgChuFang.add(new ChuFangImgInfo(chuFangImgInfo.getCreateTime(), chuFangImg));
                            }
                        }

                    }
                }

                showLoadDialog();
                // Tag 1 marks the upload as prescription photos for the type branch in
                // onHttpResponse.
                MyHttp.uploadMultiImage(files, 1, this);
            }
        } else {
            // For every other request, only a RESULT_OK return is applied.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case ActivityJumpUtils.REQUEST_Edit_NICNAME_CODE:
                        if (data != null) {
                            String name = data.getStringExtra("name");
                            if (!TextUtils.isEmpty(name)) {
                                mTvName.setText(name);
                            }
                        }
                        break;
                }
            }
        }


    }

    private void showChoiceSex() {
        OptionsPickerView option = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                mTvSex.setText(sexList.get(options1));
                // The chosen label decides the code: "男" gives 0, and any other entry, here only
                // "女", gives 1.
                if (sexList.get(options1).equals("男")) {
                    mSex = 0;
                } else {
                    mSex = 1;
                }
            }
        })
                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setSubmitColor(getResources().getColor(R.color.color_ff6e00))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.color_ff6e00))//取消按钮文字颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(20)//滚轮文字大小
                .setLinkage(true)//设置是否联动
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();
        option.setPicker(sexList);
        option.show();

    }

    private void showChoiceBirthDay() {
        // The picker opens on today's date and lets the user choose from 1 January 1960 up to
        // today (Calendar months start at 0, so the 0 passed to startDate.set means January).
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1960, 0, 1);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Only the yyyy-MM-dd text is kept, and save later sends it as typed.
                mTvBirthday.setText(DateUtils.DateTotime(date.getTime(), "yyyy-MM-dd"));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(false)
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(this, R.color.color_ff6e00))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_ff6e00))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.color_ff6e00))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.color_e6e6e6))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")//年月日单位
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();

    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(final BaseResponse response, int actionId) {
        // Runs for every action first, so the dialog shown before any request is closed.
        dismissLoadDialog();
        if (actionId == API.getHealthyMsg.id) {
            mHealthyInfo = (HealthyInfo) response.getData();
            setView();
        } else if (actionId == API.deleteHealthyImg.id) {
            mImgDeletCount++;
            // upPic starts only once the count equals the number of ID-card paths plus the loaded
            // record's prescriptions, that is, once every expected delete has answered.
            if (mImgDeletCount == mImgCardPath.size() + mHealthyInfo.getCasePrescriptions().size()) {
                upPic();
            }

        } else if (actionId == API.saveHealthyMsg.id) {
            Utils.showToast("保存成功");
            finish();
        } else if (actionId == API.upAllPic.id) {
            // Type 0 is the ID-card upload and type 1 the prescription upload, matching the tags
            // passed to uploadMultiImage.
            int type = response.getType();
            JSONArray jsonArray = (JSONArray) response.getData();
            if (type == 0) {
                // The list is rebuilt rather than appended to, so the same photo is never counted
                // twice across picks.
                mImgCardPath.clear();
                ArrayList<String> img = mImagePickUtils.getImg();
                for (String path : img) {
                    if (path.startsWith("http")) {
                        String imgPath = path.substring(path.indexOf("/file"));
                        mImgCardPath.add(imgPath);
                    }
                }
                // The new server paths are appended after the kept remote ones, matching the
                // picker's order of remote images before local ones.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        mImgCardPath.add(jsonArray.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Shows the full pick, remote and local, in the ID-card picker.
                mImagePickUtils.handleData(mImgCard);
            } else if (type == 1) {
                mImgChufangPath.clear();
                ArrayList<ChuFangImgInfo> img = mMedicalRecordPickUtils.getImg();
                for (ChuFangImgInfo chuFangImgInfo : img) {
                    String path = chuFangImgInfo.getPath();
                    if (path.startsWith("http")) {
                        String imgPath = path.substring(path.indexOf("/file"));
                        mImgChufangPath.add(imgPath);
                    }
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        String path = jsonArray.getString(i);
                        mImgChufangPath.add(path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Shows the timestamped prescription list built in onActivityResult.
                mMedicalRecordPickUtils.handleData(mImgChuFang);

            }

        }

    }


    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
    }


    private void setView() {
        // A record id of "no" means nothing is stored yet, so the form stays blank.
        if (!"no".equals(mHealthyInfo.getHealtInfoId())) {
            String name = mHealthyInfo.getName();
            String birthday = mHealthyInfo.getBirthday();
            double heigth = mHealthyInfo.getHeight();
            double weight = mHealthyInfo.getWeight();
            String idCardNum = mHealthyInfo.getIdCard();
            String medicineCard = mHealthyInfo.getMedicalInsuranceCardCode();
            String drug = mHealthyInfo.getAnaphylaxis();
            if (!TextUtils.isEmpty(name)) {
                mTvName.setText(name);
            }
            mSex = mHealthyInfo.getSex();
            // Any sex code other than 0 is shown as 女.
            if (mHealthyInfo.getSex() == 0) {
                mTvSex.setText("男");
            } else {
                mTvSex.setText("女");
            }
            if (!TextUtils.isEmpty(birthday)) {
                // Keeps the first ten characters, so a value such as "1990-05-01 00:00:00" shows
                // as "1990-05-01"; the string must be at least ten characters long.
                mTvBirthday.setText(birthday.substring(0, 10));
            }
            // A height or weight of 0.0 counts as unset and leaves the field empty.
            if (heigth != 0.0) {
                mEtHeight.setText(String.valueOf(heigth));
                // Moves the cursor to the end of the prefilled text; the same is done for the
                // other prefilled fields.
                mEtHeight.setSelection(String.valueOf(heigth).length());
            }
            if (weight != 0.0) {
                mEtWeight.setText(String.valueOf(weight));
                mEtWeight.setSelection(String.valueOf(weight).length());
            }
            if (!TextUtils.isEmpty(idCardNum)) {
                mEtCardNum.setText(idCardNum);
                mEtCardNum.setSelection(idCardNum.length());
            }
            if (!TextUtils.isEmpty(medicineCard)) {
                mEtMedicineCode.setText(medicineCard);
                mEtMedicineCode.setSelection(medicineCard.length());
            }
            if (!TextUtils.isEmpty(drug)) {
                mEtDrug.setText(drug);
                mEtDrug.setSelection(drug.length());
            }
            List<HealthyInfo.CasePrescriptionsBean> casePrescriptions = mHealthyInfo.getCasePrescriptions();

            if (casePrescriptions != null && casePrescriptions.size() > 0) {
                ArrayList<ChuFangImgInfo> list = new ArrayList<>();
                for (HealthyInfo.CasePrescriptionsBean casePrescription : casePrescriptions) {
                    // The picker gets the full URL for display, host plus relative path, while
                    // mImgChufangPath keeps only the relative path for save.
                    list.add(new ChuFangImgInfo(casePrescription.getCreateTime(), "http://app.healthshop.example" + casePrescription.getCasePrescriptionUrl()));

                    mImgChufangPath.add(casePrescription.getCasePrescriptionUrl());

                }
                mMedicalRecordPickUtils.handleData(list);
            }
            //身份证图片

            ArrayList<String> cardList = new ArrayList<>();
            // Side A and side B are each added only when present, so zero, one or two ID-card
            // images may be shown.
            if (!TextUtils.isEmpty(mHealthyInfo.getIdCardUrlA())) {
                cardList.add("http://app.healthshop.example" + mHealthyInfo.getIdCardUrlA());
                mImgCardPath.add(mHealthyInfo.getIdCardUrlA());
            }
            if (!TextUtils.isEmpty(mHealthyInfo.getIdCardUrlB())) {
                cardList.add("http://app.healthshop.example" + mHealthyInfo.getIdCardUrlB());
                mImgCardPath.add(mHealthyInfo.getIdCardUrlB());
            }
            // The picker is filled only when at least one ID-card image exists.
            if (mImgCardPath.size() > 0) {
                mImagePickUtils.handleData(cardList);
            }

        }

    }

    private void upImage() {
        showLoadDialog();

        ArrayList<String> list = new ArrayList<>();
        //身份证图片
        if (!TextUtils.isEmpty(mHealthyInfo.getIdCardUrlA())) {
            list.add(mHealthyInfo.getIdCardUrlA());
        }
        if (!TextUtils.isEmpty(mHealthyInfo.getIdCardUrlB())) {
            list.add(mHealthyInfo.getIdCardUrlB());
        }
        // Replaces the ID-card path list with the loaded record's A and B paths, dropping anything
        // uploaded since the record was loaded.
        mImgCardPath = list;
        if (mHealthyInfo.getCasePrescriptions() != null && mHealthyInfo.getCasePrescriptions().size() > 0) {
            for (int i = 0; i < mHealthyInfo.getCasePrescriptions().size(); i++) {
                // Appends the loaded prescription paths without clearing the list first, so
                // calling this again repeats them.
                mImgChufangPath.add(mHealthyInfo.getCasePrescriptions().get(i).getCasePrescriptionUrl());
            }

        }
    }

    /**
     * 上传图片
     */
    private void upPic() {

        // Posts every selected path not under the app host as a file under "images"; remote ones
        // are left out.
        if (mImgCard != null && mImgCard.size() > 0) {
            PostRequest request = OkGo.post(API.upAllPic.allName);
            for (int i = 0; i < mImgCard.size(); i++) {
                if (!mImgCard.get(i).startsWith("http://app.healthshop.example")) {
                    request.params("images", new File(mImgCard.get(i)));
                }
            }
            // The inner HttpCallback does nothing; the result is handled by overriding
            // handleSuccessData, which reads the "data" array of uploaded paths.
            request.execute(new StringCallback(new HttpCallback() {
                @Override
                public void onBefore(BaseResponse responsed, int actionId) {
                }

                @Override
                public void onHttpResponse(BaseResponse response, int actionId) {
                }

                @Override
                public void onError(BaseResponse response, int actionId) {
                }
            }, API.upAllPic.id) {
                @Override
                public void handleSuccessData(String json, JSONObject jsonObject, BaseResponse response, int actionId) throws JSONException {
                    JSONArray array = jsonObject.getJSONArray("data");

                    for (int i = 0; i < array.length(); i++) {
                        // Returned paths are appended to whatever mImgCardPath already holds.
                        mImgCardPath.add(array.get(i).toString());
                    }
                    mUpCarImgSuccess = true;
                    isUpIdCard = true;
                    save();
                }
            });
        } else {
            // With no ID-card pick there is nothing to upload, so save runs at once.
            mUpCarImgSuccess = true;
            save();
        }


        // The prescription upload runs separately from the ID-card one, and each ends in its own
        // save() call.
        if (mImgChuFang != null && mImgChuFang.size() > 0) {
            PostRequest request = OkGo.post(API.upAllPic.allName);
            for (ChuFangImgInfo chuFangImgInfo : mImgChuFang) {
                String path = chuFangImgInfo.getPath();
                if (!path.startsWith("http://app.healthshop.example")) {
                    request.params("images", new File(path));

                }
            }
            request.execute(new StringCallback(new HttpCallback() {
                @Override
                public void onBefore(BaseResponse responsed, int actionId) {
                }

                @Override
                public void onHttpResponse(BaseResponse response, int actionId) {
                }

                @Override
                public void onError(BaseResponse response, int actionId) {
                }
            }, API.upAllPic.id) {
                @Override
                public void handleSuccessData(String json, JSONObject jsonObject, BaseResponse response, int actionId) throws JSONException {
                    JSONArray array = jsonObject.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        // Returned prescription paths are appended to mImgChufangPath before
                        // saving.
                        mImgChufangPath.add(array.get(i).toString());
                    }
                    mUpChuFangSuccess = true;
                    isUpChuFang = true;
                    save();

                }
            });
        } else {
            mUpChuFangSuccess = true;
            save();
        }

    }

    /**
     * 保存
     */
    private void save() {
        try {
            // Every value is read from the screen at call time, so edits made before tapping 保存
            // are included.
            String name = mTvName.getText().toString().trim();
            String birthday = mTvBirthday.getText().toString().trim();
            String idCardNum = mEtCardNum.getText().toString().trim();

            String height = mEtHeight.getText().toString().trim();
            String weight = mEtWeight.getText().toString().trim();
            String medecineNum = mEtMedicineCode.getText().toString().trim();
            String drug = mEtDrug.getText().toString().trim();


            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            // The record id is sent only when a stored record was loaded; for a new profile the
            // payload has no healtInfoId.
            if (mHealthyInfo != null && !mHealthyInfo.getHealtInfoId().equals("no")) {
                object.put("healtInfoId", mHealthyInfo.getHealtInfoId());
            }
            if (mImgCardPath != null && mImgCardPath.size() > 0) {
                JSONArray arrCard = new JSONArray();
                for (int i = 0; i < mImgCardPath.size(); i++) {
                    arrCard.put(mImgCardPath.get(i));
                }
                // The list is sent as a JSON-array string inside the object, e.g.
                // "[\"/file/a.jpg\"]", not as a nested array.
                object.put("idCardUrls", arrCard.toString());
            }

            if (mImgChufangPath != null && mImgChufangPath.size() > 0) {

                JSONArray arrChufang = new JSONArray();
                for (int i = 0; i < mImgChufangPath.size(); i++) {
                    arrChufang.put(mImgChufangPath.get(i));
                }
                object.put("casePrescriptionUrls", arrChufang.toString());
            }

            // Only non-empty fields are put into the payload, so a cleared field is left out.
            if (!TextUtils.isEmpty(name)) {
                object.put("name", name);
            }
            // Sex is sent only once the label has text, either from the loaded record or from the
            // picker.
            if (!TextUtils.isEmpty(mTvSex.getText().toString())) {
                object.put("sex", mSex);
            }
            if (!TextUtils.isEmpty(idCardNum)) {
                object.put("idCard", idCardNum);
            }
            if (!TextUtils.isEmpty(birthday)) {
                object.put("birthday", birthday);
            }
            if (!TextUtils.isEmpty(height)) {
                // Height and weight go out as the typed strings, not as numbers.
                object.put("height", height);
            }
            if (!TextUtils.isEmpty(weight)) {
                object.put("weight", weight);
            }
            if (!TextUtils.isEmpty(medecineNum)) {
                object.put("medicalInsuranceCardCode", medecineNum);
            }
            if (!TextUtils.isEmpty(drug)) {
                object.put("anaphylaxis", drug);
            }
            // The single profile object is wrapped in a one-element array, and that array is the
            // payload sent.
            array.put(object);
            Utils.eCut("arr:" + array.toString());
            // A successful response reaches the saveHealthyMsg branch of onHttpResponse, which
            // shows 保存成功 and closes the screen.
            MyHttp.saveHealthyMsg(array.toString(), MyHealthyDataActivity.this);

        } catch (JSONException e) {
            // If building the JSON fails, the error is only printed and no request is sent.
            e.printStackTrace();
        }

    }

}
