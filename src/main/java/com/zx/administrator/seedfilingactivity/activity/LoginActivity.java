/*
 * Handles sign-in. On create, it reads the User rows stored by LitePal and goes straight to
 * MainActivity when the first user's enterprise name is filled; otherwise it shows the form. The
 * login button checks that both fields are filled, then commect posts the user name and the
 * 3DES-encrypted password. When the response code is "1", the stored users are replaced through
 * MyMethod.ChangeUserDate, and the same completeness check chooses between MainActivity and
 * RegisterInfoActivity. Requests are tagged with this activity so that onDestroy can cancel any
 * still pending.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zx.administrator.seedfilingactivity.Base.DES3Utils;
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

/**
 * 登录：已保存且信息完善的用户直接进入主界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText userName_ET, passWord_ET;
    private ImageView check_IV;
    private Button login_BT;
    private TextView register_TV;
    /**
     * Holds the value last returned by MyMethod.changePassShow, which is passed back in on the
     * next tap.
     */
    private boolean isCheck = false;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQueue = MyApplication.requestQueue;
        // finish() plus return ends onCreate before the login layout is inflated, so init never
        // runs on this path.
        List<User> uList = DataSupport.findAll(User.class);
        if (uList.size() > 0 && isComplete(uList.get(0))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        init();
    }

    //信息完善：企业名称已填写（同 BAZXXActivity 的判断）
    private static boolean isComplete(User user) {
        // Joining with "" turns a null name into "null", so both null and empty fail. For example,
        // null gives "null" and returns false, while "ABC" returns true.
        String name = "" + user.getEnterprisePersonName();
        return !"".equals(name) && !"null".equals(name);
    }

    //初始化
    private void init() {
        userName_ET = (EditText) findViewById(R.id.login_name_et);
        passWord_ET = (EditText) findViewById(R.id.login_password_et);
        check_IV = (ImageView) findViewById(R.id.login_check_iv);
        check_IV.setOnClickListener(this);
        login_BT = (Button) findViewById(R.id.login_bt);
        login_BT.setOnClickListener(this);
        register_TV = (TextView) findViewById(R.id.login_register_tv);
        register_TV.setOnClickListener(this);
    }

    //网络连接
    private void commect() {
        String url = "http://203.0.113.10:8018/NewAPI/UserLogin.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("UserLogin>>>>>", "nog>>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    // getString converts a numeric value to a string, so both "1" and 1 count as
                    // success. A missing "code" throws JSONException, which is caught below.
                    if ("1".equals(code)) {
                        List<User> uList = DataSupport.findAll(User.class);
                        if (uList.size() > 0) {
                            // Clears old rows first, so the only stored User afterwards is the one
                            // from this response.
                            DataSupport.deleteAll(User.class);
                        }
                        MyMethod.ChangeUserDate(json);
                        MyToast.createToastConfig().showToast(LoginActivity.this, "登录成功");
                        // Runs after ChangeUserDate, so the routing decision reads the user data
                        // just written.
                        if (isComplete(MyMethod.getUser())) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(LoginActivity.this, RegisterInfoActivity.class));
                        }
                        // Removes the login screen from the back stack, so Back from the next
                        // screen does not return here.
                        finish();
                    } else {
                        // Failure codes show the server's message field; if that field is missing,
                        // the exception is only logged.
                        MyToast.createToastConfig().showToast(LoginActivity.this, json.getString("message"));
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
                Log.e("onErrorResponse", "onErrorResponse: " + error.getMessage());
                // Every network or HTTP error shows the same busy message.
                MyToast.createToastConfig().showToast(LoginActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The user name is sent untrimmed, while the password is trimmed before
                // encryption.
                map.put("UserLoginName", "" + userName_ET.getText().toString());
                try {
                    // If encryption throws, the map has no UserPassword and the request is sent
                    // without it.
                    map.put("UserPassword", DES3Utils.EncryptAsDoNet(passWord_ET.getText().toString().trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        };
        // Tagging with the activity lets cancelAll(this) in onDestroy target only this screen's
        // requests.
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Volley does not call the listeners of cancelled requests, so no toast or startActivity
        // runs after this activity is gone.
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_check_iv:
                isCheck = MyMethod.changePassShow(check_IV, isCheck, passWord_ET);
                break;
            case R.id.login_bt:
                // Checks the raw text, so a password of only spaces passes here but is sent as the
                // encryption of an empty string.
                if (TextUtils.isEmpty(userName_ET.getText().toString())) {
                    MyToast.createToastConfig().showToast(this, "用户名不能为空");
                } else if (TextUtils.isEmpty(passWord_ET.getText().toString())) {
                    MyToast.createToastConfig().showToast(this, "密码不能为空");
                } else {
                    commect();
                }
                break;
            case R.id.login_register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }
}
