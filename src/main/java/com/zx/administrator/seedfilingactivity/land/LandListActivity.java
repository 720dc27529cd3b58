/*
 * Shows the signed-in user's land plots in a pull-to-refresh list and lets the user add, edit,
 * view or delete them. getListDate posts the user ID to the land info endpoint, prefixes image
 * paths and refills mLandList, which the adapter shares. landDel posts a delete and drops the
 * matching row locally on success. Both requests drive the same refresh spinner: it is turned on
 * before sending and off in either callback. Add, edit and show actions open LandDetailActivity
 * with a "type" extra, and onStart reloads the list so changes made there appear on return.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LandListActivity extends AppCompatActivity {
    private static final String TAG = "LandListActivity";

    private SwipeRefreshLayout refreshLayout;

    private LandAdapter mLandAdapter;
    /**
     * Shared with the adapter through setData. It is only cleared and refilled, or trimmed, in
     * place and never reassigned, so the adapter and the click handlers index the same rows.
     */
    private List<LandBean> mLandList = new ArrayList<>();
    /**
     * Taken from MyApplication in onCreate and used to parse the server's "Data" array into
     * LandBean objects.
     */
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_list);
        MyMethod.setTitle(this, "我的地块管理", "添加");
        // The top bar's right button opens the detail screen in add mode with no "data" extra.
        right = (ImageView) findViewById(R.id.every_top_bt1);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LandListActivity.this, LandDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", LandDetailActivity.Bundle_Type_Add);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gson = MyApplication.gson;
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.bt_cz_select);
        // A pull gesture reloads the whole list through getListDate.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListDate();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter reports the tapped action as type. Edit and show pass the tapped LandBean as
        // the serializable "data" extra, add passes only the type, and delete asks for
        // confirmation first.
        mLandAdapter = new LandAdapter(this, new LandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, int type) {
                Intent intent = new Intent(LandListActivity.this, LandDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                switch (type) {
                    case LandDetailActivity.Bundle_Type_Add:
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case LandDetailActivity.Bundle_Type_Edit:
                        bundle.putSerializable("data", mLandList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case LandDetailActivity.Bundle_Type_Show:
                        bundle.putSerializable("data", mLandList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case LandDetailActivity.Bundle_Type_Del:
                        AlertDialog.Builder builder = new AlertDialog.Builder(LandListActivity.this);
                        builder.setTitle("确定要删除地块：" + mLandList.get(position).getLandName())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The bean at position is looked up when the user
                                        // confirms, not when the dialog opened, and its region ID
                                        // is what landDel sends.
                                        landDel(mLandList.get(position).getLandRegionID());
                                    }
                                }).setNegativeButton("取消", null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                        break;
                    default:
                        break;
                }
            }
        });
        mLandAdapter.setData(mLandList);
        recyclerView.setAdapter(mLandAdapter);
        getListDate();

    }

    /**
     * Fetches every land of the current user and replaces mLandList with them. The spinner is
     * switched on only if a swipe has not already done so, and both callbacks switch it off. A
     * response whose "code" is not "1" leaves the list unchanged with no message, and malformed
     * JSON is only logged.
     */
    public void getListDate() {
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
        }
        // Server errors, timeouts and lack of network reach the error listener, which hides the
        // spinner and shows a busy toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:8018/NewAPI/LandGetInfo.ashx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                Log.v(TAG, ">>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // "1" in "code" marks success; Android's getString also turns a numeric 1 into
                    // "1", so either form matches.
                    if ("1".equals(json.getString("code"))) {
                        List<LandBean> tempList = gson.fromJson(json.getString("Data"), new TypeToken<List<LandBean>>() {
                        }.getType());
                        if (tempList.size() == 0) {
                            MyToast.createToastConfig().showToast(LandListActivity.this, "暂无数据");
                        }
                        // Image paths are treated as relative to the image host, so each FPhotoUrl
                        // gets the host prefix; for example "/img/1.jpg" becomes the host base
                        // followed by "/img/1.jpg". Lands whose image list is null are skipped.
                        for (int i = 0; tempList != null && i < tempList.size(); i++) {
                            List<ImageSelectCache> images = tempList.get(i).getImages();

                            for (int j = 0; images != null && j < images.size(); j++) {
                                ImageSelectCache imageSelectCache = images.get(j);
                                imageSelectCache.setFPhotoUrl("http://203.0.113.10:8016" + imageSelectCache.getFPhotoUrl());
                            }
                        }

                        // Refilling in place keeps the list object given to the adapter current
                        // before notifyDataSetChanged redraws.
                        mLandList.clear();
                        mLandList.addAll(tempList);
                        mLandAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                MyToast.createToastConfig().showToast(LandListActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                User user = MyMethod.getUser();
                map.put("UserID", user.getUserID() + "");
                return map;
            }
        };
        MyApplication.requestQueue.add(stringRequest);
        // Starting the shared queue after adding makes sure it dispatches the request.
        MyApplication.requestQueue.start();
    }


    @Override
    protected void onStart() {
        super.onStart();
        getListDate();
    }

    /**
     * Asks the server to delete one land by region ID for the current user. The server's "message"
     * is toasted whatever the outcome. Only on code "1" is the matching bean removed from
     * mLandList and the list redrawn, without a full reload. Network failures hide the spinner and
     * show a delete-failed toast.
     */
    private void landDel(final String LandRegionId) {
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:8018/NewAPI/LandDelete.ashx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                Log.v(TAG, ">>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    MyToast.createToastConfig().showToast(LandListActivity.this, json.getString("message") + "");
                    if ("1".equals(json.getString("code"))) {
                        // The explicit iterator allows removal inside the loop without
                        // ConcurrentModificationException. Beans with an empty region ID never
                        // match, and the loop stops at the first match, so later beans with the
                        // same ID stay.
                        for (Iterator iterator = mLandList.iterator(); iterator.hasNext(); ) {
                            LandBean next = (LandBean) iterator.next();
                            String regionId = next.getLandRegionID();
                            if (!TextUtils.isEmpty(regionId) && regionId.equals(LandRegionId)) {
                                iterator.remove();
                                break;
                            }
                        }
                        mLandAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refreshLayout != null) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                MyToast.createToastConfig().showToast(LandListActivity.this, "删除地块失败, 服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                User user = MyMethod.getUser();
                // Both IDs go as form fields; LandRegionId is final so this anonymous class can
                // read it.
                map.put("LandRegionId", LandRegionId + "");
                map.put("UserID", user.getUserID() + "");
                return map;
            }
        };
        MyApplication.requestQueue.add(stringRequest);
        MyApplication.requestQueue.start();
    }

    /**
     * The top bar's right button, looked up in onCreate and used only to open the add screen.
     */
    ImageView right;
}
