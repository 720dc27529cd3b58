/*
 * Shows the list of pending records with pull-to-refresh and an empty-state view. onCreateView
 * runs init to take the shared Gson and request queue from MyApplication, then initView wires the
 * refresh spinner, the empty view and the adapter. getListDate posts the current user's id and
 * name. On code "1" it parses Data into SeedYanZhen items and hands them to ShowEmpty and the
 * adapter. Loads are triggered by onResume, by a pull-down and by tapping the empty view, and
 * every request is tagged with the activity so onDestroy can cancel it.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Class.SeedYanZhen;
import com.zx.administrator.seedfilingactivity.Class.ShowEmpty;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.ListViewRecordFastAdapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FastRecordFragment extends Fragment implements View.OnClickListener {
    private SwipeRefreshLayout swipRefh; //刷新
    private ListView mListView;
    private ListViewRecordFastAdapter adapter;
    private Gson gson;
    private RequestQueue mQueue;
    /**
     * Replaced by each successful response. The adapter starts with the empty list created in
     * init.
     */
    private List<SeedYanZhen> mList; //未完成的列表数据
    private LinearLayout empty_ll;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 该fragment管着的视图
        view = inflater.inflate(R.layout.fragment__beian_recordlist, container, false);
        //程序初始化
        init();
        // Must run after init, because the adapter built here takes the mList that init creates.
        initView();
        return view;
    }

    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        mList = new ArrayList<>();
    }

    private void initView() {
        swipRefh = (SwipeRefreshLayout) view.findViewById(R.id.recordList_swipRefh);  //刷新对象
        swipRefh.setColorSchemeResources(R.color.bt_cz_select);
        swipRefh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListDate(); //重新获取列表
            }
        });

        empty_ll = (LinearLayout) view.findViewById(R.id.empty_date_ll); //无数据显示
        empty_ll.setOnClickListener(this);

        mListView = (ListView) view.findViewById(R.id.recordList_listView);
        mListView.setFocusable(false);

        adapter = new ListViewRecordFastAdapter(mList, getActivity());
        mListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the tag set in getListDate, so every request tagged with this activity is
        // dropped, including requests from other fragments of that activity.
        mQueue.cancelAll(getActivity());
        try {
            FileInputStream fis = new FileInputStream(new File(""));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_date_ll: {
                getListDate();
                break;
            }
        }
    }

    /**
     * 获取未完成的列表
     */
    public void getListDate() {
        String theUrl = "http://203.0.113.10:8018/NewAPI/GetPendingModels.ashx";
        // The spinner is switched on here and off in both listeners, so it also stops after a
        // failed request.
        swipRefh.setRefreshing(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("FSDEFCS", ">>>" + response);
                        JSONObject json;
                        try {
                            json = new JSONObject(response);
                            // Any code other than "1" leaves the list and empty view as they were.
                            // A missing field throws JSONException, which is logged, and the
                            // spinner is still turned off below.
                            if ("1".equals(json.getString("code"))) {
                                mList = gson.fromJson(json.getString("Data"),
                                        new TypeToken<List<SeedYanZhen>>() {
                                        }.getType());

                                ShowEmpty.showEmptyRef(swipRefh, empty_ll, mList);
                                adapter.Refersh(mList); //刷新列表
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        swipRefh.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipRefh.setRefreshing(false);
                // On failure the empty view is decided from the last list that was received, so
                // rows that already loaded stay visible.
                ShowEmpty.showEmptyRef(swipRefh, empty_ll, mList);
                MyToast.createToastConfig().showToast(getActivity(), "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The "" + prefix always produces a string, so a null value is sent as the text
                // "null".
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                map.put("EnterprisePersonName", "" + MyMethod.getUser().getEnterprisePersonName());
                return map;
            }
        };
        stringRequest.setTag(getActivity());
        mQueue.add(stringRequest);
        mQueue.start();
    }

    /**
     * super is not called, so nothing from this fragment is saved into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存碎片状态
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back to the foreground, so the list reloads every time
        // it is shown.
        getListDate();
    }
}
