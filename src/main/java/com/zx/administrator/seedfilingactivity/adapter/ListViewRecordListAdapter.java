/*
 * Shows filing records in a list and picks each row's status label, colour and visible action
 * buttons from the record's status and filing type. Row buttons either open the filing screen that
 * matches the record, with "type" "2" to view or "1" to edit, or call getCummectDate. That method
 * POSTs a submit ("1"), delete ("2") or withdraw ("3") request to an endpoint chosen by filing
 * type. On a success code it notifies the shared static listener set, then removes or replaces the
 * row in mList and redraws the list. The Gson instance and Volley queue come from MyApplication,
 * and the adapter works on the caller's list itself rather than a copy.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.administrator.seedfilingactivity.Class.SeedYanZhen;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.activity.BranchManagerActivity_1;
import com.zx.administrator.seedfilingactivity.activity.DontPackingActivity;
import com.zx.administrator.seedfilingactivity.activity.ProductionActivity;
import com.zx.administrator.seedfilingactivity.activity.SeedSaleActivity;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 记录表的适配器
 *
 */

public class ListViewRecordListAdapter extends BaseAdapter {

    private final static String TAG = "ListViewRecordListAdapt";
    /**
     * Static, so every instance of this adapter shares one set: a listener registered through any
     * instance is called when a request from any instance succeeds. Weak references let listeners
     * be garbage-collected; cleared entries stay in the set and are skipped when notifying.
     */
    private static Set<WeakReference<RecordDataChangeInterFace>> mWeakReferenceSet = new HashSet<>();

    private List<SeedYanZhen> mList;

    private List<SeedYanZhen> cummetList = new ArrayList<>();
    private List<String> filingList = new ArrayList<>();
    private Context context;

    private Gson gson;
    private RequestQueue mQueue;

    /**
     * Keeps the given list by reference, so Refersh and the success handler in getCummectDate also
     * change the caller's list. filingList gets one "false" entry per initial record.
     */
    public ListViewRecordListAdapter(List<SeedYanZhen> datas, Context context) {
        mList = datas;
        this.context = context;
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;

        for (int i = 0; i < datas.size(); i++) {
            filingList.add("false");
        }
    }

    /**
     * Null is ignored. WeakReference compares by identity, so registering the same listener twice
     * adds two entries, and that listener is then called twice.
     */
    public void setRecordDataChangeListener(RecordDataChangeInterFace recordDataChangeInterFace) {
        if (recordDataChangeInterFace != null) {
            mWeakReferenceSet.add(new WeakReference<RecordDataChangeInterFace>
                    (recordDataChangeInterFace));
        }
    }

    /**
     * Walks the shared set and calls each listener that is still alive, with an empty string as
     * the payload. It is called before the list is changed, so listeners run before the row is
     * removed or replaced.
     */
    private void notifyDataDealedChanged() {       //通知，数据发生了改变。
        Log.i(TAG, "notifyDataDealedChanged: ");
        Iterator<WeakReference<RecordDataChangeInterFace>> iterator = mWeakReferenceSet.iterator();
        while (iterator.hasNext()) {
            WeakReference<RecordDataChangeInterFace> next = iterator.next();
            RecordDataChangeInterFace recordDataChangeInterFace = next.get();
            if (recordDataChangeInterFace != null) {
                recordDataChangeInterFace.notifyRecordDataChange("");
            }
        }
    }

    public interface RecordDataChangeInterFace {

        void notifyRecordDataChange(Object object);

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
        // The position doubles as the id, so an id is not stable once rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Holder pattern: the views are looked up once per inflated row and cached in the tag, and
        // a recycled convertView reuses its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_recordlist,
                    parent, false);
            holder = new ViewHolder();
            holder.date_TV = (TextView) convertView.findViewById(R.id.item_recorsList_date_TV);
            holder.LSH_TV = (TextView) convertView.findViewById(R.id.item_recorsList_LSH_TV);
            holder.BALX_TV = (TextView) convertView.findViewById(R.id.item_recorsList_BALX_TV);
            holder.WTQY_TV = (TextView) convertView.findViewById(R.id.item_recorsList_WTQY_TV);
            holder.ZT_TV = (TextView) convertView.findViewById(R.id.item_recorsList_ZT_TV);
            holder.info_BT = (Button) convertView.findViewById(R.id.item_recorsList_Info_BT);
            holder.BJ_BT = (Button) convertView.findViewById(R.id.item_recorsList_BJ_BT);
            holder.cummect_BT = (Button) convertView.findViewById(R.id.item_recorsList_TJ_BT);
            holder.delete_BT = (Button) convertView.findViewById(R.id.item_recorsList_delete_BT);
            holder.back_BT = (Button) convertView.findViewById(R.id.item_recorsList_back_BT);
            holder.BHYY_TV = (TextView) convertView.findViewById(R.id.item_recorsList_BHYY_TV);
            holder.BHYY_Ll = (LinearLayout) convertView.findViewById(R.id.item_recorsList_BHYY_Ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.date_TV.setText("" + mList.get(position).getCreateDate());
        holder.LSH_TV.setText("" + mList.get(position).getFilingNumber());
        // setNull turns both a null name and the text "null" into an empty string.
        holder.WTQY_TV.setText("" + setNull(mList.get(position).getDegBranchesName()));


        // Every optional control is hidden first because a recycled row may still show buttons
        // from the record it displayed before; each status case then turns on only what it needs.
        holder.BHYY_Ll.setVisibility(View.GONE);
        holder.cummect_BT.setVisibility(View.GONE);
        holder.delete_BT.setVisibility(View.GONE);
        holder.back_BT.setVisibility(View.GONE);
        holder.BJ_BT.setVisibility(View.GONE);

        Log.v("CMSOMCSMC",">>>"+mList.get(position).getStatus());
        // Worked cases: status 0 shows edit, submit and delete; status 2 shows only the withdraw
        // button; status 5 shows the same three as status 0 plus the reason row; statuses 1, 4, 7
        // and any unlisted value show no action buttons.
        switch (mList.get(position).getStatus()) {
            case 0:         //未提交
                holder.ZT_TV.setText("未提交");
                //绿色
                holder.ZT_TV.setTextColor(ContextCompat.getColor(context, R.color.tbgreen));
                holder.BJ_BT.setVisibility(View.VISIBLE);
                holder.cummect_BT.setVisibility(View.VISIBLE);
                holder.delete_BT.setVisibility(View.VISIBLE);
                break;

            case 1:       //未保存
                holder.ZT_TV.setText("未保存");
                holder.ZT_TV.setTextColor(ContextCompat.getColor(context, R.color.slateblue));
                break;

            case 2:      //未受理
                holder.ZT_TV.setText("未受理");
                //橙色
                holder.ZT_TV.setTextColor(ContextCompat.getColor(context, R.color.chengse));
                holder.back_BT.setVisibility(View.VISIBLE);
                break;

            case 4:         //备案完成
                holder.ZT_TV.setText("备案完成");
                holder.ZT_TV.setTextColor(ContextCompat.getColor(context, R.color.bt_cz_select));
                break;

            case 5:             //备案驳回
                holder.ZT_TV.setText("备案驳回");
                //红色
                holder.ZT_TV.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.BJ_BT.setVisibility(View.VISIBLE);
                holder.BHYY_Ll.setVisibility(View.VISIBLE);
                holder.cummect_BT.setVisibility(View.VISIBLE);
                holder.delete_BT.setVisibility(View.VISIBLE);
                // The reasons value is cast to String before the null check, so it must be a
                // String or null.
                holder.BHYY_TV.setText("" + setNull((String) mList.get(position).getReasons()));
                break;

            case 7:             //已撤销
                holder.ZT_TV.setText("已撤销");
                holder.ZT_TV.setTextColor(ContextCompat.getColor(context, R.color.tbholo));
                break;

            default:
                holder.ZT_TV.setText("");
                break;
        }

        // Only filing type 1 rechecks delete, which stays visible only when edit and submit are
        // both visible. Example: status 0 or 5 with type 1 keeps delete; status 2 with type 1
        // leaves it hidden.
        switch (mList.get(position).getFilingType()) {

            case 1:       //分支机构备案
                holder.BALX_TV.setText("分支机构备案");
                if (holder.BJ_BT.getVisibility() == View.VISIBLE && holder.cummect_BT.getVisibility() == View.VISIBLE){
                    holder.delete_BT.setVisibility(View.VISIBLE);
                }else {
                    holder.delete_BT.setVisibility(View.GONE);
                }
                break;
            case 2:                 //经营备案

                //经营备案属性：判断是否是受委托代销备案
                if (1 == mList.get(position).getManageFilingStatus()) {
                    holder.BALX_TV.setText("受委托代销备案");
                } else {
                    holder.BALX_TV.setText("经营不分装备案");
                }
                break;
            case 3:                 //委托生产
                holder.BALX_TV.setText("委托生产备案");
                break;
        }


        //点击跳转到查看
        holder.info_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mList.size() > position) {
                    Intent intent = new Intent();

                    //根据类型来判断，跳转到那种备案界面
                    switch (mList.get(position).getFilingType()) {

                        case 1:         //分支机构备案界面
                            intent.setClass(context, BranchManagerActivity_1.class);
                            intent.putExtra("type", "2");
                            break;

                        case 2:        //经营备案界面
                            if (1 == mList.get(position).getManageFilingStatus()) {       //受委托代销备案
                                intent.setClass(context, SeedSaleActivity.class);
                                intent.putExtra("type", "2");
                            } else {         //不分装备案
                                intent.setClass(context, DontPackingActivity.class);
                                intent.putExtra("type", "2");
                            }
                            break;

                        case 3:         //委托生产备案界面
                            intent.setClass(context, ProductionActivity.class);
                            intent.putExtra("type", "2");
                            break;
                    }

                    intent.putExtra("UserFilingID", mList.get(position).getUserFilingID());
                    context.startActivity(intent);

                }
            }
        });

        //点击跳转能编辑的那个备案界面
        holder.BJ_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mList.size() > 0) {
                    Intent intent = new Intent();

                    switch (mList.get(position).getFilingType()) {
                        case 1:         //分支机构备案
                            intent.setClass(context, BranchManagerActivity_1.class);
                            intent.putExtra("type", "1");
                            break;

                        case 2:         //经营备案
                            if (1 == mList.get(position).getManageFilingStatus()) {     //受委托代销备案
                                intent.setClass(context, SeedSaleActivity.class);
                                intent.putExtra("type", "1");
                            } else {            //经营不分装备案
                                intent.setClass(context, DontPackingActivity.class);
                                intent.putExtra("type", "1");
                            }
                            break;

                        case 3:         //委托生产备案
                            intent.setClass(context, ProductionActivity.class);
                            intent.putExtra("type", "1");
                            break;
                    }


                    intent.putExtra("UserFilingID", mList.get(position).getUserFilingID());
                    context.startActivity(intent);
                }

            }
        });

        //提交备案（类型为1）
        holder.cummect_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCummectDate(position, "1");
            }
        });

        //删除（类型为2）
        holder.delete_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCummectDate(position, "2");
            }
        });

        //收回未受理的备案（类型为3）
        holder.back_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCummectDate(position, "3");
            }
        });


        return convertView;
    }


    //追加数据并刷新界面
    public void Refersh(List<SeedYanZhen> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    //替换数据并刷新界面
    public void RefershOne(List<SeedYanZhen> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    /**
     * type is sent as the Type form field: "1" submit, "2" delete, "3" withdraw. The endpoint
     * depends on the filing type and, for type 2, on manageFilingStatus, the same routing used for
     * the screens in getView. With an empty list the call does nothing.
     */
    public void getCummectDate(final int position, final String type) {
        if (mList.size() > 0) {

            // Stays empty when the filing type is not 1, 2 or 3.
            String changeurl = "";

            //根据类型来选择请求地址
            switch (mList.get(position).getFilingType()) {

                case 1:         //分支机构备案
                    changeurl = "http://203.0.113.10:8018/NewAPI/FilingBranchHandle.ashx";
                    break;

                case 2:        //经营备案

                    if (1 == mList.get(position).getManageFilingStatus()) {       //受委托代销备案
                        changeurl = "http://203.0.113.10:8018/NewAPI/FilingOperateHandle.ashx";
                    } else {         //不分装备案
                        changeurl = "http://203.0.113.10:8018/NewAPI/FilingForeverOperateHandle.ashx";
                    }

                    break;

                case 3:         //委托生产备案
                    changeurl = "http://203.0.113.10:8018/NewAPI/FilingProductionHandle.ashx";
                    break;
            }


            // The progress dialog is shown before the request is queued; the success listener and
            // the error listener each dismiss it.
            final ProgressDialog dialog = new ProgressDialog(context);
            dialog.show();
            //提交处理请求
            StringRequest request = new StringRequest(Request.Method.POST, changeurl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("FSDEFCS",">>>"+response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // Only code "1" counts as success. Any other code shows the
                                // server's message in a toast; that call casts context to
                                // Activity, so the adapter expects an Activity context.
                                if ("1".equals(json.getString("code"))) {

                                    notifyDataDealedChanged();

                                    // position is the index captured when the row was bound, so
                                    // the removal or replacement acts on whichever record sits at
                                    // that index when the response arrives.
                                    if ("2".equals(type)||"3".equals(type)) {  //删除或收回，直接从列表中移除
                                        mList.remove(position);
                                    } else {         //提交，用返回的数据替换该条记录
                                        // For a submit, the server's Data field is parsed as a
                                        // JSON array of records, and its first element replaces
                                        // the row at the same index, so the row is redrawn from
                                        // the server's copy.
                                        final List<SeedYanZhen> currentList = gson.fromJson(json.getString
                                                ("Data"), new TypeToken<List<SeedYanZhen>>() {
                                        }.getType());

                                        //先删除，再更新
                                        mList.remove(position);
                                        mList.add(position, currentList.get(0));
                                    }
                                    RefershOne(mList);
                                } else {
                                    MyToast.createToastConfig().showToast((Activity) context, json
                                            .getString("message"));
                                }
                            } catch (JSONException e) {
                                // A malformed response is only logged; execution continues, so the
                                // dialog is still dismissed below.
                                e.printStackTrace();
                            }
                            dialog.dismiss();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //加载失败
                    dialog.dismiss();
                    // Any Volley error, such as a timeout or an HTTP failure, only shows a busy
                    // toast and leaves the list unchanged.
                    MyToast.createToastConfig().showToast((Activity) context, "服务器正忙，请稍后再试");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {


                    Map<String, String> map = new HashMap<>();
                    map.put("Type", "" + type);
                    map.put("UserFilingID", "" + mList.get(position).getUserFilingID());

                    return map;

                }
            };
            mQueue.add(request);
            mQueue.start();
        }
    }


    class ViewHolder {

        TextView date_TV;               //申报时间
        TextView BALX_TV;             //备案类型
        TextView LSH_TV;                //流水号
        TextView WTQY_TV;               //委托企业
        TextView ZT_TV;                 //状态

        Button info_BT;                 //查看按钮
        Button BJ_BT;                   //编辑按钮
        Button cummect_BT;              //提交按钮
        Button delete_BT;               //删除按钮
        Button back_BT;                 //收回备案

        TextView BHYY_TV;             //驳回原因
        /**
         * Wraps the reason text and is shown only for status 5.
         */
        LinearLayout BHYY_Ll;
    }

    private String setNull(String string) {

        // Concatenating with "" turns a null reference into "null", so both null and the literal
        // text "null" return "". Example: setNull(null) gives "" and setNull("abc") gives "abc".
        return "null".equals("" + string) ? "" : string;
    }
}
