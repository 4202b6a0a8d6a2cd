/*
 * Base page for the emotion keyboard that copies its arguments Bundle into args in onCreate, so
 * subclasses can read args in onCreateView, which runs later.
 */
package com.pelrovan.sy.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 表情键盘各页的基类：参数在 onCreate 里取到 args
 */
public class BaseFragmentEmotion extends Fragment {

    protected Bundle args;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
    }

    /**
     * 用类和参数创建页面
     */
    public static <T extends Fragment> T newInstance(Class<T> clazz, Bundle args) {
        try {
            T fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            // Reflection failures, such as a class without a public no-argument constructor, are
            // rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
    }
}
