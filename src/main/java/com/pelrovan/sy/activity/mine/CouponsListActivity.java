/*
 * Shows coupons on pages, one CouponsFragment per radio button, and keeps the radio group and the
 * view pager in step. Each time a page comes into view, it tells that page's fragment to refresh.
 * The scan frame opens a code scanner; a numeric result is appended to a coupon page address and
 * opened in a web screen. The text frame and rl_right open the get-coupons screen. A
 * GET_COUPON_INFO message ends this screen, with the message's "data" as its result.
 */
package com.pelrovan.sy.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.adapter.ClassifySecondsPagerAdapter;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.fragment.CouponsFragment;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.modle.NoticeType;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.BroadNotifyUtils;
import com.pelrovan.sy.view.TitleView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponsListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener, BroadNotifyUtils.MessageReceiver {

  @BindView(R.id.titleView)
  TitleView mTitleView;
  @BindView(R.id.radioGroup)
  RadioGroup mRadioGroup;
  @BindView(R.id.viewpager)
  ViewPager mViewpager;

  private List<Fragment> mFragmentList;
  private boolean needResult;
  @Override protected int setLayoutId() {
    return R.layout.activity_coupons_list;
  }

  @Override protected void initData() {

  }

  @Override protected void initView() {
    mTitleView.setTitle("优惠劵");
    mTitleView.setRightContent("领劵");
    mTitleView.setRightTextColor(R.color.color_ff6e00);
    mTitleView.setRightResId(R.mipmap.icon_scan);
    // Read before the fragments are built, since each fragment is created with it.
    needResult = getIntent().getBooleanExtra("needResult",false);
    BroadNotifyUtils.addReceiver(this);

    mFragmentList = new ArrayList<>();
    // The radio group's child count sets the page count, and page i pairs with child i.
    for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
      mFragmentList.add(CouponsFragment.newInstance(i,needResult));

    }
    ClassifySecondsPagerAdapter adapter = new ClassifySecondsPagerAdapter(getSupportFragmentManager(), mFragmentList);
    mViewpager.setAdapter(adapter);
    // Keeps up to three pages on each side of the current one alive while switching.
    mViewpager.setOffscreenPageLimit(3);
    mViewpager.setCurrentItem(0);
    // Loads only the first page here. Other pages load when they are selected.
    refreshData();
  }

  @Override protected void setListener() {
    mRadioGroup.setOnCheckedChangeListener(this);
    mViewpager.addOnPageChangeListener(this);
    mTitleView.setRightClickListener(this);
    // These frames are bound fields declared further down the class.
    mFlBack.setOnClickListener(this);
    mFlScan.setOnClickListener(this);
    mFlText.setOnClickListener(this);
  }

  public  void refreshData(){
    // The cast holds because every entry in mFragmentList is a CouponsFragment.
    int index = mViewpager.getCurrentItem();
    ((CouponsFragment)mFragmentList.get(index)).refreshData();
  }
  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    ((RadioButton)mRadioGroup.getChildAt(position)).setChecked(true);
    refreshData();
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    // checkedId是你选中的Item的ID
    switch (group.getCheckedRadioButtonId()) {
      case R.id.radio_1:
        mViewpager.setCurrentItem(0);
        break;
      case R.id.radio_2:
        mViewpager.setCurrentItem(1);
        break;
      case R.id.radio_3:
        mViewpager.setCurrentItem(2);
        break;
    }
  }
  @BindView(R.id.fl_back)
  FrameLayout  mFlBack ;
  @BindView(R.id.fl_scan)
  FrameLayout  mFlScan;
  @BindView(R.id.fl_text)
  FrameLayout  mFlText ;
  @Override
  public void onClick( View v) {

    switch (v.getId()){
      case R.id.fl_back:
        finish();
        break;
      case R.id.fl_scan:
        //跳转到二维码扫描页面
        Intent openCameraIntent = new Intent(this, CaptureActivity.class);
        // Request code 0 is never checked on return. Any RESULT_OK result is read as a scan.
        startActivityForResult(openCameraIntent, 0);
        break;
      case R.id.fl_text:
        ActivityJumpUtils.jumpToGetCouponsActivity(this);
        break;
      // rl_right opens the same screen as fl_text.
      case R.id.rl_right:
        ActivityJumpUtils.jumpToGetCouponsActivity(this);
        break;
    }
  }

  @Override
  public void onMessage(int receiverType, Bundle bundle) {

    switch (receiverType) {
      case NoticeType.GET_COUPON_INFO:
          Intent intent = new Intent();
          // The serializable "data" from the message is passed back unchanged.
          intent .putExtra("data",bundle.getSerializable("data"));
          setResult(Activity.RESULT_OK,intent);
          finish();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    BroadNotifyUtils.removeReceiver(this);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      String scanResult = data.getExtras().getString("result");
      Log.e("SCAN", scanResult);
      //跳转到web页面

      int code;
      try {
        // Only an integer is accepted. For example, "123" gives code 123 and an address of
        // HTML_COUPON followed by 123.
        code = Integer.parseInt(scanResult);
      } catch (NumberFormatException e) {
        // A code that is not a coupon number (a link, a product code) opens nothing.
        showToast("不是有效的优惠券二维码");
        return;
      }
      String url = API.HTML_COUPON + code;
      ActivityJumpUtils.jumpToWebActivity(this, url, "优惠券");
    }
  }
}
