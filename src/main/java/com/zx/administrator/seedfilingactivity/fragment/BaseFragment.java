/*
 * Fragment base whose onCreateView runs three steps in a fixed order. The subclass inflates its
 * view in addLayout, ButterKnife injects the annotated fields from that view, and afterCreate
 * runs. So afterCreate can use the injected views, but addLayout cannot.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：子类给出布局，注入控件后再做初始化
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context makes this cast throw.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = addLayout(inflater);
        ButterKnife.inject(this, view);
        afterCreate(savedInstanceState);
        return view;
    }

    /** 加载布局 */
    protected abstract View addLayout(LayoutInflater inflater);

    /** 控件注入后的初始化 */
    protected abstract void afterCreate(Bundle savedInstanceState);
}
