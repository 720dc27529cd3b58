/*
 * Shows the signed-in user's profile page, with the login name, an avatar and a set of rows that
 * open other screens, and lets the user edit and upload their filing-type authorizations. The name
 * and avatar are re-read from MyMethod.getUser() on every resume, so they follow the stored user
 * record. Tapping the authorization row builds a multi-choice dialog from a comma-separated
 * "true/false" string. Confirming it sends the new string to the server with a Volley POST. On a
 * success code, the locally stored User rows are deleted and the response is passed to
 * MyMethod.ChangeUserDate.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zx.administrator.seedfilingactivity.Base.MyImage;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.activity.BAZXXActivity;
import com.zx.administrator.seedfilingactivity.activity.EditMyInfons;
import com.zx.administrator.seedfilingactivity.activity.FanKuiActivity;
import com.zx.administrator.seedfilingactivity.activity.HaoYouActivity;
import com.zx.administrator.seedfilingactivity.activity.SettingInfoActivity;
import com.zx.administrator.seedfilingactivity.activity.ShowDownWordActivity;
import com.zx.administrator.seedfilingactivity.activity.ShowErActivity;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.land.LandListActivity;
import com.zx.administrator.seedfilingactivity.view.CircleImageView;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MyFragment extends Fragment implements View.OnClickListener{

    /**
     * Root view inflated in onCreateView; initView looks every child up through it.
     */
    private View view;
    private LinearLayout ll_my_TongZhi,ll_my_haoyou,ll_my_setting,ll_my_yj,ll_my_balx
            ,ll_my_bazxx,ll_my_downFile,ll_my_land;
    private CircleImageView head_IV;
    private TextView name_TV;
    private ImageView iv_er;
    private String imgString = "";
    /**
     * Avatar path for the current user, rebuilt on each setDate call.
     */
    private String imgUrl = "";
    private Gson gson;
    private RequestQueue mQueue;
    /**
     * The four filing-type labels shown in the authorization dialog; position i here matches the
     * i-th true/false value in the user's authorization string.
     */
    private String[] arrs = {"受委托生产种子备案","经营不分装种子备案","受委托代销种子备案","分支机构备案"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Must run after the inflate above, because every findViewById call goes through view.
        initView();
        return view;
    }

    private void initView() {
        gson = MyApplication.gson;
        // The shared application-wide Volley queue, so uploads from this fragment go onto the same
        // queue as the rest of the app.
        mQueue = MyApplication.requestQueue;
        ll_my_TongZhi = (LinearLayout) view.findViewById(R.id.ll_my_TongZhi);
        ll_my_haoyou = (LinearLayout) view.findViewById(R.id.ll_my_haoyou);
        ll_my_setting = (LinearLayout) view.findViewById(R.id.ll_my_setting);
        ll_my_yj = (LinearLayout) view.findViewById(R.id.ll_my_yj);
        ll_my_balx = (LinearLayout) view.findViewById(R.id.ll_my_balx);
        ll_my_bazxx = (LinearLayout) view.findViewById(R.id.ll_my_bazxx);
        ll_my_downFile = (LinearLayout) view.findViewById(R.id.ll_my_downFile);
        //土地管理界面
        ll_my_land = (LinearLayout) view.findViewById(R.id.ll_my_land);

        iv_er = (ImageView) view.findViewById(R.id.iv_er);
        head_IV  = (CircleImageView) view.findViewById(R.id.my_touXiang_IV);
        name_TV = (TextView) view.findViewById(R.id.my_name_TV);
        // Every clickable view registers this fragment, and onClick tells them apart by view id.
        head_IV.setOnClickListener(this);
        name_TV.setOnClickListener(this);
        iv_er.setOnClickListener(this);
        ll_my_TongZhi.setOnClickListener(this);
        ll_my_haoyou.setOnClickListener(this);
        ll_my_setting.setOnClickListener(this);
        ll_my_yj.setOnClickListener(this);
        ll_my_balx.setOnClickListener(this);
        ll_my_bazxx.setOnClickListener(this);
        ll_my_downFile.setOnClickListener(this);
        ll_my_land.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so edits made in screens opened from here
        // show up when the user comes back.
        setDate();

    }
    private void setDate() {
        name_TV.setText(MyMethod.getUser().getUserLoginName());
        // Concatenating with "" turns a null source into the text "null", which the next check
        // treats the same as an empty path.
        imgUrl=""+MyMethod.getUser().getIDCareImageSrc();
        if ("null".equals(imgUrl) || "".equals(imgUrl)){
            // No stored image: fall back to the bundled default avatar.
            head_IV.setImageResource(R.drawable.my_bg_touxiang);
        }else {
            // A path that already contains "http" is loaded as given; anything else, such as a
            // server-relative "/img/a.jpg", gets the server host and port prepended.
            if (imgUrl.contains("http")){
                MyImage.getImage2(imgUrl,head_IV);

            }else {
                MyImage.getImage2("http://203.0.113.47:8016"+imgUrl,head_IV);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent shared by the branches that only need setClass; the iv_er branch builds its
        // own instead.
        Intent intent = new Intent();

        switch (v.getId()){
            case R.id.iv_er:
                startActivity(new Intent(getContext(),ShowErActivity.class));
                break;
            case R.id.ll_my_haoyou:
                intent.setClass(getContext(),HaoYouActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_setting:
                intent.setClass(getContext(),SettingInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_yj:
                intent.setClass(getContext(),FanKuiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_balx:
                // The "" + prefix means a null authorization value reaches the dialog as "null",
                // which matches neither "true" nor "false" and so leaves every box unchecked.
                creatCheckDialog(arrs,""+MyMethod.getUser().getUserAuthorizations());

                break;
            case R.id.ll_my_bazxx:
                intent.setClass(getContext(),BAZXXActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_downFile:
                startActivity(intent.setClass(getContext(),ShowDownWordActivity.class));
                break;
            case R.id.my_touXiang_IV:
                intent.setClass(getContext(),EditMyInfons.class);
                startActivity(intent);
                break;
            case R.id.my_name_TV:
                // A blank name opens no dialog; otherwise the full name is shown, which helps when
                // the label is too short to display all of it.
                if (!TextUtils.isEmpty(name_TV.getText().toString().trim())){
                    new AlertDialog.Builder(getActivity()).setMessage(""+name_TV.getText().toString()).show();
                }
                break;
                //土地管理
            case R.id.ll_my_land:
                intent.setClass(getContext(),LandListActivity.class);
                startActivity(intent);
                break;
        }
    }
    //多选框
        public void creatCheckDialog(String[] arr, String UserAuthorizations) {
            // 设置默认选中的选项
            final boolean[] authorizationsSelected = new boolean[arr.length];
            // Example: "true, false, true, false" splits and trims to four tokens, giving checked,
            // unchecked, checked, unchecked; an empty string skips parsing entirely.
            if (!"".equals(UserAuthorizations)){
                String[] splits = UserAuthorizations.split(",");
                for (int i = 0; i < splits.length; i++) {
                    String s = splits[i].trim();
                    // Only the exact words "true" and "false" change a slot; any other token
                    // leaves it at its default of false.
                    if (s.equals("false")){
                        authorizationsSelected[i] = false;
                    }else  if (s.equals("true")){
                        authorizationsSelected[i]= true;
                    }
                }
            }
            //实例化AlertDialog建造者
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            //设置对话框标题
            builder.setTitle("请选择")
                    //设置对话框图标
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMultiChoiceItems(
                            // 设置要显示的数据
                            arr,
                            // 默认的选中状态
                            authorizationsSelected,
                            // 选中事件的处理
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which,
                                                    boolean isChecked
                                ) {
                                    // when checkbox selected
                                    authorizationsSelected[which] = isChecked;
                                }
                            }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Arrays.toString gives "[true, false, true, false]", and stripping the
                        // brackets yields "true, false, true, false", the same format the parser
                        // above accepts.
                        String check = Arrays.toString(authorizationsSelected);
                        //切除[]
                        String show = check.substring(1, check.length() - 1);
                        UpUserAuthorizations(show,getContext());
                    }
                }).setNegativeButton("取消", null);
        //获取一个AlertDialog对象
        Dialog alertDialog = builder.create();
            //显示AlertDialog对象
            alertDialog.show();
            // The animation style is applied to the dialog's window after show().
            alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }
    //上传
    private void UpUserAuthorizations(final String show, Context context) {
        // Form POST to the user-update endpoint; the body comes from getParams below.
        String url ="http://203.0.113.47:8018/NewAPI/FilingUserUpdate.ashx";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("UserUpdate>>>>>","nog>>>"+response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only code "1" counts as success and replaces the local user data.
                    if ("1".equals(json.getString("code"))){
                        // Existing User rows are cleared before MyMethod.ChangeUserDate receives
                        // the response, so no earlier stored user row remains alongside whatever
                        // it writes.
                        List<User> uList = DataSupport.findAll(User.class);
                        if (uList.size()>0){
                            DataSupport.deleteAll(User.class);
                        }
                        MyMethod.ChangeUserDate(json);
                    }
                    // The server's message is toasted whether or not the code was "1"; a missing
                    // "code" or "message" key throws JSONException, which is only logged.
                    MyToast.createToastConfig().showToast(getActivity(),""+json.getString("message"));

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure (timeout, no connection, HTTP error) shows the same generic
                // busy message.
                MyToast.createToastConfig().showToast(getActivity(),"服务器正忙，请稍后再试");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("UserID",""+MyMethod.getUser().getUserID());
                map.put("UserInfoID",""+MyMethod.getUser().getUserInfoID());
                map.put("Type","UserAuthorizations");
                map.put("Content",""+show);
                return map;
            }
        };
        // The request is enqueued here and its listeners run on the main thread when it finishes.
        mQueue.add(stringRequest);
        mQueue.start();
    }

    /**
     * Empty body with no super call, so this fragment writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

}
