/*
 * Minimal screen that only supplies its layout to the base activity.
 */
package com.pelrovan.sy.activity;

import com.pelrovan.sy.R;
import com.pelrovan.sy.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_test2;
    }
}
