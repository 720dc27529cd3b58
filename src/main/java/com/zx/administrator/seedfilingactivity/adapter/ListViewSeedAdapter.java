/*
 * Binds each SeedListInfo to a row that shows variety, crop, licence, type, quantity, year range,
 * remark and checkbox state. A parallel remarkList holds one key/value per item, keyed by
 * SeedManageFilingID. The remark button passes that list, the row's remark view and the position
 * to MyMethod.setEditText. getRemarks exposes the same list so a caller can read the remarks after
 * editing. The constructor and Refersh both rebuild remarkList, which keeps its indexes aligned
 * with adapter positions.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.Remark;
import com.zx.administrator.seedfilingactivity.Class.SeedListInfo;
import com.zx.administrator.seedfilingactivity.Class.SeedYanZhen;
import com.zx.administrator.seedfilingactivity.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 种子信息的适配器
 */

public class ListViewSeedAdapter extends BaseAdapter {

    private Context context;

    private List<SeedListInfo> datas;
    private List<Remark> remarkList;


    /**
     * Keeps the caller's list by reference and builds remarkList at once, before any row is drawn.
     */
    public ListViewSeedAdapter(Context context, List<SeedListInfo> datas) {
        this.context = context;
        this.datas = datas;
        remarkList = new ArrayList<>();
        setRemark(datas);
    }

    /**
     * Rebuilds one Remark per item in the same order, so remarkList index i matches adapter
     * position i. A null remark is stored as an empty value.
     */
    private void setRemark(List<SeedListInfo> datas){
        remarkList.clear();
        for (int i = 0; i < datas.size(); i++) {
            Remark remark = new Remark();
            // Each item needs a non-null models bean, because getModelsBean() is dereferenced
            // without a check.
            remark.setKey(datas.get(i).getModelsBean().getSeedManageFilingID());
            remark.setValue(MyString.hideNull(datas.get(i).getModelsBean().getRemark()));
            remarkList.add(remark);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_sale, parent,
                    false);
            holder = new ViewHolder();
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_sorts = (TextView) convertView.findViewById(R.id.tv_goods_sorts);
            holder.tv_sale_xuke = (TextView) convertView.findViewById(R.id.tv_sale_xuke);
            holder.tv_SeedQuantity = (TextView) convertView.findViewById(R.id.tv_SeedQuantity);
            holder.tv_VarietyTypeID = (TextView) convertView.findViewById(R.id.tv_VarietyTypeID);
            holder.tv_EndYear = (TextView) convertView.findViewById(R.id.tv_EndYear);
            holder.bt_beizhu = (Button) convertView.findViewById(R.id.bt_sale_beizhu);
            holder.tv_sale_beizhu = (TextView) convertView.findViewById(R.id.tv_sale_beizhu);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb_sale);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row is bound here, a reused one too, so it never keeps what it showed for another
        // position.
        holder.bt_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, so the editor works on remarkList
                // entry position.
                MyMethod.setEditText(remarkList, holder.tv_sale_beizhu, context, position);
            }
        });


        SeedListInfo seedListInfo = datas.get(position);
        final SeedYanZhen.SeedManageViewModelsBean bean = seedListInfo.getModelsBean();

        // The remark text is read from the bean, not from remarkList, so a rebind shows whatever
        // the bean holds.
        holder.tv_sale_beizhu.setText(MyString.hideNull(bean.getRemark()));
        holder.tv_goods_name.setText(bean.getVarietyName());
        holder.tv_goods_sorts.setText(bean.getCropID());
        holder.tv_sale_xuke.setText(bean.getLicenseNo());
        holder.tv_VarietyTypeID.setText(bean.getVarietyTypeName());
        // Concatenating with "" converts the quantity to text whatever its type.
        holder.tv_SeedQuantity.setText("" + bean.getSeedQuantity());

        // A missing begin year shows no year range.
        if (!TextUtils.isEmpty(bean.getBeginYear())) {
            // Example: begin "A" and end "B" show "A至B"; only the begin year is tested before the
            // end year is appended.
            holder.tv_EndYear.setText(bean.getBeginYear() + "至" + bean.getEndYear());
        } else {
            holder.tv_EndYear.setText("");
        }
        // This adapter sets no listener on the checkbox, so the state shown comes only from
        // SeedListInfo.isChecked().
        holder.cb.setChecked(seedListInfo.isChecked());

        return convertView;
    }


    /**
     * Replaces the list and rebuilds remarkList from the new beans, so remark values held only in
     * the old remarkList are dropped.
     */
    public void Refersh(List<SeedListInfo> mList) {
        datas = mList;
        setRemark(datas);
        notifyDataSetChanged();
    }

    /**
     * 获得集合
     *
     * @return 备注信息
     */
    public List<Remark> getRemarks() {
        // Returns the live list, not a copy. setRemark clears and refills this same instance, so a
        // held reference stays current after Refersh.
        return remarkList;
    }

    class ViewHolder {

        TextView tv_goods_name;
        TextView tv_goods_sorts;
        TextView tv_sale_xuke;
        TextView tv_SeedQuantity;
        TextView tv_VarietyTypeID;
        TextView tv_EndYear;
        Button bt_beizhu;
        TextView tv_sale_beizhu;

        CheckBox cb;

    }
}
