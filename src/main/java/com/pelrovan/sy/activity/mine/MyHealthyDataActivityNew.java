/*
 * Shows and edits the signed-in user's health profile. initData requests the saved record,
 * onHttpResponse stores it in mHealthyInfo, and setView copies it into the text fields and the two
 * image lists. The title bar's right button runs save(), which posts one JSON object and closes
 * the screen when the server confirms. Sex and birthday come from wheel pickers, the name comes
 * back from a separate editing screen through onActivityResult, and images come through two
 * ImagePickUtils instances told apart by request code. mHealthyInfo is shared by setView, save and
 * the delete listener, so those paths depend on the load having returned.
 */
package com.pelrovan.sy.activity.mine;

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
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.HealthyInfo;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.DateUtils;
import com.pelrovan.sy.util.ImagePickUtils;
import com.pelrovan.sy.util.UserUtils;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHealthyDataActivityNew extends BaseActivity implements View.OnClickListener, HttpCallback {


    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.rl_choice_sex)
    RelativeLayout mRlChoiceSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.rv_id_card)
    RecyclerView mRvIdCard;
    @BindView(R.id.rv_chu_fang)
    RecyclerView mRvChuFang;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.et_weight)
    EditText mEtWeight;
    @BindView(R.id.et_card_num)
    EditText mEtCardNum;
    @BindView(R.id.et_medicine_code)
    EditText mEtMedicineCode;
    @BindView(R.id.et_drug)
    EditText mEtDrug;

    /**
     * mIdCardPickUtils serves the ID card list (request code 1003, at most two images) and
     * mChuFangPickUtils the prescription list (request code 1004); onActivityResult routes results
     * by these codes.
     */
    private ImagePickUtils mChuFangPickUtils,mIdCardPickUtils;

    /**
     * Options for the sex picker, filled in initData; index 0 maps to mSex 0 and index 1 to mSex 1
     * in showChoiceSex.
     */
    private List<String> sexList = new ArrayList<>();
    private int mImgDeletCount;
    /**
     * Latest photo selections returned for each list; they are only logged in onActivityResult,
     * and save() does not read them.
     */
    private ArrayList<String> mImgCard,mImgChuFang;
    /**
     * Server-relative paths of the ID card images, side A before side B as setView adds them;
     * save() sends them as idCardUrls only when isUpIdCard is set.
     */
    private List<String> mImgCardPath = new ArrayList<>();
    /**
     * setView gives prescription images to the adapter only, not to this list, so here it stays
     * empty and save() leaves out casePrescriptionUrls.
     */
    private List<String> mImgChufangPath = new ArrayList<>();

    /**
     * Record from the getHealthyMsg response; when getHealtInfoId() is "no", setView fills nothing
     * and save() sends no id.
     */
    private HealthyInfo mHealthyInfo;
    /**
     * Sex code sent by save(), 0 for the first picker label and 1 for the second; it is set by the
     * picker or copied from the loaded record.
     */
    private int mSex;
    /**
     * save() sends nothing unless both upload flags are true; this screen uploads nothing, so they
     * start true. The is-flags decide whether the image path lists go into the request; none is set
     * anywhere shown, so they stay false.
     */
    private boolean mUpCarImgSuccess = true,mUpChuFangSuccess = true,isUpIdCard,isUpChuFang;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_healthy_data;
    }


    /**
     * Fills the sex options before the picker can be opened, then shows the loading dialog and
     * requests the current user's record; the reply reaches onHttpResponse, which dismisses the
     * dialog.
     */
    @Override
    protected void initData() {
        sexList.add("男");
        sexList.add("女");

        showLoadDialog();
        MyHttp.getHealthyMsg(UserUtils.getUserInfo().getInfraUserId(),this);
    }

    /**
     * Sets up the title bar with a save label on the right and builds both image pickers, which
     * setListener and setView use afterwards.
     */
    @Override
    protected void initView() {
        mTitleView.setTitle("我的健康资料");
        mTitleView.setRightContent("保存");
        mTitleView.setLineVisibility();
        mTitleView.setRightTextColor(R.color.color_ff6e00);
        mImmersionBar.keyboardEnable(true).init();

        mIdCardPickUtils = new ImagePickUtils(this,mRvIdCard,ActivityJumpUtils.REQUEST_RV_ID_CARD_CODE);
        // Caps the ID card list at two images, matching the two sides, A and B, that setView can
        // load.
        mIdCardPickUtils.setMax(2);
        mChuFangPickUtils = new ImagePickUtils(this,mRvChuFang,ActivityJumpUtils.REQUEST_RV_CHU_FANG_CODE);

        // Nested scrolling is off for both lists so they move with the enclosing page instead of
        // scrolling on their own.
        mRvIdCard.setNestedScrollingEnabled(false);
        mRvChuFang.setNestedScrollingEnabled(false);
    }

    /**
     * Sends the name, sex, birthday and title-bar clicks to onClick, and ties each image removal
     * in the ID card list to a delete call to the server.
     */
    @Override
    protected void setListener() {
        mTvName.setOnClickListener(this);
        mRlChoiceSex.setOnClickListener(this);
        mRlBirthday.setOnClickListener(this);
        mTitleView.setRightClickListener(this);

        // The position given here indexes mImgCardPath, which setView fills in the adapter's order;
        // the deleted path leaves it with the image. If the screen's load has not returned yet,
        // mHealthyInfo is null and this throws.
        mIdCardPickUtils.setOndeletListener(new ImagePickUtils.OndeletListener() {
            @Override
            public void onListener(int position) {
                MyHttp.deletHealthyImg(mHealthyInfo.getHealtInfoId(),mImgCardPath.remove(position),0L,MyHealthyDataActivityNew.this);
            }
        });

    }
    @Override
    @OnClick(R.id.rl_name)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_sex://选择性别
                showChoiceSex();
                break;
            case R.id.rl_birthday://选择出生年月日
                showChoiceBirthDay();
                break;
            case R.id.rl_right://保存

                save();
                break;
            case R.id.rl_name:
                String name = mTvName.getText().toString().trim();
                // Passes the current name so the editor starts from it; the edited name returns in
                // onActivityResult under REQUEST_Edit_NICNAME_CODE.
                ActivityJumpUtils.jumpToEditNameActivity(this,name,ActivityJumpUtils.REQUEST_Edit_NICNAME_CODE,0);
                break;
        }
    }

    /**
     * Routes picker results by request code to the matching ImagePickUtils, so each list adds its
     * own images. The two image branches run for any result code, while a returned name is applied
     * only on RESULT_OK and only when it is non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ActivityJumpUtils.REQUEST_RV_ID_CARD_CODE){
            mIdCardPickUtils.onActivityResult(requestCode, resultCode, data);
            if (data != null) {
                mImgCard = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Utils.d("size:"+mImgCard.size());
            }
        }else if(requestCode == ActivityJumpUtils.REQUEST_RV_CHU_FANG_CODE){
            mChuFangPickUtils.onActivityResult(requestCode, resultCode, data);
            if (data != null) {
                mImgChuFang = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Utils.d("size:"+mImgChuFang.size());
            }
        }else if(resultCode == RESULT_OK && requestCode == ActivityJumpUtils.REQUEST_Edit_NICNAME_CODE && data != null){
            String name = data.getStringExtra("name");
            if(!TextUtils.isEmpty(name))
                mTvName.setText(name);
        }
    }

    /**
     * 选择性别
     */
    private void showChoiceSex() {
        // Builds a one-column picker over sexList that opens on the first entry. On confirm it
        // shows the chosen label and sets mSex by comparing that label with the first entry;
        // choosing index 1, for example, gives mSex 1.
        OptionsPickerView option = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mTvSex.setText(sexList.get(options1));
                if(sexList.get(options1).equals("男"))
                    mSex = 0;
                else
                    mSex = 1;
            }
        }).setSubmitText("完成").setCancelText("取消")
                .setTitleText("").setSubCalSize(18)
                .setSubmitColor(getResources().getColor(R.color.color_ff6e00))
                .setCancelColor(getResources().getColor(R.color.color_ff6e00))
                .setBgColor(Color.WHITE).setContentTextSize(20).setLinkage(true)
                .setLabels("", "", "").setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0).setOutSideCancelable(true).isDialog(false).build();

        option.setPicker(sexList);

        option.show();
    }

    /**
     * 选择生日
     */
    private void showChoiceBirthDay() {
        // All three calendars begin at the current moment, and only startDate is moved back, so
        // the range ends now and the wheels open on today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here is January.
        startDate.set(1960, 0, 1);

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Keeps the pick as yyyy-MM-dd text, the same ten-character form that setView
                // takes from the server, and save() sends this text unchanged.
                mTvBirthday.setText(DateUtils.DateTotime(date.getTime(), "yyyy-MM-dd"));

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(this,R.color.color_ff6e00))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this,R.color.color_ff6e00))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this,R.color.color_ff6e00))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this,R.color.color_e6e6e6))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")//默认设置为年月日时分秒
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)
                .build();
        pvTime.show();
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    /**
     * Each reply first closes the loading dialog. A load reply fills the form, a delete reply
     * changes nothing, and a save reply shows a success toast and closes the screen.
     */
    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        if(actionId == API.getHealthyMsg.id){
            // The payload is cast straight to HealthyInfo, so a getHealthyMsg reply must carry
            // that type.
            mHealthyInfo = (HealthyInfo) response.getData();
            setView();
        }else if(actionId == API.deleteHealthyImg.id){

        }else if(actionId == API.saveHealthyMsg.id){
            Utils.showToast("保存成功");
            finish();
        }
    }

    /**
     * A failed request only closes the dialog; after a failed load mHealthyInfo stays null, and
     * save() checks for that before reading the id.
     */
    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
    }

    /**
     * Copies the loaded record into the form unless the id is "no". Empty strings and a zero
     * height or weight leave their fields blank, and each filled edit field has its cursor moved
     * to the end of its text.
     */
    private void setView(){
        if (!"no".equals(mHealthyInfo.getHealtInfoId())) {

            String name = mHealthyInfo.getName();
            String birthday = mHealthyInfo.getBirthday();
            double heigth = mHealthyInfo.getHeight();
            double weight = mHealthyInfo.getWeight();
            String idCardNum = mHealthyInfo.getIdCard();
            String medicineCard = mHealthyInfo.getMedicalInsuranceCardCode();
            String drug = mHealthyInfo.getAnaphylaxis();
            if (!TextUtils.isEmpty(name))
                mTvName.setText(name);

            // mSex keeps the stored code, so save() sends it back unchanged unless the picker is
            // used; the label shows the first entry for 0 and the second for any other value.
            mSex = mHealthyInfo.getSex();
            if (mHealthyInfo.getSex() == 0)
                mTvSex.setText("男");
            else
                mTvSex.setText("女");

            // Keeps the first ten characters, the yyyy-MM-dd part, so a value such as yyyy-MM-dd
            // HH:mm:ss shows as the date alone; a non-empty value shorter than ten characters
            // makes substring throw.
            if (!TextUtils.isEmpty(birthday))
                mTvBirthday.setText(birthday.substring(0, 10));

            // Zero counts as unset, so a stored 0 leaves the field empty; String.valueOf gives
            // decimal text, e.g. 170 shows as 170.0.
            if (heigth != 0.0) {
                mEtHeight.setText(String.valueOf(heigth));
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

            // Each relative prescription URL gets a fixed host prefix so the adapter can display
            // it; the relative paths are not kept.
            if(mHealthyInfo.getCasePrescriptions() != null && mHealthyInfo.getCasePrescriptions().size()>0){
                ArrayList<String> list = new ArrayList<>();
                for(int i = 0;i<mHealthyInfo.getCasePrescriptions().size();i++){
                    list.add("http://app.shop.example"+mHealthyInfo.getCasePrescriptions().get(i).getCasePrescriptionUrl());
                }
                mChuFangPickUtils.handleData(list);
            }

            // Side A is added before side B, and each display address sits at the same index as
            // its relative path in mImgCardPath, which the delete listener relies on to find the
            // path to remove.
            ArrayList<String> cardList = new ArrayList<>();
            if(!TextUtils.isEmpty(mHealthyInfo.getIdCardUrlA())) {
                cardList.add("http://app.shop.example"+mHealthyInfo.getIdCardUrlA());
                mImgCardPath.add(mHealthyInfo.getIdCardUrlA());
            }
            if(!TextUtils.isEmpty(mHealthyInfo.getIdCardUrlB())) {
                cardList.add("http://app.shop.example"+mHealthyInfo.getIdCardUrlB());
                mImgCardPath.add(mHealthyInfo.getIdCardUrlB());
            }

            // handleData is called only when at least one side exists.
            if(cardList.size()>0)
            mIdCardPickUtils.handleData(cardList);
        }
    }
    /**
     * Builds one JSON object from the non-empty form fields, wraps it in a JSON array and sends
     * the array's text. Empty fields are left out rather than sent blank. A JSONException only
     * prints its stack trace, and then nothing is sent.
     */
    private void save(){

        // Both flags start true, as nothing is uploaded first on this screen.
        if(mUpCarImgSuccess && mUpChuFangSuccess){

            try {
                String name = mTvName.getText().toString().trim();
                String birthday = mTvBirthday.getText().toString().trim();
                String idCardNum = mEtCardNum.getText().toString().trim();
                String height = mEtHeight.getText().toString().trim();
                String weight = mEtWeight.getText().toString().trim();
                String medecineNum = mEtMedicineCode.getText().toString().trim();
                String drug = mEtDrug.getText().toString().trim();

                JSONArray array = new JSONArray();

                JSONObject object = new JSONObject();
                // Leaving out the id when it is "no" (or the load failed) means the server gets a new
                // record to create, not an update.
                if(mHealthyInfo != null && !mHealthyInfo.getHealtInfoId().equals("no"))
                    object.put("healtInfoId",mHealthyInfo.getHealtInfoId());

                // Each path list goes in as the text of a JSON array, not as a nested array; two
                // paths, for example, become one string holding a two-element array.
                if(mImgCardPath != null && mImgCardPath.size() > 0 && isUpIdCard){
                    JSONArray arrCard = new JSONArray();
                    for(int i=0;i<mImgCardPath.size();i++){
                        arrCard.put(mImgCardPath.get(i));
                    }
                    object.put("idCardUrls",arrCard.toString());
                }
                if(mImgChufangPath != null && mImgChufangPath.size() > 0 && isUpChuFang){
                    JSONArray arrChufang = new JSONArray();
                    for(int i=0;i<mImgChufangPath.size();i++){
                        arrChufang.put(mImgChufangPath.get(i));
                    }
                    object.put("casePrescriptionUrls",arrChufang.toString());
                }
                if (!TextUtils.isEmpty(name))
                    object.put("name", name);
                // sex is sent only once the sex label has text, whether setView or the picker put
                // it there.
                if(!TextUtils.isEmpty(mTvSex.getText().toString())){
                    object.put("sex", mSex);
                }

                if (!TextUtils.isEmpty(idCardNum))
                    object.put("idCard", idCardNum);
                if (!TextUtils.isEmpty(birthday))
                    object.put("birthday", birthday);
                // Height and weight go out as the text that was typed, not as numbers.
                if (!TextUtils.isEmpty(height))
                    object.put("height", height);
                if (!TextUtils.isEmpty(weight))
                    object.put("weight", weight);
                if (!TextUtils.isEmpty(medecineNum))
                    object.put("medicalInsuranceCardCode", medecineNum);
                if (!TextUtils.isEmpty(drug))
                    object.put("anaphylaxis", drug);
                array.put(object);
                Utils.d("arr:" + array.toString());
                // The server receives a one-element array, and its reply reaches onHttpResponse
                // under saveHealthyMsg.
                MyHttp.saveHealthyMsg(array.toString(),this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
