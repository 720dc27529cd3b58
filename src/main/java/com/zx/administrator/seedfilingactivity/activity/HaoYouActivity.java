/*
 * Loads a list of Haoyou records for the signed-in user from a server and shows them in a
 * pull-to-refresh ListView, and adds a new entry from the text that CaptureActivity returns.
 * onCreate runs init before initView, because initView builds the adapter over datas and
 * immediately calls getHaoYou, which needs mQueue and gson. Both network methods post form
 * parameters through the shared Volley queue and tag each request with this activity so that
 * onDestroy can cancel them. A reply counts as success when its JSON code field equals "1". After
 * a successful add, upHaoyou calls getHaoYou so the list reloads from the server.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.zx.administrator.seedfilingactivity.Base.PermissionListener;
import com.zx.administrator.seedfilingactivity.Base.ThisPermission;
import com.zx.administrator.seedfilingactivity.Class.Haoyou;
import com.zx.administrator.seedfilingactivity.Class.ShowEmpty;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.ListHaoYouAdapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;
import com.zx.administrator.seedfilingactivity.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HaoYouActivity extends Activity implements  View.OnClickListener {
    private ImageView top_back,top_what;
    private TextView title;
    private SwipeRefreshLayout swip_refh;
    private ListView listView;
    private ListHaoYouAdapter adapter;
    private RequestQueue mQueue;
    private Gson gson;
    /**
     * Each successful load replaces this with a new list built by Gson, which is then passed to
     * the adapter; the ArrayList from init only backs the first, empty display.
     */
    private List<Haoyou> datas;
    private LinearLayout empty_ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haoyou);
        init();
        initView();
    }

    private void initView() {
        swip_refh = (SwipeRefreshLayout) findViewById(R.id.swip_refh_haoyou);
        swip_refh.setColorSchemeResources(R.color.bt_cz_select);
        swip_refh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHaoYou();
            }
        });
        empty_ll = (LinearLayout) findViewById(R.id.empty_date_ll);
        listView = (ListView) findViewById(R.id.lv_haoyou);
        adapter = new ListHaoYouAdapter(datas, this);
        listView.setAdapter(adapter);
        top_back=(ImageView)findViewById(R.id.top_back);
        title=(TextView)findViewById(R.id.top_title);
        title.setText("好友列表");
        top_what=(ImageView)findViewById(R.id.top_what);

        top_back.setOnClickListener(this);top_what.setOnClickListener(this);
        // Loads the list once when the screen opens; the refresh listener above repeats the same
        // call on each pull.
        getHaoYou();
    }

    private void init() {
        gson = MyApplication.gson;
        // The Gson instance and request queue are taken from MyApplication statics and shared with
        // the rest of the app rather than created here.
        mQueue = MyApplication.requestQueue;
        datas=new ArrayList<>();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's answer to ThisPermission, which made the camera request in
        // onClick.
        ThisPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this activity, so Volley delivers no response
        // to the views of a destroyed screen.
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.top_what:
                Map<String,String> map=new HashMap<>();
                // The camera is the only permission requested; the value paired with it is a
                // readable label passed along to ThisPermission.
                map.put(Manifest.permission.CAMERA,"相机权限");
                ThisPermission.requestRuntimePermission(this, map, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Intent intent=new Intent();
                        intent.setClass(HaoYouActivity.this,CaptureActivity.class);
                        startActivityForResult(intent,55);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        MyToast.createToastConfig().showToast(HaoYouActivity.this,"请先打开相机权限");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 55 with RESULT_OK is handled; a cancelled scan or any other code is
        // ignored, and the scanned text is read from the extra named res.
        if (requestCode==55&&resultCode==RESULT_OK){
            String scanResult=data.getExtras().getString("res");
            upHaoyou(scanResult);
        }
    }
    /*刷新好友列表*/
    private void getHaoYou(){
        // Starts the spinner for loads begun in code as well as by a pull; both the success and
        // the error listener turn it off again.
        swip_refh.setRefreshing(true);
        String murl="http://203.0.113.47:8018/NewAPI/FrequentlyUserList.ashx";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, murl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("oOOCCX",">>>"+response);
                try {
                    JSONObject json=new JSONObject(response);
                    // A code of "1" means success; any other code shows the server's message as a
                    // toast and leaves the current list as it was.
                    if("1".equals(json.getString("code"))){
                        JSONArray jsonData=json.getJSONArray("Data");
                        // The Data array is turned back into a string and parsed by Gson into a
                        // fresh list; for example, an empty array gives an empty list. That list
                        // is handed to showEmptyRef along with empty_ll before the adapter is
                        // refreshed.
                        datas=gson.fromJson(jsonData.toString(),new TypeToken<List<Haoyou>>(){}.getType());
                        ShowEmpty.showEmptyRef(swip_refh,empty_ll,datas);
                        adapter.Refersh(datas);
                    }else{
                        MyToast.createToastConfig().showToast(HaoYouActivity.this,""+json.getString("message"));

                    }
                } catch (Exception e) {
                    // Any parse error, such as a missing code or Data key, is only logged; the
                    // spinner is still stopped on the next line.
                    e.printStackTrace();
                }
                swip_refh.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swip_refh.setRefreshing(false);
                // On a network error the empty-state check runs on whatever datas last held, so a
                // previously loaded list stays on screen.
                ShowEmpty.showEmptyRef(swip_refh,empty_ll,datas);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                // Volley builds the body when it sends the request, so the UserInfoID is read from
                // the stored user at that moment, not when the request is created.
                map.put("UserInfoID",MyMethod.getUser().getUserInfoID());
                return map;
            }
        };
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

    //扫描添加好友
    private void upHaoyou(final String scanResult){
        String url="http://203.0.113.47:8018/NewAPI/FrequentlyUserAdd.ashx";
        StringRequest haoyouRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("UserUpdate>>>>>","nog>>>"+response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("code").equals("1")){
                        // On success the whole list is reloaded from the server instead of being
                        // inserted locally, so the new entry appears as the server returns it.
                        getHaoYou();
                    }else{
                        MyToast.createToastConfig().showToast(HaoYouActivity.this,""+json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a generic toast; the list is not reloaded.
                MyToast.createToastConfig().showToast(HaoYouActivity.this,"服务器正忙，请稍后再试");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>map=new HashMap<>();
                // Concatenating with "" turns the value into a String, and a null into the text
                // null.
                map.put("UserID",""+ MyMethod.getUser().getUserID());
                // The scanned text is sent unchanged as CompanyUserID.
                map.put("CompanyUserID",""+scanResult);
                return map;
            }
        };
        haoyouRequest.setTag(this);
        mQueue.add(haoyouRequest);
        mQueue.start();
    }
}
