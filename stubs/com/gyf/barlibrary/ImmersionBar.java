// Replacement of ImmersionBar 2.x (com.gyf.barlibrary), which no registry serves for the support
// library; written from the app's screens (BaseActivity's mImmersionBar, SplashActivity(New),
// MainActivity, ImageResActivity, the keyboard screens) and the fragments' setTitleBar. One bar per
// activity (with() gives the same one until destroy or the activity's end): the calls collect the
// wanted look and init() applies it to the window: the content drawn under the status bar (and
// under the navigation bar for transparentBar) with the chosen colours and font, the content's root
// kept clear of the bars when fitsSystemWindows(true), and, with keyboardEnable(true), the content
// padded up by the height of an open soft keyboard. Before Android 5.0 the colours are not applied.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> sBars = new HashMap<>();

    private final Activity mActivity;
    private int mStatusBarColor = Color.BLACK;
    private int mNavigationBarColor = Color.BLACK;
    private boolean mHideNavigation;
    private boolean mDarkFont;
    private boolean mFitsSystemWindows;
    private boolean mKeyboardEnable;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        Iterator<Activity> activities = sBars.keySet().iterator();
        while (activities.hasNext()) {
            if (activities.next().isDestroyed()) {
                activities.remove();
            }
        }
        ImmersionBar bar = sBars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            sBars.put(activity, bar);
        }
        return bar;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mNavigationBarColor = Color.TRANSPARENT;
        mHideNavigation = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /** Pads the view's top (and grows a fixed height) by the status bar, so it starts below it. */
    public ImmersionBar titleBar(View view) {
        setTitleBar(mActivity, view);
        return this;
    }

    public static void setTitleBar(Activity activity, View view) {
        if (view == null) {
            return;
        }
        // This stub pads on every Android version, unlike ImmersionBar, which adds the status bar
        // height only from 4.4 on.
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public void init() {
        Window window = mActivity.getWindow();
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mHideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        // Before Android 5.0 this stub leaves the bars' colours alone, unlike ImmersionBar, which
        // on 4.4 makes the status bar translucent and draws a coloured view under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mStatusBarColor);
            window.setNavigationBarColor(mNavigationBarColor);
        }
        // The dark font comes only from the Android 6.0 flag here, unlike ImmersionBar, which also
        // sets it through vendor calls on some older systems.
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);

        ViewGroup content = mActivity.findViewById(android.R.id.content);
        View root = content != null ? content.getChildAt(0) : null;
        if (root != null) {
            root.setFitsSystemWindows(mFitsSystemWindows);
            if (mFitsSystemWindows && root instanceof ViewGroup) {
                ((ViewGroup) root).setClipToPadding(true);
            }
            ViewCompat.requestApplyInsets(root);
        }

        if (mKeyboardEnable && mKeyboardListener == null && content != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The window's bottom inset: the navigation bar, or an open keyboard under adjustResize.
                    WindowInsets insets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? decorView.getRootWindowInsets() : null;
                    int covered = insets != null ? insets.getSystemWindowInsetBottom() : 0;
                    // Less than a fifth of the screen is taken as the navigation bar, not a keyboard.
                    int padding = covered > decorView.getHeight() / 5 ? covered : 0;
                    if (content.getPaddingBottom() != padding) {
                        content.setPadding(0, 0, 0, padding);
                    }
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
        }
    }

    /** Forgets the activity's bar and stops following the keyboard. */
    public void destroy() {
        if (mKeyboardListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);
            mKeyboardListener = null;
        }
        sBars.remove(mActivity);
    }
}
