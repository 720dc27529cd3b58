/*
 * Binds DownWordClass records to rows that show the file name and creation date; null values and
 * the text "null" are shown as blank through MyString.hideNull. The adapter keeps the caller's
 * list reference, and RefershOne swaps in a new list and redraws.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.DownWordClass;
import com.zx.administrator.seedfilingactivity.R;

import java.util.List;

/**
 * 下载历史：文件名和下载时间。行点击由 ShowDownWordActivity 处理。
 */
public class ListDownWordAdapter extends BaseAdapter {

    private List<DownWordClass> mList;
    private Context context;

    public ListDownWordAdapter(List<DownWordClass> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    /**
     * Stores the reference instead of a copy, so later edits to the passed list appear at the next
     * redraw. Call it on the main thread, as notifyDataSetChanged requires.
     */
    public void RefershOne(List<DownWordClass> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null passed to the constructor or to RefershOne fails here.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the row id, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; no view holder is kept, so child views are
        // looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_down_word, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_down_word_name);
        TextView tvDate = (TextView) convertView.findViewById(R.id.item_down_word_date);
        DownWordClass word = mList.get(position);
        tvName.setText(MyString.hideNull(word.getFileName()));
        // Both text fields are reset on every bind, so a reused row never shows text left over
        // from another record.
        tvDate.setText(MyString.hideNull(word.getCreateDate()));
        return convertView;
    }
}
