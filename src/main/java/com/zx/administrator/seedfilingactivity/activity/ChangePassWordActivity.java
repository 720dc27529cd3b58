/*
 * Changes the signed-in user's password. On start, the stored password is decrypted with DES3Utils
 * into pass. The submit button checks the typed old password against pass and validates the two
 * new entries before it posts the encrypted new password. Three eye icons toggle the visibility of
 * the three fields through MyMethod.changePassShow, and each icon keeps its own flag. A success
 * reply clears the stored User rows, passes the reply to MyMethod.ChangeUserDate and closes the
 * screen.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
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

public class ChangePassWordActivity extends Activity implements View.OnClickListener {

    private EditText new_ET;
    private EditText new2_ET;
    private Button change_BT;
    private Gson gson;
    private RequestQueue mQueue;
    /**
     * Starts as "" and stays so if decryption fails; any non-empty old password then fails the
     * check. For example, typing "abc" compares "" with "abc", and the wrong-old-password toast
     * appears.
     */
    private String pass = "";
    private ImageView check1_IV, check2_IV, check3_IV;
    /**
     * One visibility flag per field; changePassShow returns the new state, which is stored back
     * into the matching flag.
     */
    private boolean isCheck = false, isCheck2 = false, isCheck3 = false;
    private EditText old_ET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
        init();
        initView();
    }

    private void initView() {
        old_ET = (EditText) findViewById(R.id.passWord_lod_ET);
        new_ET = (EditText) findViewById(R.id.passWord_new_ET);
        new2_ET = (EditText) findViewById(R.id.passWord2_new_ET);
        change_BT = (Button) findViewById(R.id.password_change_BT);
        check1_IV = (ImageView) findViewById(R.id.check1_change_IV);
        check2_IV = (ImageView) findViewById(R.id.check2_change_IV);
        check3_IV = (ImageView) findViewById(R.id.check3_change_IV);
        change_BT.setOnClickListener(this);
        check1_IV.setOnClickListener(this);
        check2_IV.setOnClickListener(this);
        check3_IV.setOnClickListener(this);
    }

    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        MyMethod.setTitle(this, "修改密码");
        try {
            // Decrypts the password held on the stored user so it can be compared in plain text on
            // submit.
            pass = DES3Utils.DecryptDoNet(MyMethod.getUser().getUserPassword());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check1_change_IV:
                isCheck = MyMethod.changePassShow(check1_IV, isCheck, old_ET);
                break;
            case R.id.check2_change_IV:
                isCheck2 = MyMethod.changePassShow(check2_IV, isCheck2, new_ET);
                break;
            case R.id.check3_change_IV:
                isCheck3 = MyMethod.changePassShow(check3_IV, isCheck3, new2_ET);
                break;
            case R.id.password_change_BT:
                // Checks run in a fixed order and stop at the first failure: old password empty,
                // old password wrong, new password empty, confirmation empty, the two new entries
                // differ. Only when every check passes is the request sent.
                if (TextUtils.isEmpty(old_ET.getText().toString())) {
                    old_ET.requestFocus();
                    MyToast.createToastConfig().showToast(this, "请输入旧密码");
                } else if (!pass.equals(old_ET.getText().toString())) {
                    MyToast.createToastConfig().showToast(this, "旧密码输入错误");
                } else if (TextUtils.isEmpty(new_ET.getText().toString())) {
                    new_ET.requestFocus();
                    MyToast.createToastConfig().showToast(this, "请输入密码");
                } else if (TextUtils.isEmpty(new2_ET.getText().toString())) {
                    new2_ET.requestFocus();
                    MyToast.createToastConfig().showToast(this, "请输入密码");
                } else if (!new_ET.getText().toString().equals(new2_ET.getText().toString())) {
                    new_ET.setText("");
                    new2_ET.setText("");
                    new_ET.requestFocus();
                    MyToast.createToastConfig().showToast(this, "两次密码不相同");
                } else {
                    changePass();
                }
                break;
        }
    }

    /**
     * Posts the new password to the same update URL the other edit screens use, with Type naming
     * the field.
     */
    private void changePass() {
        String url = "http://203.0.113.10:8018/NewAPI/FilingUserUpdate.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("UserUpdate>>>>>", "nog>>>" + response);
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    // On code "1", stored User rows are cleared and rebuilt through ChangeUserDate
                    // before the screen closes; the server message is toasted in every parsed
                    // case.
                    if ("1".equals(json.getString("code"))) {
                        List<User> uList = DataSupport.findAll(User.class);
                        if (uList.size() > 0) {
                            DataSupport.deleteAll(User.class);
                        }
                        MyMethod.ChangeUserDate(json);
                        finish();
                    }
                    MyToast.createToastConfig().showToast(ChangePassWordActivity.this, json.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.createToastConfig().showToast(ChangePassWordActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("UserID", MyMethod.getUser().getUserID() + "");
                map.put("UserInfoID", MyMethod.getUser().getUserInfoID() + "");
                map.put("Type", "UserPassword");
                try {
                    // The password is encrypted while the body is being built. If encryption
                    // throws, Content is left out and only the IDs and Type are posted.
                    map.put("Content", DES3Utils.EncryptAsDoNet(new_ET.getText().toString()) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        };
        mQueue.add(stringRequest);
        mQueue.start();
    }
}
