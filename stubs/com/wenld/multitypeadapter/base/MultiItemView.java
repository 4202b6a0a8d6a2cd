// Replacement of multitypeadapter's base.MultiItemView (com.wenld.multitypeadapter), written from
// the app's view/HomeItemV* rows: the binder of one item class, with its layout and its binding.
package com.wenld.multitypeadapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

public abstract class MultiItemView<T> {

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item, int position);
}
