/*
 * Binds HomeFragment's view fields with Butter Knife. The constructor looks up each required view
 * by id in the source view, checks its type and stores it in the matching field of the target.
 * unbind then clears the target reference and nulls every field it set, so the fragment stops
 * holding views. Bindings run once per instance: unbind refuses a second call, and the constructor
 * and unbind are meant for the UI thread.
 */
package com.pelrovan.sy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. Null afterwards means the bindings were already
   * cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mBodyRecyclerview = Utils.findRequiredViewAsType(source, R.id.body_recyclerview, "field 'mBodyRecyclerview'", RecyclerView.class);
    target.mTypeRecyclerview = Utils.findRequiredViewAsType(source, R.id.type_recyclerview, "field 'mTypeRecyclerview'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mClassifyTablayout = Utils.findRequiredViewAsType(source, R.id.classify_tablayout, "field 'mClassifyTablayout'", TabLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mBodyTabLayout = Utils.findRequiredViewAsType(source, R.id.body_tabLayout, "field 'mBodyTabLayout'", TabLayout.class);
    target.mTvChoiceAdd = Utils.findRequiredViewAsType(source, R.id.tv_choice_add, "field 'mTvChoiceAdd'", TextView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mTvTeacherAdvice = Utils.findRequiredViewAsType(source, R.id.tv_teacher_advice, "field 'mTvTeacherAdvice'", TextView.class);
    target.mIvFooterBanner = Utils.findRequiredViewAsType(source, R.id.iv_footer_banner, "field 'mIvFooterBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mBodyRecyclerview = null;
    target.mTypeRecyclerview = null;
    target.mBanner = null;
    target.mClassifyTablayout = null;
    target.mFrameLayout = null;
    target.mBodyTabLayout = null;
    target.mTvChoiceAdd = null;
    target.mLlSearch = null;
    target.mTvTeacherAdvice = null;
    target.mIvFooterBanner = null;
  }
}
