/*
 * Lets the user pick a region one level at a time from lists loaded from the server, and returns
 * the choice to the activity that started it. onCreate loads the first list with an empty
 * RegionID. Each tap either stores the item's id and loads that item's children through initDatas,
 * or finishes through finishActivity once the tapped id has six characters and does not end in
 * "00". The field size counts successful loads and decides whether a tap fills province or city.
 * ID holds the last tapped id, which is used both for the next request and for the result.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Class.CityRegion;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.ListViewCityAadapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:选择城市
 */
public class SelectCitiesDialogActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SelectCitiesDialogActiv";
    private ListView city_listView;
    private Button bt;
    private ImageView fab;//刷新button
    private ListViewCityAadapter adapter;

    /**
     * Each successful load replaces this list rather than adding to it, so a click position always
     * indexes the level now on screen. The click listener reads the field, so it sees the new
     * list.
     */
    private List<CityRegion> mList;
    private Gson gson;
    private String area;//区县
    private String city;//城市
    private String province;//省
    private String ID;//当前选中回传id
    /**
     * Number of successful loads so far. It is 1 while the first list is shown and 2 while the
     * second is shown. Taps on any later level leave province and city unchanged.
     */
    private int size = 0;
    private RequestQueue mQueue;

    /**
     * Passed to setResult in place of RESULT_OK, so the caller has to compare the result code
     * against this value.
     */
    public static final int SELECT_CITY = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_citys_dialog);
        // Starts empty, so the confirm branch in onClick shows a toast until an item is tapped,
        // and the first request sends an empty RegionID.
        ID = "";
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        mList = new ArrayList<>();
        MyMethod.setTitle(SelectCitiesDialogActivity.this, "选择地区");
        initView();
        initDatas("");
    }

    private void initView() {
        fab = (ImageView) findViewById(R.id.fab);//刷新按钮
        fab.setOnClickListener(this);

        city_listView = (ListView) findViewById(R.id.seleteCity_listView);
        adapter = new ListViewCityAadapter(this, mList);
        city_listView.setAdapter(adapter);
        city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // For example, after the first load size is 1, so a tap stores that item's caption
                // in province. After the second load, a tap fills city instead.
                switch (size) {
                    case 1:
                        province = "" + mList.get(position).getCaption();
                        adapter.setSelection(position);
                        break;
                    case 2:
                        city = "" + mList.get(position).getCaption();
                        adapter.setSelection(position);
                        break;
                    default:
                        break;
                }
                ID = mList.get(position).getRegionID();
                Log.i(TAG, "onItemClick: ID=== " + ID);
                // An id that is empty or not exactly six characters long is treated as a parent:
                // its children are requested and the highlight is cleared.
                if (TextUtils.isEmpty(ID) || ID.length() != 6) {
                    xuanFuButton();
                }
                if (!TextUtils.isEmpty(ID) && ID.length() == 6) {
                    area = "" + mList.get(position).getCaption();

                    // The last two characters decide the case. For "110105" the suffix is "05", so
                    // the activity finishes with that id. For "110100" the suffix is "00", so the
                    // children of "110100" are loaded instead.
                    String s = ID.substring(ID.length() - 2, ID.length());
                    if (!"00".equals(s)) {
                        finishActivity();
                    } else {
                        xuanFuButton();
                    }
                }

                if (!TextUtils.isEmpty(ID) && ID.length() == 6) {
                    String s = ID.substring(ID.length() - 2, ID.length());
                    if (!"00".equals(s)) {
                        finishActivity();
                        area = "" + mList.get(position).getCaption();
                    }
                }

            }
        });

    }

    private void finishActivity() {
        Intent intent = new Intent();
        // Always joins three parts with single spaces. For example, province "P", city never set
        // and area "A" give "P  A", with two spaces in the middle.
        intent.putExtra("address", getDelNullString(province) + " " + getDelNullString(city) + " " + getDelNullString(area));
        intent.putExtra("ID", ID);
        Log.i(TAG, "finishActivity  onItemClick: ID=== " + ID);

        setResult(SELECT_CITY, intent);
        finish();
    }

    private String getDelNullString(String str) {
        // Writing "" + caption turns a null caption into the text "null", so that text is filtered
        // here as well. Fields that were never assigned are null and also come out as "".
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return "";
        }
        return str;
    }

    private void initDatas(final String regionId) {
        // Dismissed in both the reply listener and the error listener. After a JSONException the
        // dialog still closes, because dismiss runs after the catch.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        String url = "http://203.0.113.10:8018/NewAPI/GetRegions.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.v("ChangeFil", s);
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getString("code").equals("1")) {
                        // Only a reply whose code is "1" advances the level. A failed or rejected
                        // load leaves size, and so the meaning of the next tap, unchanged.
                        size++;
                        // The refresh image stays usable only until a load succeeds. Until then it
                        // lets the user retry with the current ID, for example after a network
                        // error on the first load.
                        fab.setVisibility(View.GONE);
                        mList = gson.fromJson(json.getString("Data"), new TypeToken<List<CityRegion>>() {
                        }.getType());
                        adapter.Refersh(mList);
                    } else {
                        MyToast.createToastConfig().showToast(SelectCitiesDialogActivity.this, json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MyToast.createToastConfig().showToast(SelectCitiesDialogActivity.this, "网络异常");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The "" + prefix sends the text "null" if regionId is null. The initial call
                // passes "" for the first list.
                map.put("RegionID", "" + regionId);
                return map;
            }
        };
        // The tag lets onDestroy cancel this activity's pending requests on the shared queue. A
        // cancelled Volley request delivers no callback to a finished activity.
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.every_top_bt:
                // Confirming needs a tapped item. While ID is still "" only a toast is shown.
                if ("".equals(ID)) {
                    Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                } else {
                    finishActivity();
                }
                break;
            case R.id.fab:
                // Reloads the children of the current ID, or the first list while ID is "", and
                // clears the highlighted row.
                initDatas(ID);
                adapter.setSelection(-1);
                break;
        }
    }

    /**
     * Requests the level below the id just tapped and removes the highlight, because the rows now
     * belong to the new list.
     */
    private void xuanFuButton() {
        initDatas(ID);
        adapter.setSelection(-1);
    }
}
