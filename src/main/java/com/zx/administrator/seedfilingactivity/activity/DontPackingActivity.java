/*
 * Drives a seed filing screen that lists variety records, lets the user add records by form or by
 * scanning a code, and saves or submits a filing to an HTTP service. The launching intent's type
 * picks the mode: edit and download load an existing filing through getXiuGai, while any other
 * value fetches the variety list through getListData. Each request built here uses the shared
 * Volley queue, the single progress dialog field and this activity as its tag, so onDestroy can
 * cancel them together. Scan results (request code 44) lead through getResultDate or
 * getZhongZiZhongZiData to SeedAdd2Activity. That activity's result (code 45) either updates mList
 * locally in edit mode or resends the record through getListData. Save and submit send the
 * adapter's chosen records through getCummectDate, which finishes the activity on success.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.PermissionListener;
import com.zx.administrator.seedfilingactivity.Base.ThisPermission;
import com.zx.administrator.seedfilingactivity.Class.BranchesBean;
import com.zx.administrator.seedfilingactivity.Class.FragmentClass;
import com.zx.administrator.seedfilingactivity.Class.IsChineseOrNot;
import com.zx.administrator.seedfilingactivity.Class.SeedInfo;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.ListViewDontPackingAdapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyListView;
import com.zx.administrator.seedfilingactivity.view.MyToast;
import com.zx.administrator.seedfilingactivity.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分装/不分装 处理Activity
 */
public class DontPackingActivity extends AppCompatActivity implements View.OnClickListener{
    private String TAG = "DontPackingActivity";
    /**
     * Shared queue taken from the application in init; every request is tagged with this activity
     * so onDestroy can cancel all of them with one call.
     */
    private RequestQueue mQueue;
    private Gson gson;
    /**
     * Reassigned by every request method, so it refers to the latest dialog; each onCreate branch
     * starts one request, which keeps it non-null by the time onDestroy reads it.
     */
    private ProgressDialog dialog;
    private Button headAdd_BT,scanning_BT,save_BT,cummect_BT,bt_load;
    private MyListView mListView;
    /**
     * Built once in initView over the then-empty mList; later lists reach it through refresh
     * rather than by rebuilding it.
     */
    private ListViewDontPackingAdapter adapter;
    /**
     * Records shown in the list; replaced wholesale by the server responses in getListData and
     * getXiuGai, and edited in place when an edited record comes back in edit mode.
     */
    private List<SeedInfo> mList;
    private LinearLayout dontpacking_bt_ll;//保存，提交布局
    private String url = "http://203.0.113.10:8018/NewAPI/SubmitTemporarySeedManage.ashx";
    /**
     * Both are read from the launching intent in init and are null if the intent lacks them; type
     * selects the screen mode in onCreate and is also passed to the adapter.
     */
    private String UserFilingId,type;
    /**
     * Parameter source for getListData, which reads only its first element; getResultDate also
     * overwrites it with parsed server data.
     */
    List<SeedInfo> mSeedInfo = new ArrayList<>();
    private List<String> filePath = new ArrayList<>();
    /**
     * Filled from the first loaded filing in getXiuGai and sent with the download request; stays
     * empty until that load succeeds.
     */
    private String filingNumber = "";
    /**
     * Guards against a double save or submit: cleared when a request starts, set back on an empty
     * selection or when getCummectDate's request answers either way.
     */
    boolean isChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dont_packing);
        // init must run first because addDummySeedInfo reads UserFilingId and initView needs mList
        // and type to build the adapter; initView in turn must come before the requests, whose
        // callbacks touch the adapter and the button row.
        init();
        addDummySeedInfo();
        initView();
        if ("1".equals(type)){//修改
            headAdd_BT.setVisibility(View.GONE);
            scanning_BT.setVisibility(View.GONE);
            save_BT.setText("保存备案单");
            getXiuGai();
        }else if ("2".equals(type)){//下载
            headAdd_BT.setVisibility(View.GONE);
            scanning_BT.setVisibility(View.GONE);
            bt_load.setVisibility(View.VISIBLE);
            getXiuGai();
        } else{
            headAdd_BT.setVisibility(View.VISIBLE);
            scanning_BT.setVisibility(View.VISIBLE);
            save_BT.setText("生成备案单");
            // Any other type, null included, lands here and fetches with IsGet "0", using the
            // first record of mSeedInfo as the request parameters.
            getListData(mSeedInfo,url,"0");
        }
    }

    /**
     * Fills mSeedInfo with five records of fixed field values, each carrying the filing id from
     * the intent, so that getListData always finds a first element to read its parameters from.
     */
    public void addDummySeedInfo() {
        for (int i = 0; i < 5; i++) {
            SeedInfo seed = new SeedInfo();
            seed.setCreateDate("2015-10-13");
            seed.setVarietyName("helloss");
            seed.setSeedQuantity("12345");
            seed.setLicenseNo("sdffsaojoaf[jwaf");
            seed.setRemark("当年反派难打");
            seed.setBeginYear("2015");
            seed.setEndYear("2018");
            seed.setUserFilingID(UserFilingId);
            mSeedInfo.add(seed);
        }
    }

    private void initView() {
        headAdd_BT = (Button) findViewById(R.id.dontpacking_headAdd_BT);
        headAdd_BT.setOnClickListener(this);
        scanning_BT = (Button) findViewById(R.id.dontpacking_scanning_BT);
        scanning_BT.setOnClickListener(this);
        dontpacking_bt_ll = (LinearLayout) findViewById(R.id.dontpacking_bt_ll);
        save_BT = (Button) findViewById(R.id.dontpacking_save_BT);
        save_BT.setOnClickListener(this);
        cummect_BT = (Button) findViewById(R.id.dontpacking_cummect_BT);
        cummect_BT.setOnClickListener(this);
        bt_load = (Button) findViewById(R.id.every_top_bt);
        // The download button gets its listener in every mode but is only made visible in download
        // mode by onCreate.
        bt_load.setOnClickListener(this);

        mListView = (MyListView) findViewById(R.id.dontpacking_listView);
        adapter = new ListViewDontPackingAdapter(mList,this,type);
        mListView.setAdapter(adapter);
    }

    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        mList = new ArrayList<>();
        MyMethod.setTitle(this, getResources().getString(R.string.bt_item_fengzhuang),"备案单下载",this);
        UserFilingId = getIntent().getStringExtra("UserFilingID");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to ThisPermission, which handles the camera request started from
        // the scan button in onClick.
        ThisPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Volley does not deliver responses for cancelled requests, so none of the callbacks below
        // run against a destroyed activity.
        mQueue.cancelAll(this);
    }

    /**
     * Looks up a variety by the name and company read from a scanned code. On code "1" the Data
     * array replaces mSeedInfo and is passed as JSON to SeedAdd2Activity under request code 45;
     * any other code shows a format error toast. A malformed body is only logged, and because
     * dismiss comes after the try block the dialog closes in both cases.
     */
    public void getResultDate(String name,String company){
        String urls = "http://203.0.113.10:8018/NewAPI/GetModelByNum.ashx";
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,urls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v(TAG,"getResultDate>>>"+response);
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.getString("code"))){
                        mSeedInfo = gson.fromJson(json.getString("Data"),new TypeToken<List<SeedInfo>>(){}.getType());
                        Intent intent = new Intent(DontPackingActivity.this, SeedAdd2Activity.class);
                        intent.putExtra("getDate", "" + gson.toJson(mSeedInfo));
                        startActivityForResult(intent, 45);
                    }else {
                        Toast.makeText(DontPackingActivity.this,"二维码格式不正确",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                MyToast.createToastConfig().showToast(DontPackingActivity.this, "服务器正忙，请稍后再试");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<String, String>();
                map.put("VarietyName", name);
                map.put("CompanyName",company);
                return map;
            }
        };
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

    /**
     * Posts the first record of the given list with the user id and the IsGet flag. On code "1"
     * the returned Data replaces mList, the button row is shown only when it holds at least one
     * record, and the adapter is refreshed; any other code leaves the list as it was, and a parse
     * failure is only logged. The parameter shadows the field of the same name.
     */
    public void getListData(final List<SeedInfo> mSeedInfo, String url, final String isGet) {
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v(TAG, "getListData>>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.getString("code"))) {
                        mList = gson.fromJson(json.getString("Data"), new TypeToken<List<SeedInfo>>() {
                        }.getType());
                        if (mList.size() > 0) {
                            dontpacking_bt_ll.setVisibility(View.VISIBLE);
                        } else {
                            dontpacking_bt_ll.setVisibility(View.GONE);
                        }
                        adapter.refresh(mList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MyToast.createToastConfig().showToast(DontPackingActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                // A null id concatenates to the text "null", as does an id stored that way by
                // onActivityResult, so both go out as an empty string; an id of 17 goes out as
                // "17".
                if ("null".equals("" + mSeedInfo.get(0).getSeedManageFilingID())) {
                    map.put("SeedManageFilingID", "");
                } else
                    map.put("SeedManageFilingID", "" + mSeedInfo.get(0).getSeedManageFilingID());
                map.put("CropID", "" + mSeedInfo.get(0).getCropID());//作物种类ID
                // A type id of "0" is sent empty, while a null id does not match here and goes out
                // as the text "null".
                if ("0".equals(mSeedInfo.get(0).getVarietyTypeID())) {
                    map.put("VarietyTypeID", "");
                } else {
                    map.put("VarietyTypeID", "" + mSeedInfo.get(0).getVarietyTypeID());//品种类别
                }
                map.put("VarietyName", "" + mSeedInfo.get(0).getVarietyName());//品种名称
                map.put("SeedQuantity", "" + mSeedInfo.get(0).getSeedQuantity());//备案数量
                map.put("LicenseNo", "" + mSeedInfo.get(0).getLicenseNo());//生产经营许可证号
                map.put("Remark", "" + mSeedInfo.get(0).getRemark());//备注
                map.put("BeginYear", "" + mSeedInfo.get(0).getBeginYear());//开始年
                map.put("EndYear", "" + mSeedInfo.get(0).getEndYear());//结束年
                map.put("Imgs", "" + mSeedInfo.get(0).getFilesUrl());//图片地址
                map.put("CompanyName", "" + mSeedInfo.get(0).getCompanyName());//企业名称
                map.put("IsGet", isGet);//1为提交（添加或者修改）  0：单独获取品种
                return map;
            }
        };
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 44) {
            if (resultCode == RESULT_OK) {
                String scanResult = data.getExtras().getString("res");
                // When getResult yields nothing, the raw scan text is used instead.
                String result = IsChineseOrNot.getResult(scanResult);
                if (TextUtils.isEmpty(result)){
                    result = scanResult;
                }
                Log.v("DXMOSN",">>>" + result);
                // String.split drops trailing empty pieces, so "A\n" gives one piece and is
                // treated as a link, while "A\n\nB" gives three.
                String[] arr = result.split("\n");
                for (int i = 0; i < arr.length; i++) {
                    Log.i(TAG, "onActivityResult: ==="+i+"  " + arr[i]);
                }
                if (arr.length >= 2) {
                    String name = "",company = "";
                    // The first non-empty line becomes the variety name and the second the
                    // company; any later lines are ignored. Tracing "A\n\nB": name is A, the empty
                    // middle line is skipped, and company is B. If fewer than two lines are
                    // non-empty, a toast is shown and no request is sent.
                    for (int i = 0; i < arr.length; i++) {
                        if (!TextUtils.isEmpty(arr[i])){
                            if (TextUtils.isEmpty(name)){
                                name = arr[i];
                            }else if (TextUtils.isEmpty(company)){
                                company = arr[i];
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(company)) {
                        getResultDate(name,company);
                    }else {
                        Toast.makeText(DontPackingActivity.this, "二维码格式有问题", Toast.LENGTH_LONG).show();
                    }

                } else {// 扫码获取二维码
                    // A single-line scan is parsed as a trace link.
                    getUrlDate(result);

                }
            }
        } else if (requestCode == 45 && resultCode == RESULT_OK) {// 添加品种

            // Every extra is copied into a new record; the four wrapped in "" + turn a missing
            // extra into the text "null" rather than null.
            SeedInfo seedInfo = new SeedInfo();
            seedInfo.setCropID(data.getStringExtra("ZWZL_ET"));
            seedInfo.setVarietyName(data.getStringExtra("PZMC_ET"));
            seedInfo.setCompanyName(data.getStringExtra("QYMC_ET"));
            seedInfo.setVarietyTypeName(data.getStringExtra("ZZLB_ET"));
            seedInfo.setVarietyTypeID(data.getStringExtra("ZZLB_ET_index"));
            seedInfo.setLicenseNo(data.getStringExtra("SCJYXKZ_ET"));
            seedInfo.setSeedQuantity(data.getStringExtra("SL_ET"));
            seedInfo.setBeginYear(data.getStringExtra("startYear_ET"));
            seedInfo.setEndYear(data.getStringExtra("endYear_ET"));
            seedInfo.setRemark(data.getStringExtra("BZ_ET"));
            seedInfo.setSeedManageFilingID("" + data.getStringExtra("SeedManageFilingID"));
            seedInfo.setUserFilingID("" + data.getStringExtra("UserFilinfId"));
            seedInfo.setFilesUrl("" + data.getStringExtra("FilesUrl"));
            seedInfo.setImgs("" + data.getStringExtra("FilesUrl"));//图片地址字符串
            // Defaults to 0 when the extra is absent.
            int   position = data.getIntExtra("position",0);
            Log.v("SMPOCCNP",">>>"+data.getStringExtra("QYMC_ET"));
            // In edit mode the record replaces the one at the returned position, only locally;
            // nothing is sent until save or submit, and with an empty list the result is dropped.
            if ("1".equals(type)){//修改备案单
                if (mList != null && mList.size() > 0) {
                    mList.remove(position);
                    mList.add(position,seedInfo);
                    adapter.refresh(mList);
                }
            }else {
                // Otherwise the record becomes the only element of mSeedInfo and is submitted with
                // IsGet "1", and the server's reply then replaces the whole list.
                mSeedInfo.clear();
                mSeedInfo.add(seedInfo);
                getListData(mSeedInfo, url, "1");
            }
        }
    }

    private void getUrlDate(String scanResult) {
        String[] traceurl = scanResult.split("/");
        String[] tracecode = scanResult.split("=");
        if (traceurl.length > 2 && tracecode.length > 1) {
            getZhongZiZhongZiData(traceurl[2], tracecode[1]);
        } else {
            MyToast.createToastConfig().showToast(this, "二维码格式不正确");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dontpacking_cummect_BT://提交
                // isChecked stays false until getCummectDate answers, so repeated taps while a
                // request is open do nothing.
                if (isChecked) {
                    isChecked = false;
                    // The adapter supplies the records the user chose; an empty choice resets the
                    // guard and asks the user to pick a variety.
                    List<SeedInfo> cummectList = adapter.getCummectListDate();
                    if (cummectList.size() > 0){
                        // Submit sends IsSubmit "1", and the save button below sends "0" through
                        // the same method.
                        getCummectDate(cummectList,"1");
                    }else {
                        isChecked = true;
                        MyToast.createToastConfig().showToast(this, "请选择品种");
                    }
                }
                break;
            case R.id.dontpacking_headAdd_BT:
                Intent intent = new Intent(this, SeedAdd2Activity.class);
                startActivityForResult(intent, 45);
                break;
            case R.id.dontpacking_save_BT://保存
                if (isChecked) {
                    isChecked = false;
                    List<SeedInfo> cummectList = adapter.getCummectListDate();
                    if (cummectList.size() > 0){
                        getCummectDate(cummectList,"0");
                    }else {
                        isChecked = true;
                        MyToast.createToastConfig().showToast(this, "请选择品种");
                    }
                }
                break;
            case R.id.dontpacking_scanning_BT:
                Map<String,String> map = new HashMap<>();
                map.put(Manifest.permission.CAMERA,"相机权限");
                // The scanner opens only once the camera permission is granted; its text comes
                // back in onActivityResult under request code 44.
                ThisPermission.requestRuntimePermission(this, map, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        Intent openCameraIntent = new Intent(DontPackingActivity.this,CaptureActivity.class);
                        startActivityForResult(openCameraIntent, 44);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        MyToast.createToastConfig().showToast(DontPackingActivity.this, "请先打开相机权限");
                    }
                });
                break;
            case R.id.every_top_bt://下载备案单
                // Needs a loaded list because the first record's filing id picks the document;
                // filingNumber comes from getXiuGai and is empty if that load has not succeeded.
                if (mList.size() > 0){
                    MyMethod.downLoadWord(this,mList.get(0).getUserFilingID(),filingNumber,mQueue);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Loads an existing filing by UserFilingId. On code "1" the first element of the Data array
     * supplies filingNumber and the record list. The save and submit row is shown only in edit
     * mode with at least one record, so download mode never shows it. A parse error is only
     * logged, a request error shows a busy toast, and the dialog closes in both cases.
     */
    public void getXiuGai() {
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        String theUrl = "http://203.0.113.10:8018/NewAPI/GetForeverOperateById.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v(TAG, ">>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.getString("code"))) {
                        List<BranchesBean> branList = gson.fromJson(json.getString("Data"), new TypeToken<List<BranchesBean>>(){}.getType());
                        filingNumber = branList.get(0).getFilingNumber();
                        mList =branList.get(0).getSeedManageViewModels();
                        if ("1".equals(type) && mList.size() > 0) {
                            dontpacking_bt_ll.setVisibility(View.VISIBLE);
                        } else {
                            dontpacking_bt_ll.setVisibility(View.GONE);
                        }
                        adapter.refresh(mList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                MyToast.createToastConfig().showToast(DontPackingActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // A missing intent extra is sent as the text "null".
                map.put("UserFilingID", "" + UserFilingId);
                return map;
            }
        };
        // 将StringRequest的对象添加到RequestQuue里
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

    /**
     * Sends the given records as one JSON array together with the current user's details. On code
     * "1" it stores a FragmentClass with IsChange "2" after a save or "3" after a submit, returns
     * RESULT_OK and finishes. Any other code shows the server's message and keeps the screen open.
     * Both callbacks set isChecked back to true so the buttons work again.
     */
    public void getCummectDate(List<SeedInfo> cummectList,final String IsSubmit) {
        String urls = "http://203.0.113.10:8018/NewAPI/SubmitForeverOperate.ashx";
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST,urls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("提交FSDEFCS",">>>"+response);
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.getString("code"))){
                        FragmentClass fragmentClass = new FragmentClass();
                        if ("0".equals(IsSubmit)){
                            fragmentClass.setIsChange("2");
                        }else {
                            fragmentClass.setIsChange("3");
                        }
                        fragmentClass.save();
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        MyToast.createToastConfig().showToast(DontPackingActivity.this,json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                isChecked = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("提交", "onErrorResponse: "+error.getMessage() );
                isChecked = true;
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                MyToast.createToastConfig().showToast(DontPackingActivity.this,"服务器正忙，请稍后再试");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("SeedManageViewModels",""+gson.toJson(cummectList));
                // onClick only calls this with a non-empty list, so the first record's filing id
                // is normally used; an empty list sends an empty id.
                if (cummectList.size() > 0) {
                    map.put("UserFilingID","" +cummectList.get(0).getUserFilingID());
                }else {
                    map.put("UserFilingID","");
                }
                map.put("UserInfoID",""+ MyMethod.getUser().getUserInfoID());//用户ID
                map.put("BranchesName",""+ MyMethod.getUser().getEnterprisePersonName());//备案单位名称
                map.put("BranchesCode",""+ MyMethod.getUser().getEnterprisePersonCode());//备案单位code
                // The same region id is also sent below as LinkmanRegionID and
                // AcceptanceCompanyID.
                map.put("LocationsRegionID", ""+MyMethod.getUser().getRegManageRegionID());//区域ID
                map.put("PrincipalName",""+ MyMethod.getUser().getPrincipalName());//负责人名字
                map.put("LinkmanPhone", ""+MyMethod.getUser().getLinkmanPhone());//负责人联系方式
                map.put("LinkmanRegionID", ""+MyMethod.getUser().getRegManageRegionID());//负责人住址区域ID
                map.put("LinkmanDomicile",""+ MyMethod.getUser().getLinkmanDomicile());//负责人地址
                map.put("AcceptanceCompanyID",""+ MyMethod.getUser().getRegManageRegionID());//受理单位ID
                map.put("IsSubmit", IsSubmit);//是否提交    0 否 1 是
                map.put("FilingNumber","");//备案编号
                map.put("FilesValue","");
                map.put("FilesUrl","");
                return map;
            }
        };
        // 将StringRequest的对象添加到RequestQuue里
        request.setTag(this);
        mQueue.add(request);
        mQueue.start();
    }

    /**
     * Resolves a trace link through a GET service, passing host and code as URL-encoded query
     * values. A "200" code yields one record built from the data object, with the variety type id
     * fixed at "2". That record is handed as a one-element JSON array to SeedAdd2Activity under
     * request code 45, the same route getResultDate uses. Other codes show the service's message.
     */
    public void getZhongZiZhongZiData( String traceurl,String tracecode){
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        String theUrl = "http://203.0.113.20:5001/api/register?traceurl="+Uri.encode(traceurl)+"&tracecode="+Uri.encode(tracecode);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, theUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.v(TAG, "getZhongZiZhongZiData>>>" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    // org.json's getString also returns a numeric code as text, so a code sent as
                    // the number 200 still matches here.
                    if ("200".equals(json.getString("code"))) {
                        JSONObject jsonData = json.getJSONObject("data");
                        List<SeedInfo> seedlist = new ArrayList<>();
                        SeedInfo seed = new SeedInfo();
                        seed.setCropID(jsonData.getString("cropID"));
                        seed.setVarietyTypeName(jsonData.getString("varietyTypeName"));
                        seed.setVarietyName(jsonData.getString("varietyName"));
                        seed.setLicenseNo(jsonData.getString("licenseNo"));
                        seed.setCompanyName(jsonData.getString("orgName"));
                        seed.setVarietyTypeID("2");
                        seedlist.add(seed);
                        Intent intent = new Intent(DontPackingActivity.this, SeedAdd2Activity.class);
                        intent.putExtra("getDate", "" + gson.toJson(seedlist));
                        startActivityForResult(intent, 45);
                    } else {
                        MyToast.createToastConfig().showToast(DontPackingActivity.this, json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MyToast.createToastConfig().showToast(DontPackingActivity.this, "服务器正忙，请稍后再试");
            }
        });
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

}
