/*
 * Loads either a URL or an HTML string into a WebView with JavaScript and DOM storage enabled.
 * Back steps through the page history before it leaves the screen.
 */
package com.pelrovan.sy.activity.login;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.view.TitleView;

/**
 * Shows a page by address ("url") or given HTML ("data"). Without a "title" extra the page's own
 * title is shown.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        // Final so the chrome client below can read it.
        final String title = getIntent().getStringExtra("title");
        mTitleView.setTitle(title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // links open in this screen, not in a browser
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // When the title extra is empty or missing, each loaded page's title replaces the
                // header.
                if (TextUtils.isEmpty(title)) {
                    mTitleView.setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // A url extra takes precedence. Only without it is the data extra rendered, with no base
        // URL.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra("data"), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen happens only when the page history has nothing to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
