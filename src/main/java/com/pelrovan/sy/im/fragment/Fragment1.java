/*
 * Placeholder emotion page that shows the string argument stored under the key Interge; it needs
 * arguments to have been set, since args is read directly.
 */
package com.pelrovan.sy.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrovan.sy.R;

/**
 * 其他表情页（还没有表情），只显示页名（参数 Interge）
 */
public class Fragment1 extends BaseFragmentEmotion {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other_emotion, container, false);
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(args.getString("Interge"));
        return rootView;
    }
}
