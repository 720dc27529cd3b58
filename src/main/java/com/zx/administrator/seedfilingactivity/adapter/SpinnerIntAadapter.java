/*
 * Feeds a fixed array of strings to a Spinner. getItem returns the string and getItemId returns
 * the position. The closed view and the drop-down rows share one binder that differs only in the
 * platform layout it inflates. A recycled row keeps its view, and only its text is replaced.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 年份下拉框，getItem 返回该项文字。
 */
public class SpinnerIntAadapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as the reference passed in, not copied. Later edits to the caller's array show on the
     * next redraw, and a null array makes getCount throw.
     */
    private String[] datas;

    public SpinnerIntAadapter(Context context, String[] datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Casts the whole row to TextView. This works because both platform layouts used here are a
     * single text view; a layout with any other root would throw ClassCastException.
     */
    private View bindView(int position, View convertView, ViewGroup parent, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(datas[position]);
        return convertView;
    }
}
