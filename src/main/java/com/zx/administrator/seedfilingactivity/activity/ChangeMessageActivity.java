/*
 * Lets the user edit one contact field of their profile and post the new value to the server. The
 * launching Intent supplies a title, the current value and a type code, and the type code picks
 * the field name that is posted: 0 enterprise person code, 1 email, 2 phone, 3 office telephone.
 * The submit button stays unclickable while the text still equals the starting value. On a success
 * code the stored User rows are deleted, the reply is handed to MyMethod.ChangeUserDate and the
 * screen closes; whenever the reply parses, its message is toasted.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ChangeMessageActivity extends Activity implements View.OnClickListener {

    private TextView title_TV;
    private String title;
    private EditText content_ET;
    /**
     * Starting value from the Intent, kept so afterTextChanged can tell whether the user has
     * changed anything.
     */
    private String content;
    private RequestQueue mQueue;
    private Gson gson;
    /**
     * Stays -1 when the Intent carries no type; no case in getParams matches -1, so only the two
     * IDs are posted.
     */
    private int type;
    private ImageView message_back;
    private Button submit_BT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_message);
        init();
        initView();
    }

    /**
     * Must run before initView, because initView writes title and content into the views.
     */
    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", -1);

    }

    private void initView() {
        submit_BT = (Button) findViewById(R.id.change_message_cubmit_bt);
        message_back = (ImageView) findViewById(R.id.change_message_back);
        message_back.setOnClickListener(this);
        submit_BT.setOnClickListener(this);
        title_TV = (TextView) findViewById(R.id.change_message_title);
        content_ET = (EditText) findViewById(R.id.change_message_content);
        // The watcher is attached before the setText below on purpose: setting the initial value
        // fires afterTextChanged, which finds the text equal to content and makes the button
        // unclickable. setOnClickListener above had made it clickable, so this order leaves submit
        // disabled until the text changes.
        content_ET.addTextChangedListener(textWatcher);
        title_TV.setText(title);
        content_ET.setText(content);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_message_back:
                finish();
                break;
            case R.id.change_message_cubmit_bt:
                changeMessage();
                break;
        }
    }

    /**
     * Posts the edited value to the update endpoint; the field name and value are filled in by
     * getParams.
     */
    private void changeMessage() {
        String url = "http://203.0.113.10:8018/NewAPI/FilingUserUpdate.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("UserUpdate>>>>>", "nog>>>" + response);
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    // The code is compared as the string "1"; any other code skips the local
                    // update and only shows the message.
                    if ("1".equals(json.getString("code"))) {
                        // Any existing User rows are cleared before ChangeUserDate gets the reply.
                        List<User> uList = DataSupport.findAll(User.class);
                        if (uList.size() > 0) {
                            DataSupport.deleteAll(User.class);
                        }
                        MyMethod.ChangeUserDate(json);
                        // finish comes before the toast, which still uses this activity as its
                        // context.
                        finish();
                    }
                    MyToast.createToastConfig().showToast(ChangeMessageActivity.this, json.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show a fixed server-busy message.
                MyToast.createToastConfig().showToast(ChangeMessageActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("UserID", MyMethod.getUser().getUserID() + "");
                map.put("UserInfoID", MyMethod.getUser().getUserInfoID() + "");
                switch (type) {
                    case 1:
                        map.put("Type", "LinkmanEmail");
                        map.put("Content", content_ET.getText().toString() + "");
                        break;
                    case 2:
                        map.put("Type", "LinkmanPhone");
                        map.put("Content", content_ET.getText().toString() + "");
                        break;
                    case 3:
                        map.put("Type", "OfficeTelephone");
                        map.put("Content", content_ET.getText().toString() + "");
                        break;
                    case 0:
                        map.put("Type", "EnterprisePersonCode");
                        map.put("Content", content_ET.getText().toString() + "");
                        break;
                }
                return map;
            }
        };
        mQueue.add(stringRequest);
        mQueue.start();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals(content)) {
                submit_BT.setClickable(false);
            } else {
                submit_BT.setClickable(true);
            }
        }
    };
}
