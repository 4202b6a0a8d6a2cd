/*
 * Connects RichTextActivity's title, rich-text view, version row, version label and scroll view to
 * the views with matching ids, and clears them again. Each lookup throws with the field's name if
 * the id is missing or the view has the wrong type. unbind nulls the stored target before clearing
 * the fields, so a second call is caught by the null check.
 */
package com.pelrovan.sy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.TitleView;

public class RichTextActivity_ViewBinding implements Unbinder {
    private RichTextActivity target;

    @UiThread
    public RichTextActivity_ViewBinding(RichTextActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set for
        // the ids to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RichTextActivity_ViewBinding(RichTextActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
        target.mTvRichText = Utils.findRequiredViewAsType(source, R.id.tv_rich_text, "field 'mTvRichText'", TextView.class);
        target.version_ll = Utils.findRequiredViewAsType(source, R.id.version_ll, "field 'version_ll'", LinearLayout.class);
        target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RichTextActivity target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails loudly instead of
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mTvRichText = null;
        target.version_ll = null;
        target.version_tv = null;
        target.scrollView = null;
    }
}
