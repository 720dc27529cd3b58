/*
 * Binds Haoyou contacts to rows: the enterprise name on one line, and the linkman name and phone
 * joined by two spaces on the other, with null or "null" values shown as blank. Refersh swaps the
 * list reference and redraws.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.Haoyou;
import com.zx.administrator.seedfilingactivity.R;

import java.util.List;

/**
 * 好友列表：企业名称，联系人和电话。
 */
public class ListHaoYouAdapter extends BaseAdapter {

    private List<Haoyou> mList;
    private Context context;

    public ListHaoYouAdapter(List<Haoyou> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    /**
     * Keeps the passed list itself, not a copy, and redraws at once; call it on the main thread.
     */
    public void Refersh(List<Haoyou> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null passed to the constructor or to Refersh fails here.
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
        // Reuses a recycled row when one is given, and both text views are set on every bind, so
        // no text is left over from another contact.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_haoyou, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.item_haoyou_name);
        TextView tvPhone = (TextView) convertView.findViewById(R.id.item_haoyou_phone);
        Haoyou haoyou = mList.get(position);
        tvName.setText(MyString.hideNull(haoyou.getEnterprisePersonName()));
        // With name "AB" and a null phone this shows "AB" followed by two spaces; if both are
        // missing, only the two spaces remain.
        tvPhone.setText(MyString.hideNull(haoyou.getLinkmanName()) + "  "
                + MyString.hideNull(haoyou.getLinkmanPhone()));
        return convertView;
    }
}
