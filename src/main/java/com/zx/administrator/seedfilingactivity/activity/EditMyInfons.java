/*
 * Shows the user's profile picture and lets them replace it or open the password screen. The
 * picture URL comes from the stored user: an empty or missing value shows a default drawable, and
 * a relative path gets the image host put in front. Tapping the picture row starts MyPhoto's
 * picker, and onActivityResult handles the gallery, camera and crop results. After a successful
 * crop the image is compressed and encoded by ImageYaSuoUtils, then posted. On a success reply the
 * stored User rows are reset through MyMethod.ChangeUserDate and the new picture is shown.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zx.administrator.seedfilingactivity.Base.ImageYaSuoUtils;
import com.zx.administrator.seedfilingactivity.Base.MyImage;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyPhoto;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.Constant;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.CircleImageView;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class EditMyInfons extends Activity implements View.OnClickListener {


    private CircleImageView iv_touxiang;
    private RequestQueue mQueue;
    private Gson gson;
    /**
     * Sent as Content when upType is "2".
     */
    private String address_id = "";
    private LinearLayout ll_touxiang;
    /**
     * Encoded picture produced after a crop, sent as Content when upType is "1".
     */
    private String imgString = "";
    private String imgUrl = "";
    /**
     * Compressed crop result, shown on the image view once the upload succeeds.
     */
    private Bitmap bitmap;
    private LinearLayout ll_mima;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_myinfo);
        MyMethod.setTitle(this, "个人信息");
        initView();
    }


    private void initView() {
        sp = getSharedPreferences("seed", MODE_PRIVATE);
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        ll_touxiang = (LinearLayout) findViewById(R.id.ll_touxiang);
        iv_touxiang = (CircleImageView) findViewById(R.id.iv_touxiang);
        ll_mima = (LinearLayout) findViewById(R.id.ll_mima);
        ll_touxiang.setOnClickListener(this);
        iv_touxiang.setOnClickListener(this);
        ll_mima.setOnClickListener(this);
        // Appending "" turns a null path into the text "null", which getTouXiang treats as having
        // no picture.
        imgUrl = MyMethod.getUser().getIDCareImageSrc() + "";
        getTouXiang();
    }

    private void getTouXiang() {
        if ("null".equals(imgUrl) || "".equals(imgUrl)) {
            iv_touxiang.setImageResource(R.drawable.my_bg_touxiang);
        } else {
            // Any value containing "http" is used as it is; otherwise it is taken as a path on the
            // image server. For example, "/img/a.jpg" gets the server's base address put in front.
            if (imgUrl.contains("http")) {
                MyImage.getImage2(imgUrl, iv_touxiang);
            } else {
                MyImage.getImage2("http://203.0.113.10:8016" + imgUrl, iv_touxiang);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        // Only the picture-tap case fills in this intent; the password case builds its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_touxiang:
                MyPhoto.addPicture(this);
                break;
            case R.id.iv_touxiang:
                intent.setClass(this, TouXiangActivity.class);
                intent.putExtra("img", imgUrl);
                startActivity(intent);
                break;
            case R.id.ll_mima:
                startActivity(new Intent(this, ChangePassWordActivity.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    // 判断手机系统版本号
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // 4.4及以上系统使用这个方法处理图片
                        MyPhoto.handleImageOnKitKat(this, data);
                    } else {
                        // 4.4以下系统使用这个方法处理图片
                        MyPhoto.handleImageBeforeKitKat(this, data);
                    }
                }
                break;
            case Constant.PHOTO_REQUEST_CAMERA:
                // The camera result is handled from this activity through MyPhoto.getCameraUri,
                // without using data.
                if (resultCode == RESULT_OK) {
                    MyPhoto.getCameraUri(this);
                }
                break;
            case Constant.PHOTO_REQUEST_CUT:
                // The crop case also needs data to be non-null before it reads the cropped file.
                if (resultCode == RESULT_OK && data != null) {
                    bitmap = ImageYaSuoUtils.getSmallBitmaps(this, MyString.getCutFileUri(this).getPath());
                    imgString = ImageYaSuoUtils.getImage(this);
                    // "1" selects the picture upload in getParams.
                    upTouXiangOrAddress("1");
                }
                break;
        }

    }

    private void upTouXiangOrAddress(final String upType) {
        String url = "http://203.0.113.10:8018/NewAPI/FilingUserUpdate.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("UserUpdate>>>>>", "nog>>>" + response);
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    if ("1".equals(json.getString("code"))) {
                        List<User> uList = DataSupport.findAll(User.class);
                        if (uList.size() > 0) {
                            DataSupport.deleteAll(User.class);
                        }
                        MyMethod.ChangeUserDate(json);
                        // Reads the new picture path from the reply's "Enter" object. If that
                        // object is absent, a JSONException is thrown after ChangeUserDate has
                        // already run, so no toast appears and the old picture stays.
                        imgUrl = json.getJSONObject("Enter").getString("IDCareImageSrc");
                        getTouXiang();
                        // Shows the local compressed bitmap right after getTouXiang has started
                        // loading the server copy.
                        iv_touxiang.setImageBitmap(bitmap);
                        MyToast.createToastConfig().showToast(EditMyInfons.this, json.getString("message") + "");
                    } else {
                        MyToast.createToastConfig().showToast(EditMyInfons.this, json.getString("message"));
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
                MyToast.createToastConfig().showToast(EditMyInfons.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("UserID", MyMethod.getUser().getUserID() + "");
                map.put("UserInfoID", MyMethod.getUser().getUserInfoID() + "");
                // Any upType other than "1" or "2" posts only the two IDs.
                if ("1".equals(upType)) {
                    map.put("Type", "IDCareImageSrcValues");
                    map.put("Content", imgString + "");
                } else if ("2".equals(upType)) {
                    map.put("Type", "RegManageRegionID");
                    map.put("Content", address_id + "");
                }
                return map;
            }
        };
        mQueue.add(stringRequest);
        mQueue.start();
    }
}
