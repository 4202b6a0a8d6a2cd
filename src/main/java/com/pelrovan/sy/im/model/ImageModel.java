/*
 * One selectable picture entry: flag text, drawable and selection state.
 */
package com.pelrovan.sy.im.model;

import android.graphics.drawable.Drawable;

public class ImageModel {

    public String flag = null;
    public Drawable icon = null;
    public boolean isSelected = false;
}
