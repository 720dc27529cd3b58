/*
 * Holds the tag array and a set of selected positions for TagFlowLayout, and subclasses build each
 * tag's view. setSelectedList or notifyDataChanged tells the one registered listener to rebuild.
 * The selected set is handed out by reference, so the layout edits it directly when a tag is
 * clicked.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.view.View;

import com.zx.administrator.seedfilingactivity.view.FlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * TagFlowLayout 的数据：标签数组和选中的位置。
 */
public abstract class TagAdapter<T> {

    public interface OnDataChangedListener {
        void onChanged();
    }

    private T[] mTagDatas;
    /**
     * Holds positions, not items. As a HashSet, duplicates passed to setSelectedList collapse to
     * one, and a position past the end is kept but never matches a child.
     */
    private Set<Integer> mSelectedList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(T[] datas) {
        mTagDatas = datas;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /**
     * 设为选中的位置（替换原来的选中），并刷新布局。
     */
    public void setSelectedList(int... poses) {
        mSelectedList.clear();
        for (int pos : poses) {
            mSelectedList.add(pos);
        }
        notifyDataChanged();
    }

    public Set<Integer> getSelectedList() {
        return mSelectedList;
    }

    public int getCount() {
        // A null array counts as zero tags, but getItem would still throw on it.
        return mTagDatas == null ? 0 : mTagDatas.length;
    }

    public T getItem(int position) {
        return mTagDatas[position];
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Called for every position on each rebuild. The parent is passed so the tag view can be
     * inflated against the layout.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
