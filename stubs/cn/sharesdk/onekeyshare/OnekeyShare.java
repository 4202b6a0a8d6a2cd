// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a share service that cannot be
// had here; written from activity/GoodDetailsActivityNew. show() opens a plain dialog titled 分享
// with the title, text and link that would be shared (no platform is reached); the image URL is
// kept and not shown.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {

    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mImageUrl;
    private String mUrl;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void show(Context context) {
        StringBuilder message = new StringBuilder();
        if (mTitle != null) {
            message.append(mTitle).append('\n');
        }
        if (mText != null) {
            message.append(mText).append('\n');
        }
        message.append(mUrl != null ? mUrl : mTitleUrl != null ? mTitleUrl : "");
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setMessage(message.toString().trim())
                .setNegativeButton("关闭", null)
                .show();
    }
}
