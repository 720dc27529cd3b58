/*
 * Shows a paged list of filings with a filter header and pull-to-refresh. The header opens
 * ScreenActivity with the current filters, and onActivityResult stores the returned filters and
 * toggles their labels. onResume then runs, because Android delivers the result before resuming,
 * and reloads page 1 with those filters. getListDate(true) resets paging and replaces the adapter
 * rows. getListDate(false), started by the scroll listener at the bottom, appends the next page.
 * The page, isLastDate and isRequestOver fields are shared between the scroll listener and the
 * response listeners to control paging.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.zx.administrator.seedfilingactivity.Class.SeedYanZhen;
import com.zx.administrator.seedfilingactivity.Class.ShowEmpty;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.activity.ScreenActivity;
import com.zx.administrator.seedfilingactivity.adapter.ListViewRecordListAdapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备案列表
 */
public class ListRecordFragment1 extends Fragment implements View.OnClickListener {
    private SwipeRefreshLayout swipRefh; //刷新
    private ListView mListView;
    private ListViewRecordListAdapter adapter;
    private ListViewRecordListAdapter.RecordDataChangeInterFace dataChange; //适配器只弱引用它，由本页持有
    private Gson gson;
    private RequestQueue mQueue;
    /**
     * Holds only the rows of the most recent response, not every row on screen, because the
     * adapter keeps its own accumulated data.
     */
    private List<SeedYanZhen> mList; //当前页的列表数据
    private LinearLayout empty_ll;
    private LinearLayout recordList_Rl;
    private View view;
    /**
     * FilingNumber, CompanyName and Type are sent as-is in getParams, passed to ScreenActivity as
     * its starting values, and cleared by a tap on the empty view.
     */
    private String FilingNumber = ""; //备案编号
    private String CompanyName = ""; //企业名称
    private int Type = 0; //企业类型
    private TextView LSH_tv;
    private TextView QYMC_tv;
    private TextView QYLX_tv;
    /**
     * Copied from the server's "End" flag on each success and cleared whenever page 1 is
     * requested.
     */
    private boolean isLastDate = false;
    /**
     * Set to false only by the scroll listener and back to true by both listeners, so at most one
     * scroll-triggered page request is pending at a time.
     */
    private boolean isRequestOver = true;
    /**
     * Number of the next page to request. A first load sends Page=1 and then sets it to 2, and
     * scrolling to the bottom then sends Page=2.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment__beian_recordlist, container, false);
        init();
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
                getListDate(true);
            }
        });

        empty_ll = (LinearLayout) view.findViewById(R.id.empty_date_ll); //无数据显示
        empty_ll.setOnClickListener(this);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.search_header, null);
        recordList_Rl = (LinearLayout) header.findViewById(R.id.recordist_Rl);
        recordList_Rl.setOnClickListener(this);

        mListView = (ListView) view.findViewById(R.id.recordList_listView);
        mListView.setFocusable(false);
        adapter = new ListViewRecordListAdapter(mList, getActivity());
        adapter.setRecordDataChangeListener(dataChange = new ListViewRecordListAdapter.RecordDataChangeInterFace() {
            @Override
            public void notifyRecordDataChange(Object data) {
                getListDate(true);
            }
        });
        // Added before setAdapter, which older ListView versions require for header views.
        mListView.addHeaderView(header);
        mListView.setAdapter(adapter);
        // 滑到底部且停止滚动时加载下一页
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every onScroll callback and read when scrolling stops.
            boolean isBottom;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only acts when the list comes to rest at the bottom, not on each frame while it
                // is still moving.
                if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isLastDate) {
                        Log.v("SMPMM", ">哈哈哈哈>>>>>");
                        MyToast.createToastConfig().showToast(getActivity(), "到底了");
                    } else {
                        if (isRequestOver) {
                            isRequestOver = false;
                            getListDate(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header counts in totalItemCount. For example, first=3, visible=8, total=11
                // gives 11 == 11, so the list is at the bottom. With no rows, only the header is
                // shown and 0 + 1 == 1, so the list also counts as at the bottom.
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });

        LSH_tv = (TextView) view.findViewById(R.id.search_LSH_tv);
        QYMC_tv = (TextView) view.findViewById(R.id.search_QYMC_tv);
        QYLX_tv = (TextView) view.findViewById(R.id.search_QYLX_tv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mQueue.cancelAll(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_date_ll:
                // Clears every filter, hides the filter labels and reloads from page 1, so the
                // empty view also works as a reset.
                Type = 0;
                page = 1;
                FilingNumber = "";
                CompanyName = "";
                LSH_tv.setVisibility(View.GONE);
                QYMC_tv.setVisibility(View.GONE);
                QYLX_tv.setVisibility(View.GONE);
                getListDate(true); //初次加载
                break;
            case R.id.recordist_Rl: {
                Intent intent = new Intent(getContext(), ScreenActivity.class);
                intent.putExtra("FilingNumber", "" + FilingNumber);
                intent.putExtra("CompanyName", "" + CompanyName);
                intent.putExtra("Type", Type);
                intent.putExtra("Status", "");
                // The request code 1232 is matched in onActivityResult. Filters only change when
                // ScreenActivity returns RESULT_OK.
                startActivityForResult(intent, 1232);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1232 && resultCode == Activity.RESULT_OK) {
            FilingNumber = data.getStringExtra("FilingNumber");//备案
            // getStringExtra returns null when the extra is missing, and "" + null is "null",
            // which is not empty, so the label is shown in that case.
            if (TextUtils.isEmpty("" + FilingNumber)) {
                LSH_tv.setVisibility(View.GONE);
            } else {
                LSH_tv.setVisibility(View.VISIBLE);
            }
            CompanyName = data.getStringExtra("CompanyName");//企业名称
            if (TextUtils.isEmpty("" + CompanyName)) {
                QYMC_tv.setVisibility(View.GONE);
            } else {
                QYMC_tv.setVisibility(View.VISIBLE);
            }
            Type = data.getIntExtra("Type", 0);
            String TypeName = data.getStringExtra("TypeName");
            // "都不选" hides the type label. Any other value, including a missing name (shown as
            // "null"), is displayed.
            if ("都不选".equals(TypeName)) {
                QYLX_tv.setVisibility(View.GONE);
            } else {
                QYLX_tv.setText("" + TypeName);
                QYLX_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存碎片状态
    }

    /**
     * 获取申报列表
     */
    public void getListDate(final boolean isfirstDate) {
        // A first load always restarts at page 1 and clears the end flag, even if an earlier load
        // had reached the last page.
        if (isfirstDate) {
            page = 1;
            isLastDate = false;
        }
        String theUrl = "http://203.0.113.10:8018/NewAPI/GetFilingLists.ashx";
        swipRefh.setRefreshing(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("SMSPDONMC", ">>>" + response);
                        JSONObject json;
                        try {
                            json = new JSONObject(response);
                            if ("1".equals(json.getString("code"))) {
                                // If "End" is missing, a JSONException skips the rest of this
                                // block, so the list and page stay unchanged and isRequestOver is
                                // still reset below.
                                isLastDate = json.getBoolean("End");
                                mList = gson.fromJson(json.getString("Data"),
                                        new TypeToken<List<SeedYanZhen>>() {
                                        }.getType());
                                Log.v("SMSPDONMC", "isfirstDate>>>>" + isfirstDate);
                                // An empty page leaves the adapter untouched. For page 1,
                                // ShowEmpty still decides the empty view from that empty list.
                                if (mList.size() > 0) {
                                    if (isfirstDate) {
                                        adapter.RefershOne(mList);
                                    } else {
                                        adapter.Refersh(mList);
                                    }
                                }
                                // The page advances on every code "1" response, even when the page
                                // came back empty.
                                page++;
                                if (isfirstDate) { //后面的页只追加，空页不代表列表为空
                                    ShowEmpty.showEmptyRef(swipRefh, empty_ll, mList);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        isRequestOver = true;
                        swipRefh.setRefreshing(false); //加载结束
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipRefh.setRefreshing(false);
                isRequestOver = true;
                // On failure the empty view is decided from the last page received, even during a
                // scroll-triggered load.
                ShowEmpty.showEmptyRef(swipRefh, empty_ll, mList);
                MyToast.createToastConfig().showToast(getActivity(), "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                map.put("Type", "" + Type);
                map.put("Status", "");
                map.put("FilingNumber", FilingNumber);
                map.put("CompanyName", CompanyName);
                // Reads the page field when Volley builds the body, which is the value set before
                // this request was added.
                map.put("Page", "" + page);
                return map;
            }
        };
        stringRequest.setTag(getActivity());
        mQueue.add(stringRequest);
        mQueue.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the current filters each time the fragment resumes, including right
        // after the filter screen returns.
        getListDate(true); //是初次加载的数据
    }
}
