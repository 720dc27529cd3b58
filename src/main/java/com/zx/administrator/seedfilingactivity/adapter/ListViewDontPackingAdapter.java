/*
 * Binds seed records to list rows and tracks each row's checkbox in filingList, a parallel list of
 * "true"/"false" strings that starts with every row checked. filingList must stay the same length
 * and order as mList, because getView, the checkbox clicks and getCummectListDate all index it by
 * row position. The edit button starts SeedAdd2Activity for a result from the hosting
 * DontPackingActivity. The delete button posts the record's ID and then replaces mList with the
 * list the server returns. The type string hides buttons: "1" hides delete, and "2" hides both
 * edit and delete.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Class.SeedInfo;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.activity.DontPackingActivity;
import com.zx.administrator.seedfilingactivity.activity.SeedAdd2Activity;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ListViewDontPackingAdapter extends BaseAdapter{

    private List<SeedInfo> mList;
    private Context context;
    /**
     * Index-aligned with mList: entry i is "true" when row i is selected.
     */
    private List<String> filingList=new ArrayList<String>();
    /**
     * Set only in the constructor, so every recycled row needs the same buttons hidden; nothing
     * sets them back to visible.
     */
    private String type;
    /**
     * A reusable scratch list shared by the edit click and getCummectListDate. An edit click
     * clears and refills the same list that getCummectListDate last returned.
     */
    private List<SeedInfo> cummetList=new ArrayList<SeedInfo>();
    private Gson gson;
    private RequestQueue mQueue;

    /**
     * context must be a DontPackingActivity, because the edit click casts it to one; the delete
     * error toast casts it to Activity.
     */
    public ListViewDontPackingAdapter(List<SeedInfo> datas, Context context,String type){
        mList = datas;
        this.context=context;
        this.type=type;
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        // Fills filingList with one "true" per record, so all rows start checked.
        addAllChecked(datas);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_listview_dontpack,viewGroup,false);
            holder = new ViewHolder();
            holder.ZWZL_TV = (TextView) view.findViewById(R.id.item_dontPack_ZWZL_TV);
            holder.ZZLB_TV = (TextView) view.findViewById(R.id.item_dontPack_ZZLB_TV);
            holder.date_TV = (TextView) view.findViewById(R.id.item_dontPack_date_TV);
            holder.PZMC_TV = (TextView) view.findViewById(R.id.item_dontPack_PZMC_TV);
            holder.QYMC_TV = (TextView) view.findViewById(R.id.item_dontPack_QYMC_TV);
            holder.SCJYXKZH_TV = (TextView) view.findViewById(R.id.item_dontPack_JYXKZH_TV);
            holder.QZNF_TV = (TextView) view.findViewById(R.id.item_dontPack_QZNF_TV);
            holder.SL_TV = (TextView) view.findViewById(R.id.item_dontPack_SL_TV);
            holder.BZ_TV = (TextView) view.findViewById(R.id.item_dontPack_BZ_TV);
            holder.BJ_TV = (TextView) view.findViewById(R.id.item_dontPack_BJ_TV);
            holder.delete_TV = (TextView) view.findViewById(R.id.item_dontPack_delete_TV);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_dontPack_checked);
            holder.XH_TV = (TextView) view.findViewById(R.id.item_dontPack_XH_TV);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        if ("1".equals(type)){
            holder.delete_TV.setVisibility(View.GONE);
        }else if ("2".equals(type)){
            holder.BJ_TV.setVisibility(View.GONE);
            holder.delete_TV.setVisibility(View.GONE);
        }
        holder.ZWZL_TV.setText(""+mList.get(position).getCropID());
        holder.ZZLB_TV.setText(""+mList.get(position).getVarietyTypeName());
        holder.date_TV.setText(""+mList.get(position).getCreateDate());
        holder.PZMC_TV.setText(""+mList.get(position).getVarietyName());
        holder.QYMC_TV.setText(""+mList.get(position).getCompanyName());
        holder.SCJYXKZH_TV.setText(""+mList.get(position).getLicenseNo());
        // The range is blanked only when both years are empty. If just one is present the other
        // side prints as it stands, so a null end year would show the text "null".
        if (TextUtils.isEmpty(mList.get(position).getBeginYear())&&TextUtils.isEmpty(mList.get(position).getEndYear())){
            holder.QZNF_TV.setText("");
        }else {
            holder.QZNF_TV.setText(mList.get(position).getBeginYear()+"至" + mList.get(position).getEndYear());
        }
        holder.SL_TV.setText(""+mList.get(position).getSeedQuantity());
        holder.BZ_TV.setText("" + setNull(mList.get(position).getRemark()));
        // Row numbers are 1-based, so position 0 shows "1".
        holder.XH_TV.setText(""+(position+1));
        // The checkbox is driven from filingList each time, so a recycled row never keeps another
        // row's tick.
        holder.checkBox.setChecked("true".equals(filingList.get(position)));
        // A click listener, not a checked-change listener, so the setChecked call above during
        // binding does not write back into filingList.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkBox.isChecked()) {
                    // Removing and re-adding at the same index swaps in the new value and keeps
                    // the list length equal to mList.
                    filingList.remove(position);
                    filingList.add(position, "true");
                } else {
                    filingList.remove(position);
                    filingList.add(position, "false");
                }
            }
        });
        holder.BJ_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single record is wrapped in a one-element JSON array. The row index goes
                // along so that DontPackingActivity can match the result, which arrives with
                // request code 45.
                Intent intent=new Intent(context, SeedAdd2Activity.class);
                cummetList.clear();
                cummetList.add(mList.get(position));
                intent.putExtra("getDate",""+gson.toJson(cummetList));
                intent.putExtra("position",position);
                ((DontPackingActivity)context).startActivityForResult(intent, 45);
            }
        });
        holder.delete_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeleteDate(position);
            }
        });
        return view;
    }

    /**
     * Returns the live flag list, not a copy, so a caller's changes affect this adapter.
     */
    public List<String> getChouse(){
        return filingList;
    }

    /**
     * Collects the checked rows in order. For example, flags ["true","false","true"] return
     * records 0 and 2. The result is the shared cummetList itself.
     */
    public List<SeedInfo> getCummectListDate(){
        cummetList.clear();
        for (int i=0;i<filingList.size();i++){
            if ("true".equals(filingList.get(i))){
                cummetList.add(mList.get(i));
            }
        }
        return cummetList;
    }
    /**
     * Replaces the data and resets every row to checked. filingList is cleared first because
     * addAllChecked only appends.
     */
    public void refresh(List datas){
        mList = datas;
        filingList.clear();
        addAllChecked(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends one "true" per item and never clears, so callers must start from an empty
     * filingList.
     */
    private void addAllChecked(List datas){
        for (int a = 0;a<datas.size();a++){
            filingList.add("true");
        }
    }

    //删除未打包
    public void getDeleteDate(final int position){
        String urls ="http://203.0.113.10:8018/NewAPI/DelTemporarySeedManage.ashx";

        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, urls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("FSDEFCS",">>>"+response);
                try {
                    JSONObject json=new JSONObject(response);
                    if ("1".equals(json.getString("code"))){
                        // Deserializes the returned list with a Gson TypeToken, since a bare List
                        // type would lose its element type.
                        mList = gson.fromJson(json.getString("Data"),new TypeToken<List<SeedInfo>>(){}.getType());
                        filingList.remove(position);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the dialog is dismissed on success, on another code and
                // after a JSON error alike.
                dialog.dismiss();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                MyToast.createToastConfig().showToast((Activity) context,"服务器正忙，请稍后再试");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<String, String>();
                // Reads mList when the request is sent, so it still points at the row that was
                // tapped, before the response replaces mList.
                map.put("SeedManageFilingID", "" + mList.get(position).getSeedManageFilingID());
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                return map;
            }
        };
        mQueue.add(request);
        mQueue.start();
    }
    //把"null"换成空字符串
    private String setNull(String value) {
        return "null".equals(""+value)?"":value;
    }

    class ViewHolder{
        TextView delete_TV;
        CheckBox checkBox;
        TextView ZWZL_TV;
        TextView ZZLB_TV;
        TextView date_TV;
        TextView PZMC_TV;
        TextView QYMC_TV;
        TextView SCJYXKZH_TV;
        TextView QZNF_TV;
        TextView SL_TV;
        TextView BZ_TV;
        TextView BJ_TV;
        TextView XH_TV;
    }
}
