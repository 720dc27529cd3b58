/*
 * A settings screen with three actions. The version row opens VersionActivity, the permission row
 * only shows a toast message, and the exit button logs the user out. The activity takes the shared
 * Volley queue from MyApplication and, like the other screens, cancels its own tagged requests
 * when it is destroyed.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import org.litepal.crud.DataSupport;

public class SettingInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private RequestQueue mQueue;
    private Gson gson;

    private LinearLayout ll_setting_quanxian;//权限管理
    private LinearLayout ll_show_version;//显示版本
    private Button settingInfo_exit;//退出按钮
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_info);
        MyMethod.setTitle(this,"设置详情");
        gson= MyApplication.gson;
        mQueue= MyApplication.requestQueue;
        ll_setting_quanxian= (LinearLayout)findViewById(R.id.settingInfo_quanxian);
        ll_show_version = (LinearLayout)findViewById(R.id.settingInfo_version);
        settingInfo_exit= (Button)findViewById(R.id.settingInfo_exit);

        ll_setting_quanxian.setOnClickListener(this);
        ll_show_version.setOnClickListener(this);
        settingInfo_exit.setOnClickListener(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the requests tagged with this activity. Other screens' requests on the
        // shared queue keep running.
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingInfo_version:
                startActivity(new Intent(this,VersionActivity.class)) ;
                break;
            case R.id.settingInfo_quanxian:
                // This row makes no request and opens no screen. It only shows the toast.
                MyToast.createToastConfig().showToast(this, "已经是最新版本");
                break;
            case R.id.settingInfo_exit:
                // Logout clears every locally stored User row through LitePal. It then closes
                // MainActivity through its static reference, which MainActivity clears when it is
                // destroyed.
                finish();
                DataSupport.deleteAll(User.class);
                if (MainActivity.thisActivity != null) {
                    MainActivity.thisActivity.finish();
                }
                break;
        }
    }

}
