/*
 * Runs the main screen: a bottom bar of four tabs that swap fragments inside one container.
 * onCreate finds the views, shows tab 1, asks for runtime permissions through ThisPermission, and
 * on first launch posts a one-time report to the server. Fragments are created the first time
 * their tab is shown and are kept afterwards. A switch hides every existing fragment and then
 * shows or adds the chosen one. onAttachFragment links back to fragments the framework
 * re-attaches, so they are not added twice. The static thisActivity points at the live instance
 * until onDestroy clears it.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Base.PermissionListener;
import com.zx.administrator.seedfilingactivity.Base.ThisPermission;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.fragment.MyFragment;
import com.zx.administrator.seedfilingactivity.fragment.RecordFastFragment;
import com.zx.administrator.seedfilingactivity.fragment.RecordFragment;
import com.zx.administrator.seedfilingactivity.fragment.RecordListFragment;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set in onCreate and nulled in onDestroy, so it is non-null only while an instance is alive.
     */
    public static Activity thisActivity;
    private LinearLayout shouye_Ll, lieBiao_Ll, kuaiSu_Li, wo_Ll;
    /**
     * Each of the four fragment fields stays null until its tab is first shown or the framework
     * re-attaches one; switchFragment reads null as "not added yet".
     */
    private RecordFragment fragment_record;
    private RecordListFragment fragment_recordlist;
    private RecordFastFragment fragment_recordfast;
    private MyFragment fragment_main_my;
    private FragmentManager manager;
    /**
     * Holds the hide step, while showTransaction holds the show/add step. Both are begun fresh on
     * every switch because a committed transaction cannot be reused.
     */
    private FragmentTransaction transaction;
    private FragmentTransaction showTransaction;
    private Gson gson;
    private RequestQueue mQueue;
    //**************************************定位*********************************************
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Only logs the resolved address. In the code here it is registered only by isNeedAdd(true).
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            MyMethod.getUser().getUserID();
            String address = aMapLocation.getAddress();
            Log.e("address", "onLocationChanged: " + address);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView calls findViewById.
        setContentView(R.layout.activity_main);

        thisActivity = this;

        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        // initView creates the FragmentManager, so it has to run before switchFragment.
        initView();  //fragment.组件
        switchFragment(1);
        // Highlights the first tab to match the fragment just shown, using the same colour onClick
        // applies.
        shouye_Ll.setBackgroundResource(R.color.bt_cz_select_d);
        request();
        downs();
    }

    /**
     * Reports the download only once per install. The "down" flag in the "downsize" preferences
     * starts false, so the first launch sets it and calls initDownSize, and later launches skip
     * the call. The flag is committed before the request is sent, so a failed request is not
     * retried on a later launch.
     */
    private void downs() {
        SharedPreferences downsize = getSharedPreferences("downsize", Context.MODE_PRIVATE);
        boolean counted = downsize.getBoolean("down", false);
        if (!counted) {
            SharedPreferences.Editor edit = downsize.edit();
            edit.putBoolean("down", true);
            // commit() writes synchronously, so the flag is stored before the network call starts.
            edit.commit();
            initDownSize();
        }
    }

    /**
     * Posts the program name, app name and version as form fields. A reply is logged and parsed
     * for "code", and a JSON error is only printed. A network error shows a busy-server toast.
     */
    private void initDownSize() {
        String url = "http://203.0.113.47:8018/NewAPI/AddDownLoadTimes.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("Gewfsds>>>>>", "ban>>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");
                    if ("1".equals(code)) {
                    } else {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.createToastConfig().showToast(MainActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("ProgramName", "手机备案");
                map.put("AppName", "SeedFiling");
                map.put("Version", MyString.getVersionCode(MainActivity.this)+"");
                return map;
            }
        };
        mQueue.add(stringRequest);
        mQueue.start();
    }

    /**
     * Keys are permission names and values are labels handed to ThisPermission. Neither callback
     * does any work, so the activity carries on the same way whether permissions are granted or
     * denied.
     */
    private void request() {
        Map<String, String> map = new HashMap<>();
        map.put(Manifest.permission.CAMERA, "相机权限");
        map.put(Manifest.permission.ACCESS_COARSE_LOCATION, "定位权限");
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写权限");
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取权限");
        ThisPermission.requestRuntimePermission(this, map, new PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the framework's result to ThisPermission, which received the listener in
        // request().
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ThisPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键：弹出确认离开对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("真的要离开").
                    setMessage("确定要离开").
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.finish();
                        }
                    }).
                    setNegativeButton("取消", null);
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
*初始化主界面下方的四个linearlayout
*/
    private void initView() {
        shouye_Ll = (LinearLayout) findViewById(R.id.linearLayout_main_shouye);   //首页
        shouye_Ll.setOnClickListener(this);
        lieBiao_Ll = (LinearLayout) findViewById(R.id.linearLayout_main_liebiao); //列表
        lieBiao_Ll.setOnClickListener(this);
        kuaiSu_Li = (LinearLayout) findViewById(R.id.linearLayout_main_kuaisu);   //快速
        kuaiSu_Li.setOnClickListener(this);
        wo_Ll = (LinearLayout) findViewById(R.id.linearLayout_main_wo);          //我
        wo_Ll.setOnClickListener(this);

        //实例化manager
        manager = this.getSupportFragmentManager();
    }

    /*
    * 切换之间  首先返回 如果 fragment 不为空的话 就隐藏
    * */
    public void hideFragments(FragmentTransaction transaction) {
        if (fragment_record != null) { transaction.hide(fragment_record); }
        if (fragment_recordlist != null) { transaction.hide(fragment_recordlist); }
        if (fragment_recordfast != null){   transaction.hide(fragment_recordfast);  }
        if (fragment_main_my != null) {  transaction.hide(fragment_main_my);  }
        transaction.commit();
    }

    /**
     * Example: first call with 1 adds RecordFragment. A call with 2 hides it and adds
     * RecordListFragment. Another call with 1 hides both and shows the existing RecordFragment.
     * Any position outside 1–4 commits an empty show step and leaves every fragment hidden.
     */
    private void switchFragment(final int position) {
        transaction = manager.beginTransaction();
        hideFragments(transaction);
        showTransaction = manager.beginTransaction();
        switch (position) {
            /*
            * fragment 已存在就显示，为空就新建
            * */
            case 1:
                if (fragment_record != null) {
                    showTransaction.show(fragment_record);
                } else {
                    fragment_record = new RecordFragment();
                    showTransaction.add(R.id.frameLayout_main_container, fragment_record);
                }
                break;
            case 2:
                if (fragment_recordlist != null) {
                    showTransaction.show(fragment_recordlist);
                } else {
                    fragment_recordlist = new RecordListFragment();
                    showTransaction.add(R.id.frameLayout_main_container, fragment_recordlist);
                }
                break;
            case 3:
                if (fragment_recordfast != null) {
                    showTransaction.show(fragment_recordfast);
                } else {
                    fragment_recordfast = new RecordFastFragment();
                    showTransaction.add(R.id.frameLayout_main_container, fragment_recordfast);
                }
                break;
            case 4:
                // Only tab 4's show/add is put on the back stack, so only that step can be popped.
                showTransaction.addToBackStack(null);
                if (fragment_main_my != null) {
                    showTransaction.show(fragment_main_my);
                } else {
                    fragment_main_my = new MyFragment();
                    showTransaction.add(R.id.frameLayout_main_container, fragment_main_my);
                }
                break;
            default:
                break;

        }
        showTransaction.commit();
    }

    /**
     * 点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_main_shouye:
                //设置颜色
                setLiColor();
                shouye_Ll.setBackgroundResource(R.color.bt_cz_select_d);
                switchFragment(1);
                break;
            case R.id.linearLayout_main_liebiao:
                //设置颜色
                setLiColor();
                lieBiao_Ll.setBackgroundResource(R.color.bt_cz_select_d);
                switchFragment(2);
                break;
            case R.id.linearLayout_main_kuaisu:
                setLiColor();
                kuaiSu_Li.setBackgroundResource(R.color.bt_cz_select_d);
                switchFragment(3);
                break;
            case R.id.linearLayout_main_wo:
                //设置颜色
                setLiColor();
                wo_Ll.setBackgroundResource(R.color.bt_cz_select_d);
                switchFragment(4);
                break;
            default:
                break;
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued requests tagged with this activity. initDownSize sets no tag.
        mQueue.cancelAll(this);
        // Clears the static reference so it does not keep pointing at a destroyed activity.
        thisActivity = null;
    }

    /**
     * 跳转界面后接返回值   界面列表刷新
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK reacts: it selects and highlights the list tab. Any
        // other result is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setLiColor();
            lieBiao_Ll.setBackgroundResource(R.color.bt_cz_select_d);
            switchFragment(2);
        }
    }

    //Fragment 关联到 Activity 时回调，恢复对已有 Fragment 的引用
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Log.d("MainActivity", "onAttachFragment");
        if (fragment_record == null && fragment instanceof RecordFragment) {
            fragment_record = (RecordFragment) fragment;
        } else if (fragment_recordlist == null && fragment instanceof RecordListFragment) {
            fragment_recordlist = (RecordListFragment) fragment;
        } else if (fragment_recordfast == null && fragment instanceof RecordFastFragment){
            fragment_recordfast = (RecordFastFragment) fragment;
        } else if (fragment_main_my == null && fragment instanceof MyFragment) {
            fragment_main_my = (MyFragment) fragment;
        }

    }


    //设置颜色出场默认值
    private void setLiColor() {
        shouye_Ll.setBackgroundResource(R.color.bt_cz_select);
        lieBiao_Ll.setBackgroundResource(R.color.bt_cz_select);
        kuaiSu_Li.setBackgroundResource(R.color.bt_cz_select);
        wo_Ll.setBackgroundResource(R.color.bt_cz_select);
    }


    /**
     * When flag is true, builds a location client with this activity's listener and starts a
     * high-accuracy single fix that includes the address and uses a 20000 ms HTTP timeout. False
     * does nothing.
     */
    private void isNeedAdd(boolean flag) {
        if (flag) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);

            //声明AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果，默认返回的定位结果为缓存结果以提高响应速度，不代表每次定位都会进行GPS定位。
            mLocationOption.setOnceLocationLatest(true);
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //单位是毫秒，默认30000毫秒，建议超时时间不要低于8000毫秒。
            mLocationOption.setHttpTimeOut(20000);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();

        }
    }

}
