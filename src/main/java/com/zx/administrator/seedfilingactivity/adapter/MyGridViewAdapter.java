/*
 * Fills each grid cell from an attachment path in one of three ways. The ADD_IMG marker gets the
 * local add drawable, a path MyString.isRarFile treats as a non-image gets the placeholder, and
 * any other path is loaded by Glide from the image server, center-cropped, with the placeholder
 * shown while it loads. Refersh swaps the list and redraws.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.R;

import java.util.List;

/**
 * 附件图片格子。路径是图片服务器上的相对路径；最后一格是“添加”
 * （/upload/useridcard/img_addd.png），用本地的 img_add 显示；非图片附件显示占位图。
 */
public class MyGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> mList;

    public MyGridViewAdapter(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Keeps the passed list itself, so an ADD_IMG entry placed last in it is what shows the add
     * cell.
     */
    public void Refersh(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_img, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_gridview_iv);
        String path = mList.get(position);
        // Checked first because ADD_IMG ends in ".png" and would otherwise be fetched from the
        // server as an ordinary image.
        if (MyString.ADD_IMG.equals(path)) {
            Glide.with(context).load(R.drawable.img_add).into(iv);
        } else if (MyString.isRarFile(path)) {
            // Clearing cancels any Glide load still bound to this recycled view, which could
            // otherwise overwrite the placeholder when it finishes.
            Glide.clear(iv);
            iv.setImageResource(R.mipmap.icon_placeholder);
        } else {
            // The path is appended to the server base with no separator, so it must start with
            // "/": "/upload/a.jpg" gives the base plus "/upload/a.jpg".
            Glide.with(context).load("http://203.0.113.10:8016" + path)
                    .placeholder(R.mipmap.icon_placeholder).centerCrop().into(iv);
        }
        return convertView;
    }
}
