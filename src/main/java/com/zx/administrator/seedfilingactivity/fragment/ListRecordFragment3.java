/*
 * Shows a paged, filterable list of filing records fetched by POST, using the Volley queue and
 * Gson instance shared through MyApplication. Every load goes through getListDate. Calls with
 * true, from onResume, pull-to-refresh, the adapter's change callback or the empty view, restart
 * at page one, and calls with false, from the scroll listener, fetch the next page. The filters
 * FilingNumber, CompanyName and Type are filled from ScreenActivity's result or reset by the empty
 * view, and getParams sends them with the current page. page, isLastDate and isRequestOver are
 * shared between the scroll listener and the Volley callbacks to track paging and to hold back
 * further scroll loads until the last one answers.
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

public class ListRecordFragment3 extends Fragment implements View.OnClickListener {

    private View view;
    private RequestQueue mQueue;
    private Gson gson;
    private List<SeedYanZhen> mList;
    private ListView mListView;
    private ListViewRecordListAdapter adapter;
    private ListViewRecordListAdapter.RecordDataChangeInterFace dataChange; //适配器只弱引用它，由本页持有
    private SwipeRefreshLayout swipRefh;

    private LinearLayout recordList_Rl;
    private LinearLayout empty_ll;
    private TextView LSH_tv, QYMC_tv, QYLX_tv;

    /**
     * These filters go out with each request and are passed to ScreenActivity; the empty-view tap
     * restores them to "" and 0.
     */
    private String FilingNumber = "";
    private String CompanyName = "";
    private int Type = 0;
    /**
     * Holds the page number the next request sends. It goes back to 1 on a full reload and goes up
     * by one after each response with code "1", for example 1 to 2 after the first page loads.
     */
    private int page = 1;
    /**
     * Taken from the response's End field; while it is set, reaching the bottom only shows a
     * toast.
     */
    private boolean isLastDate = false;
    /**
     * False only between a scroll-triggered request and its response or error callback.
     */
    private boolean isRequestOver = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment__beian_recordlist, container, false);
        // init runs first because initView hands mList to the adapter.
        init();
        initView();
        return view;
    }

    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;

        // This same instance is passed to the adapter's constructor.
        mList = new ArrayList<>();
    }

    private void initView() {
        swipRefh = (SwipeRefreshLayout) view.findViewById(R.id.recordList_swipRefh);
        swipRefh.setColorSchemeResources(R.color.bt_cz_select);
        swipRefh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListDate(true);
            }
        });
        empty_ll = (LinearLayout) view.findViewById(R.id.empty_date_ll);
        empty_ll.setOnClickListener(this);
        // The header is inflated with no parent and carries the filter bar; the filter labels
        // themselves live in the fragment layout.
        LinearLayout record = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.search_header, null);
        recordList_Rl = (LinearLayout) record.findViewById(R.id.recordist_Rl);
        recordList_Rl.setOnClickListener(this);

        mListView = (ListView) view.findViewById(R.id.recordList_listView);
        mListView.setFocusable(false);
        adapter = new ListViewRecordListAdapter(mList, getActivity());
        // Any data change the adapter reports leads to a reload from page one.
        adapter.setRecordDataChangeListener(dataChange = new ListViewRecordListAdapter.RecordDataChangeInterFace() {
            @Override
            public void notifyRecordDataChange(Object data) {
                getListDate(true);
            }
        });
        // The header must be added before setAdapter on older ListView versions, and it is
        // included in totalItemCount.
        mListView.addHeaderView(record);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated by onScroll and checked when scrolling stops.
            boolean isBottom;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (isBottom && scrollState == SCROLL_STATE_IDLE) {
                    if (isLastDate) {
                        MyToast.createToastConfig().showToast(getActivity(), "到底了");
                    } else {
                        if (isRequestOver) {
                            // Set false before requesting, so repeated idle events at the bottom
                            // are ignored until a callback restores it.
                            isRequestOver = false;
                            getListDate(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with firstVisibleItem 3, 7 visible and a total of 10 counting the
                // header, 3 + 7 == 10 and the bottom is reached.
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
        LSH_tv = (TextView) view.findViewById(R.id.search_LSH_tv);
        QYMC_tv = (TextView) view.findViewById(R.id.search_QYMC_tv);
        QYLX_tv = (TextView) view.findViewById(R.id.search_QYLX_tv);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all queued requests tagged with the host activity, the same tag set in
        // getListDate, including any other fragment's requests that use that activity as their
        // tag.
        mQueue.cancelAll(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_date_ll:
                // Clears every filter, hides the three labels and reloads from page one.
                Type = 0;
                page = 1;
                FilingNumber = "";
                CompanyName = "";
                LSH_tv.setVisibility(View.GONE);
                QYMC_tv.setVisibility(View.GONE);
                QYLX_tv.setVisibility(View.GONE);
                getListDate(true);
                break;
            case R.id.recordist_Rl:
                Intent intent = new Intent(getContext(), ScreenActivity.class);
                // ScreenActivity receives the current filters; 1232 is the request code that
                // onActivityResult checks for.
                intent.putExtra("FilingNumber", "" + FilingNumber);
                intent.putExtra("CompanyName", "" + CompanyName);
                intent.putExtra("Type", Type);
                intent.putExtra("Status", "");
                startActivityForResult(intent, 1232);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This only records the chosen filters; the list reloads in onResume, which follows
        // delivery of this result.
        if (requestCode == 1232 && resultCode == Activity.RESULT_OK) {
            FilingNumber = data.getStringExtra("FilingNumber");
            if (TextUtils.isEmpty("" + FilingNumber))
                LSH_tv.setVisibility(View.GONE);
            else
                LSH_tv.setVisibility(View.VISIBLE);
            CompanyName = data.getStringExtra("CompanyName");
            if (TextUtils.isEmpty("" + CompanyName))
                QYMC_tv.setVisibility(View.GONE);
            else
                QYMC_tv.setVisibility(View.VISIBLE);
            Type = data.getIntExtra("Type", 0);
            String TypeName = data.getStringExtra("TypeName");

            // The none-selected type name hides the type label; otherwise that name is shown in
            // it.
            if ("都不选".equals(TypeName)) {
                QYLX_tv.setVisibility(View.GONE);
            } else {
                QYLX_tv.setText("" + TypeName);
                QYLX_tv.setVisibility(View.VISIBLE);
            }

        }
    }

    public void getListDate(final boolean isfirstDate) {

        // Restarting from page one also clears the end flag, so paging can continue after a
        // refresh.
        if (isfirstDate) {
            page = 1;
            isLastDate = false;
        }
        String theUrl = "http://203.0.113.47:8018/NewAPI/GetFilingLists.ashx";
        // The spinner shows for both full reloads and next-page loads, and each callback turns it
        // off.
        swipRefh.setRefreshing(true);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("FSDEFCS", ">>>" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Success means code "1". Any other code, or a JSONException, skips
                            // the update and the page increment, but isRequestOver and the spinner
                            // are still reset below.
                            if ("1".equals(json.getString("code"))) {
                                isLastDate = json.getBoolean("End");
                                // mList now refers to this page's items only, not to the list the
                                // adapter was constructed with.
                                mList = gson.fromJson(json.getString("Data"), new TypeToken<List<SeedYanZhen>>() {
                                }.getType());

                                if (isfirstDate) //后面的页只追加，空页不代表列表为空
                                    ShowEmpty.showEmptyRef(swipRefh, empty_ll, mList);
                                // A page with no items changes nothing in the adapter; the first
                                // page goes to RefershOne and later pages to Refersh.
                                if (mList.size() > 0) {
                                    if (isfirstDate) {
                                        adapter.RefershOne(mList);
                                    } else
                                        adapter.Refersh(mList);
                                }
                                // Incremented after each successful response, empty pages
                                // included, so the next load-more fetches the following page.
                                page++;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        isRequestOver = true;
                        swipRefh.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipRefh.setRefreshing(false);
                isRequestOver = true;
                // Passes mList as the last successful parse left it, or the initial empty list.
                ShowEmpty.showEmptyRef(swipRefh, empty_ll, mList);
                MyToast.createToastConfig().showToast(getActivity(), "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                map.put("Type", "" + Type);
                // Status is fixed at 2 for this list.
                map.put("Status", "" + 2);
                map.put("FilingNumber", FilingNumber);
                map.put("CompanyName", CompanyName);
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
        // Each resume, including the return from ScreenActivity, reloads page one with the current
        // filters.
        getListDate(true);
    }
}
