/*
 * Fetches HTML from the server for one filing record and renders it in a WebView. onCreate runs
 * three steps in order. init reads the shared Gson and request queue and takes UserFilingID from
 * the intent. initView configures the WebView. getDate then posts the filing ID and the current
 * user's ID. init must run before getDate because getParams reads UserFilingID when the request is
 * sent. initView must run first because onResponse writes straight into webView.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ViewHtmlActivity extends AppCompatActivity {

    private RequestQueue mQueue;
    private Gson gson;
    private WebView webView;
    /**
     * Starts as "". init overwrites it with the intent extra, which is null if the extra is
     * absent; getParams would then send the text "null".
     */
    private String UserFilingID="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_html);
        init();
        initView();
        getDate();
    }

    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        MyMethod.setTitle(this,"预览");
        Intent intent=getIntent();
        UserFilingID=intent.getStringExtra("UserFilingID");
    }


    private void initView(){
        webView=(WebView) findViewById(R.id.webView);
        WebSettings webSettings=webView.getSettings();
        // The layout algorithm is set again further down, and that later SINGLE_COLUMN value is
        // the one in force.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        // Together with setLoadWithOverviewMode below, this makes the page lay out at its own
        // width and then zoom out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webView.setBackgroundColor(getResources().getColor(R.color.floralwhite));
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

    }

    //获取网络数据
    private void getDate() {
        String urlSave = "http://203.0.113.10:8018/NewAPI/GetDownLoadHtml.ashx";
        StringRequest stringRequest_save = new StringRequest(Request.Method.POST, urlSave, new Response.Listener<String>() {

            @Override
            public void onResponse(String s) {
                Log.v("CMODCCC", ">>" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Only code "1" loads the page. Any other code is ignored with no message to
                    // the user.
                    if ("1".equals(json.getString("code"))) {

                        String htmlString = json.getString("Data");

                        // With a null base URL, relative links and images in the HTML have no
                        // server to resolve against.
                        webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);

                        // The server's "message" text is toasted after the page loads.
                        MyToast.createToastConfig().showToast(ViewHtmlActivity.this, "" + json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.createToastConfig().showToast(ViewHtmlActivity.this, "解析失败，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure, such as a timeout or an HTTP error status, ends here with a
                // slow-network toast.
                MyToast.createToastConfig().showToast(ViewHtmlActivity.this, "网络连接较慢，请稍后重试");
            }
        }) {
            //通过post方式传递参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserFilingID",""+UserFilingID);
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                return map;
            }
        };
        mQueue.add(stringRequest_save);
        mQueue.start();
    }
}
