/*
 * Registers a user. The user types a name and the password twice, and onClick checks the fields in
 * order before commect posts the name and the DES3-encrypted password on the shared Volley queue.
 * Code "1" clears stored User rows, saves the reply through MyMethod.ChangeUserDate and finishes.
 * Code "3" shows the server message in a dialog that finishes on acknowledgement, and any other
 * code toasts the message. Two eye icons show or hide each password field, each with its own flag.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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

public class RegisterActivity extends Activity implements View.OnClickListener {
    private ImageView check1_IV, check2_IV;
    private EditText userName_ET, passWord_ET, passWord2_ET;
    private String id;
    private Button register_BT;
    /**
     * true means the first password field is currently shown in plain text; isCheck2 does the same
     * for the confirm field.
     */
    private boolean isCheck = false;
    private boolean isCheck2 = false;
    private Gson gson;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
    }

    //网络连接
    private void commect() {
        String url = "http://203.0.113.47:8018/NewAPI/UserRegister.ashx";
        Log.e("commect", "commect: " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("Gewfsds>>>>>", "nog>>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    if ("1".equals(code)) {
                        // Removes any stored User rows before MyMethod.ChangeUserDate writes data
                        // from the reply.
                        List<User> uList = DataSupport.findAll(User.class);
                        if (uList.size() > 0) {
                            DataSupport.deleteAll(User.class);
                        }
                        MyMethod.ChangeUserDate(json);
                        MyToast.createToastConfig().showToast(RegisterActivity.this, "注册成功");
                        RegisterActivity.this.finish();
                    } else if ("3".equals(code)) {
                        new android.app.AlertDialog.Builder(RegisterActivity.this).setTitle("提示").setMessage("" + json.getString("message"))
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                }).show();
                    } else {
                        MyToast.createToastConfig().showToast(RegisterActivity.this, json.getString("message"));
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
                MyToast.createToastConfig().showToast(RegisterActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The name is sent as typed, while the password is trimmed before encryption: "
                // ab " goes out unchanged as the name.
                map.put("UserLoginName", "" + userName_ET.getText().toString());
                try {
                    // If encryption throws, the UserPassword key is left out and the request is
                    // still sent with only the name.
                    map.put("UserPassword", DES3Utils.EncryptAsDoNet(passWord_ET.getText().toString().trim()));
                    Log.e("commect", "commect: " + userName_ET.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return map;
            }
        };
        // This tag is what mQueue.cancelAll(this) in onDestroy matches on.
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

    //初始化
    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        MyMethod.setTitle(this,"注册");
        userName_ET = (EditText) findViewById(R.id.userName_register_ET);
        passWord_ET = (EditText) findViewById(R.id.passWord_register_ET);
        passWord2_ET = (EditText) findViewById(R.id.passWord2_register_ET);
        check1_IV = (ImageView) findViewById(R.id.check1_register_IV);
        check1_IV.setOnClickListener(this);
        check2_IV = (ImageView) findViewById(R.id.check2_register_IV);
        check2_IV.setOnClickListener(this);
        register_BT = (Button) findViewById(R.id.register_register_BT);
        register_BT.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the register request tagged in commect if it is still queued.
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check1_register_IV:
                if (isCheck) {
                    // Going from visible to masked. changeImage gets the old flag value before the
                    // flag flips.
                    passWord_ET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    MyMethod.changeImage(check1_IV, isCheck);
                    isCheck = false;
                } else {
                    // The visible-password variation is set without TYPE_CLASS_TEXT.
                    passWord_ET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    MyMethod.changeImage(check1_IV, isCheck);
                    isCheck = true;
                }
                break;
            case R.id.check2_register_IV:
                if (isCheck2) {
                    passWord2_ET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    MyMethod.changeImage(check2_IV, isCheck2);
                    isCheck2 = false;
                } else {
                    passWord2_ET.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    MyMethod.changeImage(check2_IV, isCheck2);
                    isCheck2 = true;
                }
                break;
            // Checks run in order: empty name, empty password, empty confirm, then a mismatch
            // after trimming; the first failure focuses its field and stops. The emptiness checks
            // do not trim, so "  " in both fields passes and is sent as an encrypted empty
            // password. "abc " and "abc" also match after trimming.
            case R.id.register_register_BT:
                if (TextUtils.isEmpty(userName_ET.getText().toString())) {
                    userName_ET.requestFocus();
                    userName_ET.setError("用户名不能为空");
                } else if (TextUtils.isEmpty(passWord_ET.getText().toString())) {
                    passWord_ET.requestFocus();
                    passWord_ET.setError("密码不能为空");
                } else if (TextUtils.isEmpty(passWord2_ET.getText().toString())) {
                    passWord2_ET.requestFocus();
                    passWord2_ET.setError("密码不能为空");
                }else if(!passWord_ET.getText().toString().trim().equals(passWord2_ET.getText().toString().trim())){
                    passWord_ET.requestFocus();
                    // On a mismatch both password fields are cleared, so the user must type both
                    // again.
                    passWord_ET.setText("");
                    passWord2_ET.setText("");
                    passWord_ET.setError("两次密码不相同");
                } else {
                    commect();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when position is 0.
     */
    private boolean viewIsNulls(int position) {
        boolean res = false;
        if (position == 0) {
            res = true;
        }
        return res;
    }
    /**
     * Focuses the field and shows a generic "cannot be empty" error on it.
     */
    private void setError(EditText ed) {
        ed.requestFocus();
        ed.setError("该项不能为空");
    }
}
