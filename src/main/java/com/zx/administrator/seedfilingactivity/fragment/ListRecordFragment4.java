/*
 * Shows a pull-to-refresh, paged list of filing records loaded by POST from a server. The list is
 * filtered by a filing number, a company name, a type and a fixed Status of 5. getListDate is the
 * single loader: a true argument restarts at page 1 and serves pull-down, resume, the empty view
 * and the adapter's change callback, while false asks for the next page once scrolling stops at
 * the end. The fields page, isLastDate and isRequestOver are shared by the scroll listener and the
 * reply handler to drive paging. Filters are edited in ScreenActivity and come back through
 * onActivityResult, and the reload then comes from onResume.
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

public class ListRecordFragment4 extends Fragment implements View.OnClickListener {


    private SwipeRefreshLayout swipRefh;
    private LinearLayout empty_ll;
    private LinearLayout recordList_Rl;
    private ListView mListView;

    private View view;
    private Gson gson;
    private RequestQueue mQueue;
    private List<SeedYanZhen> mList;
    private ListViewRecordListAdapter adapter;
    private ListViewRecordListAdapter.RecordDataChangeInterFace dataChange; //适配器只弱引用它，由本页持有

    /**
     * Filter values sent with every request; they start empty or 0 and a tap on the empty view
     * puts them back to these values.
     */
    private String FilingNumber = "";
    private String CompanyName = "";
    private int Type = 0;
    /**
     * Next page number to ask for: starts at 1, goes up by one after each reply with code "1", and
     * any getListDate(true) call sets it back to 1, e.g. after pages 1 and 2 load it holds 3.
     */
    private int page = 1;


    /**
     * Copied from the server's End flag; while true, reaching the bottom only shows a toast
     * instead of loading more.
     */
    private boolean isLastDate = false;
    private boolean isRequestOver = true;//如果请求结束为true 可重新请求数据 为保持访问数据不重复


    /**
     * Labels showing which filters are active; their visibility is switched in onClick and
     * onActivityResult.
     */
    private TextView LSH_tv;
    private TextView QYLX_tv;
    private TextView QYMC_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment__beian_recordlist, container, false);
        // init must come first: it creates mList, which initView hands to the adapter, and takes
        // the shared Gson and request queue that getListDate uses.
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

        swipRefh = (SwipeRefreshLayout) view.findViewById(R.id.recordList_swipRefh);
        swipRefh.setColorSchemeResources(R.color.bt_cz_select);
        swipRefh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always reloads from page 1 and clears isLastDate.
                getListDate(true);
            }
        });

        empty_ll = view.findViewById(R.id.empty_date_ll);
        // A tap on the empty view clears all filters and reloads; see onClick.
        empty_ll.setOnClickListener(this);

        //添加到listView的头部
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.search_header, null);

        recordList_Rl = headerView.findViewById(R.id.recordist_Rl);
        // The header row opens the filter screen; see onClick.
        recordList_Rl.setOnClickListener(this);

        mListView = view.findViewById(R.id.recordList_listView);
        mListView.setFocusable(false);
        adapter = new ListViewRecordListAdapter(mList, getActivity());

        //可编辑文件条目的状态改变的回调
        adapter.setRecordDataChangeListener(dataChange = new ListViewRecordListAdapter.RecordDataChangeInterFace() {
            @Override
            public void notifyRecordDataChange(Object obj) {
                // Any change reported by the adapter reloads from page 1, so page and isLastDate
                // start over.
                getListDate(true);
            }
        });

        // The header is added before setAdapter and counts in totalItemCount in onScroll, so the
        // bottom test includes it.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(adapter);
        //firstVisibleItem:表示在当前屏幕显示的第一个listItem在整个listView里面的位置（ListView第一个Item位置为0）
        // visibleItemCout:表示在当前屏幕可以看见的item一共有多少个
        // totalItemCount:表示ListView一共有多少个item
        //
//        SCROLL_STATE_TOUCH_SCROLL 表示用户手指滑动 并没有离开屏幕
//        SCROLL_STATE_IDLE   表示没有滑动
//        SCROLL_STATE_FLING 表示手指已离开屏幕视图还在滑动
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More rows load only once scrolling has stopped at the bottom, so a fling past
                // the end leads to one load, not one per scroll event.
                if (isBottom && scrollState == SCROLL_STATE_IDLE) {
                    if (isLastDate) {
                        MyToast.createToastConfig().showToast(getActivity(), "到底了");
                    } else {
                        if (isRequestOver) {
                            // This is cleared before the request and set back after any reply or
                            // a network error, so no second page request is sent while one is
                            // pending.
                            isRequestOver = false;
                            getListDate(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last row, e.g. first 4, visible 6, total
                // 10 gives 4 + 6 = 10; with only the header on screen, 0 + 1 = 1 also counts as
                // the bottom.
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });


        LSH_tv = view.findViewById(R.id.search_LSH_tv);
        QYMC_tv = view.findViewById(R.id.search_QYMC_tv);
        QYLX_tv = view.findViewById(R.id.search_QYLX_tv);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged with the hosting activity, the same tag set in
        // getListDate, so their replies are not delivered after this point.
        mQueue.cancelAll(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //修改搜索条件
            case R.id.recordist_Rl:
                // The current filters are passed in so the filter screen starts from them; request
                // code 1232 is matched in onActivityResult.
                Intent intent = new Intent(getContext(), ScreenActivity.class);
                intent.putExtra("FilingNumber", "" + FilingNumber);
                intent.putExtra("CompanyName", "" + CompanyName);
                intent.putExtra("Type", Type);
                intent.putExtra("Status", "");
                startActivityForResult(intent, 1232);
                break;

            //如果没有数据显示没有数据时
            case R.id.empty_date_ll:
                //将搜索条件恢复到初始状态
                Type = 0;
                page = 1;
                FilingNumber = "";
                CompanyName = "";
                LSH_tv.setVisibility(View.GONE);
                QYMC_tv.setVisibility(View.GONE);
                QYLX_tv.setVisibility(View.GONE);
                getListDate(true);
                break;


        }
    }

    //处理搜索的回传结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled filter screen leave the filters as they are. No
        // request is sent here; the onResume call that follows loads page 1 with the new filters.
        if (requestCode == 1232 && resultCode == Activity.RESULT_OK) {
            FilingNumber = data.getStringExtra("FilingNumber");
            // Each label is shown only when its returned filter value is non-empty.
            if (TextUtils.isEmpty("" + FilingNumber)) {
                LSH_tv.setVisibility(View.GONE);
            } else {
                LSH_tv.setVisibility(View.VISIBLE);
            }

            CompanyName = data.getStringExtra("CompanyName");
            if (TextUtils.isEmpty("" + CompanyName)) {
                QYMC_tv.setVisibility(View.GONE);
            } else {
                QYMC_tv.setVisibility(View.VISIBLE);
            }

            // A missing Type falls back to 0, the same value the empty-view reset uses.
            Type = data.getIntExtra("Type", 0);
            String mSQGX = data.getStringExtra("TypeName");
            // The type label hides when TypeName is "都不选"; any other value is shown as its text.
            if ("都不选".equals(mSQGX)) {
                QYLX_tv.setVisibility(View.GONE);
            } else {
                QYLX_tv.setText("" + mSQGX);
                QYLX_tv.setVisibility(View.VISIBLE);
            }

        }

    }


    /**
     * Sends one page request. With isfirstDate true it first resets page to 1 and isLastDate to
     * false, and the reply replaces the shown rows through RefershOne; with false it asks for the
     * current page and passes the rows to Refersh. The spinner is turned on here and off in both
     * the reply and the error path.
     */
    public void getListDate(boolean isfirstDate) {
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
                        Log.v("FSDEFCS", ">>>" + response);

                        try {
                            JSONObject json = new JSONObject(response);
                            // Only a code "1" reply updates page and isLastDate. Any other code
                            // leaves them unchanged.
                            if ("1".equals(json.getString("code"))) {
                                isLastDate = json.getBoolean("End");
                                // mList is replaced by this page alone, so only page 1 decides the
                                // empty view: a later page adds to the rows already shown.
                                mList = gson.fromJson(json.getString("Data"), new TypeToken<List<SeedYanZhen>>() {
                                }.getType());

                                if (isfirstDate) {
                                    ShowEmpty.showEmptyRef(swipRefh, empty_ll, mList);
                                }
                                // An empty page leaves the adapter untouched; for page 1 the empty
                                // view was already handled above.
                                if (mList.size() > 0) {
                                    if (isfirstDate) {
                                        adapter.RefershOne(mList);
                                    } else {
                                        adapter.Refersh(mList);
                                    }
                                }

                                // Advanced even when the page came back empty, so the next scroll
                                // asks for the following page number.
                                ++page;
                            }
                        } catch (
                                JSONException e)

                        {
                            // A malformed reply or missing key ends up here; page and isLastDate
                            // keep their values and the lines below still run.
                            e.printStackTrace();
                        }

                        // Reached after both a parsed reply and a parse failure, so the scroll
                        // listener may request again.
                        isRequestOver = true;
                        swipRefh.setRefreshing(false);


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipRefh.setRefreshing(false);
                isRequestOver = true;
                // Passes mList as last set, so a failure after rows have loaded hands over those
                // rows rather than an empty list.
                ShowEmpty.showEmptyRef(swipRefh, empty_ll, mList);
                MyToast.createToastConfig().showToast(getActivity(), "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // Volley builds these params when it creates the request body, so the filter
                // fields and page are read as they are at send time. Status is fixed at 5 for this
                // list.
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                map.put("Type", "" + Type);
                map.put("Status", "" + 5);
                map.put("FilingNumber", FilingNumber);
                map.put("CompanyName", CompanyName);
                map.put("Page", "" + page);
                return map;
            }
        };

        // onDestroy cancels requests by this same activity tag.
        stringRequest.setTag(getActivity());
        mQueue.add(stringRequest);
        // The queue is the shared one from MyApplication, and start is called after each add.
        mQueue.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView and again on each return to this screen, including from the
        // filter screen, so the list reloads from page 1 with the current filters.
        getListDate(true);
    }
}
