/*
 * Shows either a block of HTML as rich text or the app's version name, chosen by intent extras.
 * initData reads an int "type" and a "content" string. A nonzero type sets the title and sends
 * MyHttp.getHtml with this activity as the callback; when the reply arrives, onHttpResponse draws
 * its HTML into mTvRichText. Type 7 also sends that request, but it hides the scroll area and
 * shows "V" plus the package version name. Inline content is drawn at once and its title wins over
 * the one set by type, and onDestroy releases RichText's resources.
 */
package com.pelrovan.sy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;
import com.pelrovan.sy.http.API;
import com.pelrovan.sy.http.HttpCallback;
import com.pelrovan.sy.http.MyHttp;
import com.pelrovan.sy.modle.BaseResponse;
import com.pelrovan.sy.modle.HtmlInfo;
import com.pelrovan.sy.util.Utils;
import com.pelrovan.sy.view.TitleView;
import com.zzhoujay.richtext.RichText;

public class RichTextActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.tv_rich_text)
    TextView mTvRichText;
    @BindView(R.id.version_ll)
    LinearLayout version_ll;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rich_text;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra defaults to 0, which skips the request and the title switch entirely.
        int type = intent.getIntExtra("type", 0);
        String content = intent.getStringExtra("content");
        if (type != 0) {
            // The dialog is closed by onHttpResponse or onError, whichever the request reaches.
            showLoadDialog();
            MyHttp.getHtml(type, this);
            // Types outside 1 to 7 still send the request, but they leave the title and visibility
            // unchanged.
            switch (type) {
                case 1:
                    mTitleView.setTitle("关于我们");
                    scrollView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mTitleView.setTitle("新手指南");
                    scrollView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mTitleView.setTitle("注册协议");
                    scrollView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mTitleView.setTitle("常见问题");
                    scrollView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mTitleView.setTitle("邀请用户");
                    scrollView.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mTitleView.setTitle("联系我们");
                    scrollView.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    // Version mode swaps the scroll area for version_ll; the text reads like
                    // "V1.2.3" for version name 1.2.3.
                    scrollView.setVisibility(View.GONE);
                    version_ll.setVisibility(View.VISIBLE);
                    mTitleView.setTitle("版本信息");
                    String version = getVersionName(this);
                    version_tv.setText("V" + version);
                    break;
            }
        }

        // This runs after the type branch, so when both extras are present, this title replaces
        // the one set by type.
        if (!TextUtils.isEmpty(content)) {
            mTitleView.setTitle("说明书");
            RichText.fromHtml(content).into(mTvRichText);
        }
    }

    /**
     * 获取版本名,如1.2.3
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取版本号,如123
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Asks PackageManager about this app's own package; on any exception it prints the stack trace
     * and returns null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public void onBefore(BaseResponse responsed, int actionId) {

    }

    @Override
    public void onHttpResponse(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // Only the getHtml action is handled, and its response data is cast to HtmlInfo.
        if (actionId == API.getHtml.id) {
            HtmlInfo htmlInfo = (HtmlInfo) response.getData();
            RichText.fromHtml(htmlInfo.getContentText()).into(mTvRichText);
        }
    }

    @Override
    public void onError(BaseResponse response, int actionId) {
        dismissLoadDialog();
        // Shows the server's message as a toast; the text view keeps whatever it already held.
        Utils.showToast(response.getMsg());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what RichText holds for rendering once this activity is gone.
        RichText.recycle();
    }
}
