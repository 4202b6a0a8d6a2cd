/*
 * Shows a full-screen tutorial as a series of images in one ImageView and moves to the next image
 * when the user touches a fixed rectangle on the current one. When the views are set up, each
 * rectangle is worked out once from the screen size and kept in fields. The touch listener reads
 * those fields together with picIndex, the current page counter, to decide what a touch does. A
 * touch inside the skip rectangle, or inside the last page's rectangle, stores a preference flag,
 * opens the main screen and closes this one.
 */
package com.pelrovan.sy.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.util.ActivityJumpUtils;
import com.pelrovan.sy.util.Global;
import com.pelrovan.sy.util.PreferenceUtils;
import com.pelrovan.sy.util.Utils;

/**
 * UI教程类
 */
public class TeachActivity extends BaseActivity {


    /**
     * This one view both shows the current tutorial image and receives every touch, so it must be
     * set before setListener attaches the listener to it.
     */
    private ImageView mIvTeach;
    /**
     * Each group of four fields is one hit rectangle: left and right bounds on X, top and bottom
     * bounds on Y. Top is smaller than bottom because Y grows downward, and a touch counts only
     * when it lies within all four bounds, inclusive. The bounds come from the screen size but are
     * compared with getX and getY, which are relative to the ImageView, so they line up only while
     * that view covers the whole screen.
     */
    private float mJumpBtnLeftX;
    private float mJumpBtnRightX;
    private float mJumpBtnBottomY;
    private float mJumpBtnTopY;
    private float mPicOneBtnLeftX;
    private float mPicOneBtnRightX;
    private float mPicOneBtnBottomY;
    private float mPicOneBtnTopY;
    private float mPicTwoBtnLeftX;
    private float mPicTwoBtnRightX;
    private float mPicTwoBtnBottomY;
    private float mPicTwoBtnTopY;
    private float mPicThreeBtnLeftX;
    private float mPicThreeBtnRightX;
    private float mPicThreeBtnBottomY;
    private float mPicThreeBtnTopY;
    private float mPicFourBtnLeftX;
    private float mPicFourBtnRightX;
    private float mPicFourBtnBottomY;
    private float mPicFourBtnTopY;
    private float mPicFiveBtnLeftX;
    private float mPicFiveBtnRightX;
    private float mPicFiveBtnBottomY;
    private float mPicFiveBtnTopY;
    private float mPicSixBtnLeftX;
    private float mPicSixBtnRightX;
    private float mPicSixBtnBottomY;
    private float mPicSixBtnTopY;
    private float mPicSevenBtnLeftX;
    private float mPicSevenBtnRightX;
    private float mPicSevenBtnBottomY;
    private float mPicSevenBtnTopY;
    private float mPicLastBtnLeftX;
    private float mPicLastBtnRightX;
    private float mPicLastBtnBottomY;
    private float mPicLastBtnTopY;

    @Override
    protected int setLayoutId() {
        // requestWindowFeature has to be called before the content view is set, so the window is
        // made title-less and fullscreen here, before the layout id is returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_teach;
    }

    @Override
    protected void initView() {

        // The calculate calls below must all finish before any touch arrives, because the listener
        // compares touches against the fields they fill. Their order among themselves does not
        // matter, since each one writes only its own four fields.
        mIvTeach = (ImageView) findView(R.id.iv_teach);

        //按钮
        //跳过教程
        calculateJumpBtn();
        //第一章图
        calculatePicOneBtn();
        //第二章图
        calculatePicTwoBtn();
        //第三章图
        calculatePicThreeBtn();
        //第四章图
        calculatePicFourBtn();
        //第五章图
        calculatePicFiveBtn();
        //第六章图
        calculatePicSixBtn();
        //第七章图
        calculatePicSevenBtn();
        //最后一章图
        calculatePicLastBtn();

    }

    /**
     * 最后一章图
     */
    private void calculatePicLastBtn() {
        // The last page's rectangle spans almost the full width, 13 to 739 out of 752 across and
        // 720 to 816 out of 1338 down. On a 1504 by 2676 screen that is X 26 to 1478 and Y 1440 to
        // 1632.
        mPicLastBtnLeftX = Global.sScreenWidth * 13 / 752;
        mPicLastBtnRightX = Global.sScreenWidth * 739 / 752;
        Utils.eCut("picLastBtnLeftX = " + mPicLastBtnLeftX);
        Utils.eCut("picLastBtnRightX = " + mPicLastBtnRightX);

        mPicLastBtnBottomY = Global.sScreenHeight * 816 / 1338;
        mPicLastBtnTopY = Global.sScreenHeight * 720 / 1338;
        Utils.eCut("picLastBtnBottomY = " + mPicLastBtnBottomY);
        Utils.eCut("picLastBtnTopY = " + mPicLastBtnTopY);
    }

    /**
     * 第七章图获取坐标
     */
    private void calculatePicSevenBtn() {
        // Page seven covers 24 to 726 across and 344 to 440 down. On a 1504 by 2676 screen that is
        // X 48 to 1452 and Y 688 to 880.
        mPicSevenBtnLeftX = Global.sScreenWidth * 24 / 752;
        mPicSevenBtnRightX = Global.sScreenWidth * 726 / 752;
        Utils.eCut("picSevenBtnLeftX = " + mPicSevenBtnLeftX);
        Utils.eCut("picSevenBtnRightX = " + mPicSevenBtnRightX);

        mPicSevenBtnBottomY = Global.sScreenHeight * 440 / 1338;
        mPicSevenBtnTopY = Global.sScreenHeight * 344 / 1338;
        Utils.eCut("picSevenBtnBottomY = " + mPicSevenBtnBottomY);
        Utils.eCut("picSevenBtnTopY = " + mPicSevenBtnTopY);
    }

    /**
     * 第六章图获取坐标
     */
    private void calculatePicSixBtn() {
        // Page six covers 20 to 550 across and 242 to 338 down. On a 1504 by 2676 screen that is X
        // 40 to 1100 and Y 484 to 676.
        mPicSixBtnLeftX = Global.sScreenWidth * 20 / 752;
        mPicSixBtnRightX = Global.sScreenWidth * 550 / 752;
        Utils.eCut("picSixBtnLeftX = " + mPicSixBtnLeftX);
        Utils.eCut("picSixBtnRightX = " + mPicSixBtnRightX);

        mPicSixBtnBottomY = Global.sScreenHeight * 338 / 1338;
        mPicSixBtnTopY = Global.sScreenHeight * 242 / 1338;
        Utils.eCut("picSixBtnBottomY = " + mPicSixBtnBottomY);
        Utils.eCut("picSixBtnTopY = " + mPicSixBtnTopY);
    }

    /**
     * 第五章图获取坐标
     */
    private void calculatePicFiveBtn() {
        // Page five is a narrow box on the right, 578 to 738 across and 252 to 336 down. On a 1504
        // by 2676 screen that is X 1156 to 1476 and Y 504 to 672.
        mPicFiveBtnLeftX = Global.sScreenWidth * 578 / 752;
        mPicFiveBtnRightX = Global.sScreenWidth * 738 / 752;
        Utils.eCut("picFiveBtnLeftX = " + mPicFiveBtnLeftX);
        Utils.eCut("picFiveBtnRightX = " + mPicFiveBtnRightX);

        mPicFiveBtnBottomY = Global.sScreenHeight * 336 / 1338;
        mPicFiveBtnTopY = Global.sScreenHeight * 252 / 1338;
        Utils.eCut("picFiveBtnBottomY = " + mPicFiveBtnBottomY);
        Utils.eCut("picFiveBtnTopY = " + mPicFiveBtnTopY);
    }

    /**
     * 第四章图获取坐标
     */
    private void calculatePicFourBtn() {
        // Page four covers 20 to 732 across and 150 to 246 down. On a 1504 by 2676 screen that is
        // X 40 to 1464 and Y 300 to 492.
        mPicFourBtnLeftX = Global.sScreenWidth * 20 / 752;
        mPicFourBtnRightX = Global.sScreenWidth * 732 / 752;
        Utils.eCut("picFourBtnLeftX = " + mPicFourBtnLeftX);
        Utils.eCut("picFourBtnRightX = " + mPicFourBtnRightX);

        mPicFourBtnBottomY = Global.sScreenHeight * 246 / 1338;
        mPicFourBtnTopY = Global.sScreenHeight * 150 / 1338;
        Utils.eCut("picFourBtnBottomY = " + mPicFourBtnBottomY);
        Utils.eCut("picFourBtnTopY = " + mPicFourBtnTopY);
    }

    /**
     * 第三章图获取坐标
     */
    private void calculatePicThreeBtn() {
        // Page three sits near the top right, 644 to 746 across and 46 to 120 down. On a 1504 by
        // 2676 screen that is X 1288 to 1492 and Y 92 to 240.
        mPicThreeBtnLeftX = Global.sScreenWidth * 644 / 752;
        mPicThreeBtnRightX = Global.sScreenWidth * 746 / 752;
        Utils.eCut("picThreeBtnLeftX = " + mPicThreeBtnLeftX);
        Utils.eCut("picThreeBtnRightX = " + mPicThreeBtnRightX);

        mPicThreeBtnBottomY = Global.sScreenHeight * 120 / 1338;
        mPicThreeBtnTopY = Global.sScreenHeight * 46 / 1338;
        Utils.eCut("picThreeBtnBottomY = " + mPicThreeBtnBottomY);
        Utils.eCut("picThreeBtnTopY = " + mPicThreeBtnTopY);
    }

    /**
     * 第二章图获取坐标
     */
    private void calculatePicTwoBtn() {
        // Page two covers 18 to 320 across and 156 to 274 down. On a 1504 by 2676 screen that is X
        // 36 to 640 and Y 312 to 548.
        mPicTwoBtnLeftX = Global.sScreenWidth * 18 / 752;
        mPicTwoBtnRightX = Global.sScreenWidth * 320 / 752;
        Utils.eCut("picTowBtnLeftX = " + mPicTwoBtnLeftX);
        Utils.eCut("picTowBtnRightX = " + mPicTwoBtnRightX);

        mPicTwoBtnBottomY = Global.sScreenHeight * 274 / 1338;
        mPicTwoBtnTopY = Global.sScreenHeight * 156 / 1338;
        Utils.eCut("picTowBtnBottomY = " + mPicTwoBtnBottomY);
        Utils.eCut("picTowBtnTopY = " + mPicTwoBtnTopY);
    }

    /**
     * 第一章图获取坐标
     */
    private void calculatePicOneBtn() {
        // The first page's rectangle sits near the bottom right, 614 to 702 across and 1244 to
        // 1332 down. On a 1504 by 2676 screen that is X 1228 to 1404 and Y 2488 to 2664.
        mPicOneBtnLeftX = Global.sScreenWidth * 614 / 752;
        mPicOneBtnRightX = Global.sScreenWidth * 702 / 752;
        Utils.eCut("picOneBtnLeftX = " + mPicOneBtnLeftX);
        Utils.eCut("picOneBtnRightX = " + mPicOneBtnRightX);

        mPicOneBtnBottomY = Global.sScreenHeight * 1332 / 1338;
        mPicOneBtnTopY = Global.sScreenHeight * 1244 / 1338;
        Utils.eCut("picOneBtnBottomY = " + mPicOneBtnBottomY);
        Utils.eCut("picOneBtnTopY = " + mPicOneBtnTopY);
    }

    /**
     * 获取跳过按钮的xy轴范围
     */
    private void calculateJumpBtn() {
        // Each bound is the screen size times a numerator over 752 across or 1338 down.
        // Multiplying before dividing matters if the screen size is an integer, because 54 / 752
        // on its own would truncate to 0. On a 1504 by 2676 screen the skip box is X 108 to 476
        // and Y 2288 to 2412.
        mJumpBtnLeftX = Global.sScreenWidth * 54 / 752;
        mJumpBtnRightX = Global.sScreenWidth * 238 / 752;
        Utils.eCut("jumpBtnLeftX = " + mJumpBtnLeftX);
        Utils.eCut("jumpBtnRightX = " + mJumpBtnRightX);

        mJumpBtnBottomY = Global.sScreenHeight * 1206 / 1338;
        mJumpBtnTopY = Global.sScreenHeight * 1144 / 1338;
        Utils.eCut("jumpBtnBottomY = " + mJumpBtnBottomY);
        Utils.eCut("jumpBtnTopY = " + mJumpBtnTopY);
    }

    /**
     * 图片的索引0为第一张
     */
    private int picIndex = 0;

    @Override
    protected void setListener() {

        // Only ACTION_DOWN is examined, so a page advances as soon as the finger lands. Returning
        // false at the end leaves every event to the view's own touch handling.
        mIvTeach.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        float downX = event.getX();
                        float downY = event.getY();
                        Utils.eCut("downX = " + downX);
                        Utils.eCut("downY = " + downY);

                        // The skip rectangle is tested first and on every page, so a touch inside
                        // it leaves the tutorial even if it also falls inside the current page's
                        // rectangle.
                        if (downX >= mJumpBtnLeftX && downX <= mJumpBtnRightX
                                &&
                                (downY >= mJumpBtnTopY && downY <= mJumpBtnBottomY)) {
                            //点击跳过教程按钮
                            Utils.eCut("跳过教程");
                            // Both exits, this one and the last page, store IS_USED as true before
                            // opening the main screen. finish then removes this screen so that
                            // Back does not return to it.
                            PreferenceUtils.putBoolean(TeachActivity.this, "IS_USED", true);
                            ActivityJumpUtils.jumpToMainActivity(TeachActivity.this);
                            finish();
                        } else {
                            // picIndex is the page now on screen, 0 for the first. Case n accepts
                            // only that page's rectangle, then increments picIndex and loads the
                            // next image, img_teach2 for case 0 up to img_teach8 for case 6, and a
                            // touch outside the rectangle does nothing. Example: on index 2, a
                            // touch at X 1300, Y 100 on a 1504 by 2676 screen falls within 1288 to
                            // 1492 by 92 to 240, so img_teach4 is shown.
                            switch (picIndex) {
                                case 0:

                                    if (downX >= mPicOneBtnLeftX && downX <= mPicOneBtnRightX
                                            &&
                                            (downY >= mPicOneBtnTopY && downY <= mPicOneBtnBottomY)) {
                                        Utils.eCut("图一跳转到下一张");
                                        picIndex++;
                                        mIvTeach.setImageResource(R.mipmap.img_teach2);
                                    }

                                    break;

                                case 1:
                                    if (downX >= mPicTwoBtnLeftX && downX <= mPicTwoBtnRightX
                                            &&
                                            (downY >= mPicTwoBtnTopY && downY <= mPicTwoBtnBottomY)) {
                                        Utils.eCut("图二跳转到下一张");
                                        picIndex++;
                                        mIvTeach.setImageResource(R.mipmap.img_teach3);
                                    }
                                    break;
                                case 2:
                                    if (downX >= mPicThreeBtnLeftX && downX <= mPicThreeBtnRightX
                                            &&
                                            (downY >= mPicThreeBtnTopY && downY <= mPicThreeBtnBottomY)) {
                                        Utils.eCut("图三跳转到下一张");
                                        picIndex++;
                                        mIvTeach.setImageResource(R.mipmap.img_teach4);
                                    }
                                    break;
                                case 3:
                                    if (downX >= mPicFourBtnLeftX && downX <= mPicFourBtnRightX
                                            &&
                                            (downY >= mPicFourBtnTopY && downY <= mPicFourBtnBottomY)) {
                                        Utils.eCut("图四跳转到下一张");
                                        picIndex++;
                                        mIvTeach.setImageResource(R.mipmap.img_teach5);
                                    }
                                    break;
                                case 4:
                                    if (downX >= mPicFiveBtnLeftX && downX <= mPicFiveBtnRightX
                                            &&
                                            (downY >= mPicFiveBtnTopY && downY <= mPicFiveBtnBottomY)) {
                                        Utils.eCut("图五跳转到下一张");
                                        picIndex++;
                                        mIvTeach.setImageResource(R.mipmap.img_teach6);
                                    }
                                    break;

                                case 5:
                                    if (downX >= mPicSixBtnLeftX && downX <= mPicSixBtnRightX
                                            &&
                                            (downY >= mPicSixBtnTopY && downY <= mPicSixBtnBottomY)) {
                                        Utils.eCut("图六跳转到下一张");
                                        picIndex++;
                                        mIvTeach.setImageResource(R.mipmap.img_teach7);
                                    }

                                    break;

                                case 6:
                                    if (downX >= mPicSevenBtnLeftX && downX <= mPicSevenBtnRightX
                                            &&
                                            (downY >= mPicSevenBtnTopY && downY <= mPicSevenBtnBottomY)) {
                                        Utils.eCut("图七跳转到下一张");
                                        picIndex++;
                                        mIvTeach.setImageResource(R.mipmap.img_teach8);
                                    }

                                    break;

                                case 7:
                                    if (downX >= mPicLastBtnLeftX && downX <= mPicLastBtnRightX
                                            &&
                                            (downY >= mPicLastBtnTopY && downY <= mPicLastBtnBottomY)) {
                                        Utils.eCut("最后一张图跳转到首页");
                                        // picIndex becomes 8 here, which no case handles, so any
                                        // touch that arrives before the screen closes is ignored
                                        // unless it hits the skip rectangle.
                                        picIndex++;
                                        PreferenceUtils.putBoolean(TeachActivity.this, "IS_USED", true);
                                        ActivityJumpUtils.jumpToMainActivity(TeachActivity.this);
                                        finish();
                                    }
                                    break;

                            }
                        }
                        break;
                }

                return false;
            }
        });
    }

}
