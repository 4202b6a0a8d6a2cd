/*
 * Binds the three views of the suggestion-commit screen to the activity's fields, and clears them
 * again on unbind. One constructor looks each view up by id under a root view and stores it in the
 * activity's field. unbind() nulls those same fields and the held target.
 */
package com.pelrovan.sy.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovan.sy.R;
import com.pelrovan.sy.view.TitleView;

public class CommitSuggestionActivity_ViewBinding implements Unbinder {
  private CommitSuggestionActivity target;

  @UiThread
  public CommitSuggestionActivity_ViewBinding(CommitSuggestionActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitSuggestionActivity_ViewBinding(CommitSuggestionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitSuggestionActivity target = this.target;
    // A second unbind() throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mEtContent = null;
    target.mBtCommit = null;
  }
}
