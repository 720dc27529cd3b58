/*
 * Lists CityRegion entries by caption and highlights at most one row, the one whose position
 * equals selection, with a colour resource; every other row gets a transparent background. Both
 * Refersh and setSelection redraw the list.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Class.CityRegion;
import com.zx.administrator.seedfilingactivity.R;

import java.util.List;

/**
 * 地区列表，显示 Caption；setSelection 高亮一行（-1 不高亮）。
 */
public class ListViewCityAadapter extends BaseAdapter {

    private Context context;
    private List<CityRegion> mList;
    /**
     * -1 matches no position, so nothing is highlighted until setSelection is called.
     */
    private int selection = -1;

    public ListViewCityAadapter(Context context, List<CityRegion> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * selection is kept when the list is replaced, so the same index stays highlighted in the new
     * list until setSelection changes it.
     */
    public void Refersh(List<CityRegion> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Pass -1 to clear the highlight; any index outside 0..getCount()-1 also highlights nothing.
     */
    public void setSelection(int selection) {
        this.selection = selection;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.item_city_tv);
        tv.setText(mList.get(position).getCaption());
        // The else branch is needed because a recycled row may still carry the highlight colour
        // from the position it showed before.
        if (position == selection) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.bt_cz_select_d));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
