// Replacement of RichText (com.zzhoujay.richtext), which no registry serves; written from
// activity/RichTextActivity, GoodDetailsActivityNew and fragment/GoodDetailsFragment: shows HTML in
// a TextView through android.text.Html, with its links clickable. Pictures (<img>) are not loaded:
// each shows as the system's placeholder. Nothing is cached, so recycle has nothing to free.
package com.zzhoujay.richtext;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {

    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        String html = mHtml == null ? "" : mHtml;
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void recycle() {
    }
}
