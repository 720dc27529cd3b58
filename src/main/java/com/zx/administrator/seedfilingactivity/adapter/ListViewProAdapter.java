/*
 * Binds production filing rows to list items and keeps remarkList, a parallel list holding each
 * row's filing ID and its remark text. The remark button passes remarkList, the row's remark
 * TextView, the context and the position to MyMethod.setEditText, and getRemarks hands the same
 * list to callers. Each checkbox shows the row's own isChecked flag. Refersh swaps the data and
 * rebuilds remarkList so the two lists stay aligned by index.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.ProListInfo;
import com.zx.administrator.seedfilingactivity.Class.ProductionInfos;
import com.zx.administrator.seedfilingactivity.Class.Remark;
import com.zx.administrator.seedfilingactivity.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewProAdapter extends BaseAdapter {
    private Context context;
    private List<ProListInfo> datas;
    /**
     * Index-aligned with datas. It is rebuilt from the model remarks in the constructor and in
     * Refersh, which replaces every value it held before.
     */
    private List<Remark> remarkList;

    public ListViewProAdapter(Context context,List<ProListInfo> datas){
        this.context = context;
        this.datas = datas;
        remarkList = new ArrayList<>();
        setRemark(datas);
    }

    /**
     * Clears the list first, then adds one Remark per row, keyed by SeedProductionFilingID. A null
     * model remark passes through MyString.hideNull before it is stored.
     */
    private void setRemark(List<ProListInfo> list){
        remarkList.clear();
        for (int a = 0;a<list.size();a++){
            Remark remark = new Remark();
            remark.setKey(list.get(a).getModelsBean().getSeedProductionFilingID());
            remark.setValue(MyString.hideNull(list.get(a).getModelsBean().getRemark()));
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
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_list_pro,parent,false);
            holder = new ViewHolder();
            holder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            holder.tv_goods_sorts = (TextView) view.findViewById(R.id.tv_goods_sorts);
            holder.tv_pro_xuke = (TextView) view.findViewById(R.id.tv_pro_xuke);
            holder.tv_Area = (TextView) view.findViewById(R.id.tv_Area);
            holder.tv_VarietyTypeID = (TextView) view.findViewById(R.id.tv_VarietyTypeID);
            holder.tv_shengchandidian = (TextView) view.findViewById(R.id.tv_shengchandidian);
            holder.tv_EndYear = (TextView) view.findViewById(R.id.tv_EndYear);
            holder.cb = (CheckBox) view.findViewById(R.id.cb);
            holder.bt_pro_beizhu = (Button) view.findViewById(R.id.bt_pro_beizhu);
            holder.tv_pro_beizhu = (TextView) view.findViewById(R.id.tv_pro_beizhu);
            holder.ll_land = (LinearLayout) view.findViewById(R.id.ll_land);
            holder.tv_land_choice = (TextView) view.findViewById(R.id.tv_land_choice);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        // The listener is rebound on every getView call, so a recycled row always passes its
        // current position and holder.
        holder.bt_pro_beizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMethod.setEditText(remarkList,holder.tv_pro_beizhu,context,position);
            }
        });
        ProListInfo proListInfo = datas.get(position);
        ProductionInfos.SeedProductionViewModelsBean proManageViewModelsBean = proListInfo.getModelsBean();
        // The shown remark comes from the model each time the row binds, not from remarkList.
        holder.tv_pro_beizhu.setText(MyString.hideNull(proManageViewModelsBean.getRemark()));
        holder.tv_goods_name.setText(proManageViewModelsBean.getVarietyName());
        holder.tv_goods_sorts.setText(proManageViewModelsBean.getCropID());
        holder.tv_pro_xuke.setText(proManageViewModelsBean.getLicenseNo());
        holder.tv_VarietyTypeID.setText(proManageViewModelsBean.getGetVarietyTypeName());
        // Concatenating with "" turns the value into text for setText.
        holder.tv_Area.setText(""+proManageViewModelsBean.getProductionArea());
        holder.tv_shengchandidian.setText(""+proManageViewModelsBean.getProductionRegionName());
        // Only the begin year is tested; the end year is printed after 至 as it stands.
        if (!TextUtils.isEmpty(proManageViewModelsBean.getBeginYear())){
            holder.tv_EndYear.setText(proManageViewModelsBean.getBeginYear()+"至"+proManageViewModelsBean.getEndYear());
        }else {
            holder.tv_EndYear.setText("");
        }
        // The box only mirrors the model flag. This adapter registers no listener to change it.
        holder.cb.setChecked(proListInfo.isChecked());
        return view;
    }

    public void Refersh(List<ProListInfo> datas){
        this.datas = datas;
        setRemark(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers see later edits and rebuilds.
     */
    public List<Remark> getRemarks(){
        return remarkList;
    }

    class ViewHolder{
        CheckBox cb;
        TextView tv_goods_name;
        TextView tv_goods_sorts;
        TextView tv_pro_xuke;
        TextView tv_Area;
        TextView tv_VarietyTypeID;
        TextView tv_shengchandidian;
        TextView tv_EndYear;
        TextView tv_pro_beizhu;
        Button bt_pro_beizhu;
        LinearLayout ll_land;
        TextView tv_land_choice;
    }
}
