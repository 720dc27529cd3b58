/*
 * Binds a list of filing records to list rows, showing each record's date, number, type label,
 * branch name and status, and wiring the row buttons. The info and edit buttons open one of four
 * activities, chosen by filing type and manage-filing status, passing a "type" extra and the
 * record's UserFilingID. The submit button calls getCummectDate, which picks a server endpoint by
 * the same rule and posts the record's id through the shared Volley queue. On a success code the
 * row is removed or replaced in mList and the list is redrawn, so rendering and the network
 * callbacks share that one list.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row is a SeedYanZhen record, and the adapter item id is simply the row position.
 */
public class ListViewRecordFastAdapter extends BaseAdapter {
    /**
     * mList is the list being displayed; Refersh swaps it out and getCummectDate edits it in
     * place. cummetList starts empty.
     */
    private List<SeedYanZhen> mList,cummetList = new ArrayList<>();
    private Context context;
    private Gson gson;
    private RequestQueue mQueue;
    /**
     * Starts with one "false" entry per record given to the constructor, so three records give
     * three entries.
     */
    private List<String> filingList = new ArrayList<>();
    /**
     * gson and the request queue come from MyApplication's static fields, so these must be set
     * before an adapter is built; datas must be non-null because its size is read here.
     */
    public ListViewRecordFastAdapter(List<SeedYanZhen> datas, Context context) {
          mList = datas;
          this.context = context;
          gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        for (int i = 0;i<datas.size();i++){
            filingList.add("false");
        }
    }
    /**
     * Caches the row's child views and is stored as the row's tag, so findViewById runs once per
     * inflated row.
     */
    class  ViewHolder{
        TextView date_TV,LSH_TV,BALX_TV,WTQY_TV,BHYY_TV,ZT_TV;
        Button delete_BT,info_BT,BJ_BT;
        Button cummect_BT,back_BT;
        LinearLayout BHYY_Ll;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
        // A new row is inflated and looked up only when no recycled view is offered; otherwise the
        // holder is taken back from the tag.
        if (convertView==null){
             convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_recordlist,parent,false);
             holder = new ViewHolder();
             holder.date_TV = (TextView)convertView.findViewById(R.id.item_recorsList_date_TV);
             holder.LSH_TV = (TextView)convertView.findViewById(R.id.item_recorsList_LSH_TV);
             holder.BALX_TV =(TextView) convertView.findViewById(R.id.item_recorsList_BALX_TV);
             holder.WTQY_TV=(TextView) convertView.findViewById(R.id.item_recorsList_WTQY_TV);
             holder.ZT_TV = (TextView)convertView.findViewById(R.id.item_recorsList_ZT_TV);
             holder.BJ_BT = (Button)convertView.findViewById(R.id.item_recorsList_BJ_BT);
             holder.info_BT = (Button)convertView.findViewById(R.id.item_recorsList_Info_BT);
             holder.cummect_BT = (Button)convertView.findViewById(R.id.item_recorsList_TJ_BT);
             holder.delete_BT = (Button)convertView.findViewById(R.id.item_recorsList_delete_BT);
             holder.back_BT = (Button)convertView.findViewById(R.id.item_recorsList_back_BT);
             holder.BHYY_TV = (TextView)convertView.findViewById(R.id.item_recorsList_BHYY_TV);
            holder.BHYY_Ll = (LinearLayout)convertView.findViewById(R.id.item_recorsList_BHYY_Ll);
            convertView.setTag(holder);
        }else {
             holder = (ViewHolder)convertView.getTag();
        }
        // String concatenation turns a null date or number into the text "null" instead of
        // throwing.
        holder.date_TV.setText(""+mList.get(position).getCreateDate());
        holder.LSH_TV.setText(""+mList.get(position).getFilingNumber());
        // Filing type 2 splits on manage-filing status: a status of 1 gets one label and any other
        // value gets the other. Values outside 1–3 set no text.
        switch (mList.get(position).getFilingType()){
            case 1:
                holder.BALX_TV.setText("分支机构备案");
                break;
            case 2:
                // The same status-1 test decides the screen opened at 156 and 184 and the endpoint
                // at 222, so the label, the screen and the server handler stay matched.
                if (1==mList.get(position).getManageFilingStatus()){
                    holder.BALX_TV.setText("受委托代销备案");
                }else {
                    holder.BALX_TV.setText("经营不分装备案");
                }
                break;
            case 3:
                holder.BALX_TV.setText("委托生产备案");
                break;
        }
        // setNull blanks the branch name when it is null or the literal text "null".
        holder.WTQY_TV.setText(""+setNull(mList.get(position).getDegBranchesName()));
        // Rows are recycled, so these optional parts are hidden and the status colour reset again
        // on every bind; otherwise they would keep the state left by an earlier row.
        holder.ZT_TV.setTextColor(ContextCompat.getColor(context,R.color.bt_text_check));
        holder.BHYY_Ll.setVisibility(View.GONE);
        holder.cummect_BT.setVisibility(View.GONE);
        holder.delete_BT.setVisibility(View.GONE);
        holder.back_BT.setVisibility(View.GONE);
        Log.v("SOMCNOSD",">>>>"+mList.get(position).getStatus());
        // Only status 0 changes the text colour, and only status 5 shows the rejection-reason
        // block. The other listed statuses keep the colour reset at 122.
        switch (mList.get(position).getStatus()){
            case 0:
                holder.ZT_TV.setText("未提交");
                holder.ZT_TV.setTextColor(ContextCompat.getColor(context,R.color.tbgreen));
                break;
            case 1:
                holder.ZT_TV.setText("未保存");
                break;
            case 2:
                holder.ZT_TV.setText("未受理");
                break;
            case 4:
                holder.ZT_TV.setText("备案成功");
                break;
            case 5:
                holder.ZT_TV.setText("备案驳回");
                holder.BHYY_Ll.setVisibility(View.VISIBLE);
                // getReasons is cast to String before setNull, so it must hold a String or null.
                holder.BHYY_TV.setText(""+setNull((String)mList.get(position).getReasons()));
        }
       // Opens the record's screen with type "2", where the edit button uses "3", and passes
       // UserFilingID so the target screen can identify the record.
       holder.info_BT.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent();
               // Routing mirrors the label switch above: type 1 goes to the branch screen, type 2
               // goes to one of two screens by manage-filing status, and type 3 goes to the
               // production screen.
               switch (mList.get(position).getFilingType()){
                   case 1://分支机构备案
                       intent.setClass(context, BranchManagerActivity_1.class);
                       intent.putExtra("type","2");
                       break;
                   case 2:
                       if (1==mList.get(position).getManageFilingStatus()){
                           intent.setClass(context, SeedSaleActivity.class);
                           intent.putExtra("type","2");
                       }else {
                           intent.setClass(context, DontPackingActivity.class);
                           intent.putExtra("type","2");
                       }
                        break;
                   case 3://委托生产备案
                       intent.setClass(context, ProductionActivity.class);
                       intent.putExtra("type","2");
                       break;
               }
               intent.putExtra("UserFilingID",mList.get(position).getUserFilingID());
               context.startActivity(intent);
           }
       });

      // Uses the same routing as the info button, differing only in the type extra "3".
      holder.BJ_BT.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent = new Intent();
              switch (mList.get(position).getFilingType()){
                  case 1://分支机构备案
                      intent.setClass(context,BranchManagerActivity_1.class);
                      intent.putExtra("type","3");
                      break;
                  case 2:
                      if (1 == mList.get(position).getManageFilingStatus()){
                          intent.setClass(context,SeedSaleActivity.class);
                          intent.putExtra("type","3");
                      }else {
                          intent.setClass(context,DontPackingActivity.class);
                          intent.putExtra("type","3");
                      }
                      break;
                  case 3://委托生产备案
                      intent.setClass(context,ProductionActivity.class);
                      intent.putExtra("type","3");
                      break;
              }
              intent.putExtra("UserFilingID",mList.get(position).getUserFilingID());
              context.startActivity(intent);
          }
      });
        // Submits with type "1", using the position captured when this row was last bound.
        holder.cummect_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCummectDate(position,"1");
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference and asks the ListView to call getView again for the visible
     * rows.
     */
    public void Refersh(List<SeedYanZhen> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Sends Type and the row's UserFilingID to the handler matching the row's filing type, then
     * updates that row from the reply. Type "2" removes the row; any other type replaces it.
     */
    public void getCummectDate(final int position, final String type){
        String changeurl ="";
        switch (mList.get(position).getFilingType()){
            case 1:
                changeurl = "http://203.0.113.10:8018/NewAPI/FilingBranchHandle.ashx";//分支
                break;
            case 2:
                if (1 == mList.get(position).getManageFilingStatus()){
                    changeurl = "http://203.0.113.10:8018/NewAPI/FilingOperateHandle.ashx";//受委托代销
                }else {
                    changeurl = "http://203.0.113.10:8018/NewAPI/FilingForeverOperateHandle.ashx";//经营不分装
                }
                break;
            case 3:
                changeurl = "http://203.0.113.10:8018/NewAPI/FilingProductionHandle.ashx";//委托生产
                break;
        }
        // The dialog is shown before the request is queued and is dismissed in both the success
        // and the error listener.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, changeurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("FSDEFCS",">>>"+response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only a code of "1" changes the list; any other code just shows the server's
                    // message.
                    if ("1".equals(json.getString("code"))){
                        if ("2".equals(type)){
                            mList.remove(position);
                        }else {
                            // The reply's Data field is parsed as a list, and its first element
                            // becomes the new row. For example, with position 3 and a one-item
                            // Data, index 3 is removed and the new record is inserted at 3, so the
                            // list keeps its length.
                            List<SeedYanZhen> currentList = gson.fromJson(json.getString("Data"), new TypeToken<List<SeedYanZhen>>() {
                            }.getType());
                            mList.remove(position);
                            mList.add(position,currentList.get(0));
                        }

                        // The list passed is the same instance, so this mainly triggers
                        // notifyDataSetChanged.
                        Refersh(mList);
                        MyToast.createToastConfig().showToast((Activity) context,json.getString("message"));
                    }else {
                        MyToast.createToastConfig().showToast((Activity) context,json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Any Volley failure, such as a timeout or an HTTP error, shows a fixed busy
                // message.
                MyToast.createToastConfig().showToast((Activity) context,"服务器正忙，请稍后再试");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("Type",""+type);
                map.put("UserFilingID",""+mList.get(position).getUserFilingID());
                return map;
            }
        };
        // The request joins the application-wide queue; start() is called on that same shared
        // queue.
        mQueue.add(request);
        mQueue.start();
    }
    private String setNull(String s){
        // Prefixing with "" turns a null reference into "null", so both null and the text "null"
        // return an empty string, and any other value comes back unchanged.
        if ("null".equals(""+s)){
            return "";
        }else {
            return s;
        }
    }
}
