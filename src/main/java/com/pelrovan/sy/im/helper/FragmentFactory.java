/*
 * Builds the emoji page fragment for one emoji type through one shared factory instance. The type
 * goes into a Bundle under EMOTION_MAP_TYPE, and EmotiomComplateFragment.newInstance creates the
 * page from that Bundle.
 */
package com.pelrovan.sy.im.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelrovan.sy.im.fragment.EmotiomComplateFragment;

/**
 * 按表情类型创建表情页
 */
public class FragmentFactory {

    /**
     * Bundle key that carries the emoji type to the created page.
     */
    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";
    private static FragmentFactory sFactory = new FragmentFactory();

    public static FragmentFactory getSingleFactoryInstance() {
        return sFactory;
    }

    /**
     * @param emotionType 如 EmotionUtils.EMOTION_CLASSIC_TYPE
     */
    public Fragment getFragment(int emotionType) {
        Bundle bundle = new Bundle();
        bundle.putInt(EMOTION_MAP_TYPE, emotionType);
        return EmotiomComplateFragment.newInstance(EmotiomComplateFragment.class, bundle);
    }
}
