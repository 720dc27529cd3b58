/*
 * Collects a piece of feedback text and posts it, with the user's info ID, to the feedback
 * endpoint. Input that is blank after trimming is rejected with a toast. Otherwise the request is
 * tagged with this activity, so the cancelAll in onDestroy drops it if the screen closes first. A
 * success code closes the screen, and the server's message is toasted either way.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FanKuiActivity extends Activity {


    private Button bt_yj;
    private Gson gson;
    private RequestQueue mQueue;
    private EditText et_yj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        init();
        et_yj = (EditText) findViewById(R.id.et_yj);
        // Lets long feedback wrap onto new lines instead of scrolling sideways.
        et_yj.setHorizontallyScrolling(false);
        bt_yj = (Button) findViewById(R.id.bt_yj);
        bt_yj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, and the trimmed text is what
                // gets sent.
                String content = et_yj.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    MyToast.createToastConfig().showToast(FanKuiActivity.this, "您输入的意见为空");
                } else {
                    upData(content);
                }
            }
        });
    }


    private void init() {
        MyMethod.setTitle(this, "意见反馈");
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
    }

    private void upData(final String content) {
        final String urlSubmit = "http://203.0.113.10:8018/NewAPI/Feedback.ashx";
        StringRequest stringRequest_submit = new StringRequest(
                Request.Method.POST, urlSubmit, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(VolleyLog.TAG, s);
                try {
                    JSONObject json = new JSONObject(s);
                    // The code is compared as the string "1"; on success the screen closes before
                    // the message toast is shown.
                    if ("1".equals(json.getString("code"))) {
                        finish();
                    }
                    MyToast.createToastConfig().showToast(FanKuiActivity.this, json.getString("message") + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures show a fixed slow-connection message.
                MyToast.createToastConfig().showToast(FanKuiActivity.this, "网络连接较慢，请稍后重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("UserInfoID", MyMethod.getUser().getUserInfoID());
                map.put("Content", content);
                return map;
            }
        };
        // The tag links this request to the cancelAll(this) call in onDestroy.
        stringRequest_submit.setTag(this);
        mQueue.add(stringRequest_submit);
        mQueue.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueue.cancelAll(this);
    }
}
