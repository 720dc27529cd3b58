/*
 * Screen for creating, editing or viewing a branch filing record: the user enters a filing number,
 * verifies it with the server, attaches images, then saves a draft or submits. The launching
 * intent's type extra picks the mode. A new record starts from an empty SeedYanZhen, while the
 * other modes fetch a stored record by its UserFilingID and fill the form from it. Every network
 * call is a Volley POST on the application-wide queue, tagged with this activity so onDestroy can
 * cancel what is still pending. imgList is shared by the grid, the upload callback and the save
 * request, and its last entry is always the add-picture placeholder that new images are inserted
 * in front of.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zx.administrator.seedfilingactivity.Base.ImageYaSuoUtils;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyPhoto;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Base.ThisPermission;
import com.zx.administrator.seedfilingactivity.Class.BranchYanZhen;
import com.zx.administrator.seedfilingactivity.Class.Constant;
import com.zx.administrator.seedfilingactivity.Class.FragmentClass;
import com.zx.administrator.seedfilingactivity.Class.SeedYanZhen;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.MyGridViewAdapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyGridView;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks in onClick; the grid's click and long-click handling lives in
 * anonymous listeners set up in initView.
 */
public class BranchManagerActivity_1 extends Activity implements View.OnClickListener {
    private Gson gson;
    private Button bt_yz;
    private Button bt_save;
    private Button bt_submit;
    private Button every_top_bt;
    private MyGridView mGridView;
    private EditText et_branch_number;
    private LinearLayout ll_show;
    private LinearLayout ll_bt;
    private TextView tv_shangji_name;
    private TextView tv_xuke;
    private TextView tv_address;
    private TextView et_fzr;
    private TextView et_xinyong;
    private TextView tv_name;
    private TextView et_number;
    private TextView et_email;
    /**
     * Receives the verified company name and licence numbers and the picked address; the save
     * request reads from mSeedYanZhen and the user instead, not from this object.
     */
    BranchYanZhen branchYanZhen;
    private User user;
    private RequestQueue mQueue;
    private MyGridViewAdapter adapter;
    private DownloadManager manager;
    /**
     * Entry mode from the launching intent: "13" new, "3" draft box, "1" not uploaded, "2" already
     * uploaded.
     */
    private String type;
    /**
     * Record being edited, created empty for a new entry or replaced by the server copy in
     * getDatasById; showData, the address result, the licence dialog and saveOrSubmit all write to
     * or read from it.
     */
    private SeedYanZhen mSeedYanZhen;
    /**
     * Comma-separated image paths of the loaded record; the "" prefix turns a missing value into
     * the text null, which the loader then checks for.
     */
    String filesUrl = "";
    /**
     * Encoded image from the latest camera, gallery or crop result, sent by cummectPhoto as
     * ImgValues.
     */
    private String imgString = "";
    private String fileString = "";
    /**
     * Record ID passed in by the draft, not-uploaded and uploaded lists; used to load the record
     * and to download its form.
     */
    private String userFilingID;
    private String UserFilingID = "";
    /**
     * Image paths shown in the grid, with the add-picture placeholder kept as the final element.
     */
    private List<String> imgList;
    /**
     * Trimmed filing number captured when verification starts, copied into mSeedYanZhen only once
     * the server confirms it.
     */
    private String branch_number;
    /**
     * Region ID picked in SelectCitiesDialogActivity, stored as the record's acceptance company
     * ID.
     */
    private String branch_address_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_manager1);
        // init must run first: initView builds the adapter from imgList and may start a load that
        // needs gson and the queue.
        init();
        initView();
        // Runs after the views exist; when a stored record is being loaded, its later asynchronous
        // response overwrites these same fields.
        setDate();
    }

    private void initView() {
        et_branch_number = (EditText) findViewById(R.id.et_branch_number);
        bt_yz = (Button) findViewById(R.id.bt_yz);
        ll_show = (LinearLayout) findViewById(R.id.ll_show);
        tv_shangji_name = (TextView) findViewById(R.id.tv_shangji_name);
        tv_xuke = (TextView) findViewById(R.id.tv_xuke);
        tv_address = (TextView) findViewById(R.id.tv_address);
        bt_submit = (Button) findViewById(R.id.branch_submit);
        bt_save = (Button) findViewById(R.id.branch_save);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_xinyong = (TextView) findViewById(R.id.et_xinyong);
        et_fzr = (TextView) findViewById(R.id.et_fzr);
        et_number = (TextView) findViewById(R.id.et_number);
        et_email = (TextView) findViewById(R.id.et_email);
        ll_bt = (LinearLayout) findViewById(R.id.ll_bt_branch);
        //右上角下载按钮
        every_top_bt = (Button) findViewById(R.id.every_top_bt);
        mGridView = (MyGridView) findViewById(R.id.branch_myGridView);
        // The adapter starts with only the placeholder from init, so the grid shows just the add
        // button until images arrive.
        adapter = new MyGridViewAdapter(this, imgList);
        mGridView.setAdapter(adapter);
        //添加图片的监听事件
        //长按可移除
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Archive entries are never removed, and the final position is the placeholder, so
                // only other images go; with [a, b, placeholder] a long press on b leaves [a,
                // placeholder].
                if (!MyString.isRarFile(imgList.get(position))) {
                    if (position == imgList.size() - 1) {
                    } else {
                        imgList.remove(position);
                        adapter.Refersh(imgList);
                    }
                }
                // Returning true consumes the long press so the normal click handler does not also
                // fire.
                return true;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the trailing placeholder opens the picture picker; its result comes back
                // through onActivityResult.
                if (position == imgList.size() - 1) {
                    MyPhoto.addPicture(BranchManagerActivity_1.this);
                } else {
                    //非压缩文件时查看大图
                    if (!MyString.isRarFile(imgList.get(position))) {
                        Intent intent = new Intent(BranchManagerActivity_1.this, ViewPagerActivity.class);
                        //传递GridView中图片的顺序
                        intent.putExtra("position", position);
                        // The cast holds because init creates imgList as an ArrayList.
                        intent.putStringArrayListExtra("intentList", (ArrayList<String>) imgList);
                        startActivity(intent);
                    }
                }
            }
        });
        //根据入口类型加载数据
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        //新建
        if (type.equals("13")) {
            mSeedYanZhen = new SeedYanZhen();
        }
        //草稿箱
        else if (type.equals("3")) {
            //这个UserFilingID草稿箱界面传值过来的
            userFilingID = intent.getStringExtra("UserFilingID");
            getDatasById(userFilingID);
        }
        //未上传页面
        else if (type.equals("1")) {
            userFilingID = intent.getStringExtra("UserFilingID");
            getDatasById(userFilingID);
        }
        //已上传页面，通过ID获取数据然后再赋值
        else if (type.equals("2")) {
            userFilingID = intent.getStringExtra("UserFilingID");
            getDatasById(userFilingID);
            // Uploaded records can't be re-verified; the top download button is shown instead.
            bt_yz.setVisibility(View.INVISIBLE);
            every_top_bt.setVisibility(View.VISIBLE);
        }
        bt_save.setOnClickListener(this);
        bt_yz.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_xuke.setOnClickListener(this);
        bt_submit.setOnClickListener(this);

    }

    private void setDate() {
        // Concatenating with "" turns a null region name into the text null, which is mapped to an
        // empty field here.
        if ("null".equals("" + MyMethod.getUser().getRegionName())) {
            tv_address.setText("");
        } else {
            tv_address.setText(MyMethod.getUser().getRegionName());
        }

        tv_name.setText("" + MyMethod.getUser().getEnterprisePersonName());
        et_xinyong.setText("" + MyMethod.getUser().getEnterprisePersonCode());
        et_fzr.setText("" + MyMethod.getUser().getPrincipalName());
        et_number.setText("" + MyMethod.getUser().getLinkmanPhone());
        et_email.setText("" + MyMethod.getUser().getLinkmanEmail());
    }

    //根据ID获取备案数据
    private void getDatasById(final String userFilingID) {
        String urlbyId = "http://203.0.113.10:8018/NewAPI/GetBranchById.ashx";
        // On code 1 the Data array is mapped to SeedYanZhen objects with Gson and the first
        // becomes mSeedYanZhen; any other code shows the server's message, and parse errors are
        // only logged.
        StringRequest request = new StringRequest(Request.Method.POST, urlbyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.v("SSDSMMCF", "res>>>" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    if ("1".equals(json.getString("code"))) {
                        JSONArray jsonData = json.getJSONArray("Data");
                        JSONObject jsonObject = jsonData.getJSONObject(0);
                        List<SeedYanZhen> mSeedYanZhenList = gson.fromJson(jsonData.toString(), new TypeToken<List<SeedYanZhen>>() {
                        }.getType());
                        mSeedYanZhen = mSeedYanZhenList.get(0);
                        //处理图片
                        filesUrl = "" + mSeedYanZhen.getFilesUrl();
                        // Each path goes in just before the placeholder, so "a.jpg,b.jpg" turns
                        // [placeholder] into [a.jpg, b.jpg, placeholder].
                        if (!TextUtils.isEmpty(filesUrl) && !"null".equals(filesUrl)) {
                            String immgarr[] = filesUrl.split(",");
                            for (int i = 0; i < immgarr.length; i++) {
                                imgList.add(imgList.size() - 1, immgarr[i]);
                            }
                            adapter.Refersh(imgList);
                        }
                        //赋值
                        et_branch_number.setText("" + mSeedYanZhen.getFilingNumber());
                        tv_xuke.setText("" + mSeedYanZhen.getDegBusinessLicenseNumbers());
                        tv_shangji_name.setText("" + mSeedYanZhen.getDegBranchesName());
                        // The contact fields come from the logged-in user, not from the loaded
                        // record.
                        tv_address.setText("" + user.getRegionName());
                        tv_name.setText("" + user.getEnterprisePersonName());
                        et_xinyong.setText("" + user.getEnterprisePersonCode());
                        et_fzr.setText("" + user.getPrincipalName());
                        et_number.setText("" + user.getLinkmanPhone());
                        et_email.setText("" + user.getLinkmanEmail());
                        // Shows the verified-details section and the save/submit row; for uploaded
                        // records the row is hidden again right after.
                        ll_show.setVisibility(View.VISIBLE);
                        ll_bt.setVisibility(View.VISIBLE);
                        if (type.equals("2")) {
                            ll_bt.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        MyToast.createToastConfig().showToast(BranchManagerActivity_1.this, "" + json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserFilingID", userFilingID);
                return map;
            }
        };
        // The tag lets onDestroy cancel this request if the screen closes before it answers.
        request.setTag(this);
        mQueue.add(request);
        mQueue.start();
    }

    private void init() {
        // Gson and the request queue are shared application-wide instances rather than created per
        // screen.
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        branchYanZhen = new BranchYanZhen();
        user = MyMethod.getUser();
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        imgList = new ArrayList<>();
        // This placeholder must stay last: the grid treats the final position as the add button
        // and inserts every new image before it.
        imgList.add("/upload/useridcard/img_addd.png");
        // Sets the screen title with a download label for the top-right button.
        MyMethod.setTitle(this, getResources().getString(R.string.bt_item_branch), "备案单下载", this);
    }

    //核对完Seed后
    private void showData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Verification returns Data as a single object, unlike the record loader's array,
            // carrying CompanyName and LinceceNos.
            if ("1".equals(json.getString("code"))) {
                JSONObject jsonData = json.getJSONObject("Data");
                String name = jsonData.getString("CompanyName");
                String xuke = jsonData.getString("LinceceNos");
                //核对完Seed记录返回的数据
                branchYanZhen.setCompanyName(name);
                branchYanZhen.setLinceceNos(xuke);
                //用来记录数据
                mSeedYanZhen.setDegBranchesName(name);
                mSeedYanZhen.setDegBusinessLicenseNumbers(xuke);
                // Uses the number captured when the check started, so later edits to the field are
                // not recorded until verified again.
                mSeedYanZhen.setFilingNumber("" + branch_number);

                //赋值
                tv_shangji_name.setText("" + name);
                tv_xuke.setText("" + xuke);
                // Long licence lists are cut to one line here; tapping the field shows the full
                // text in a dialog.
                tv_xuke.setSingleLine();
                tv_name.setText(user.getEnterprisePersonName());
                et_xinyong.setText(user.getEnterprisePersonCode());
                et_fzr.setText(user.getPrincipalName());
                et_number.setText(user.getLinkmanPhone());
                et_email.setText(user.getLinkmanEmail());
                ll_show.setVisibility(View.VISIBLE);
                ll_bt.setVisibility(View.VISIBLE);
            } else {
                MyToast.createToastConfig().showToast(this, "" + json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission answers are handed to ThisPermission, which handles the runtime permission
        // requests.
        ThisPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity so no callback touches the views after
        // destruction.
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.branch_save:
                // "0" saves a draft and "1" submits; the value is sent as IsSubmit and later
                // decides the local status.
                saveOrSubmit("0");
                break;
            case R.id.branch_submit:
                saveOrSubmit("1");
                break;
            //核对Seed验证
            case R.id.bt_yz:
                // Verification only starts when the filing number field is not empty.
                if (TextUtils.isEmpty(et_branch_number.getText())) {
                    MyToast.createToastConfig().showToast(this, "您输入的流水号为空");
                } else {
                    branch_number = et_branch_number.getText().toString().trim();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:8018/NewAPI/GetNumBranch.ashx", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            showData(s);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<String, String>();
                            // The server checks the filing number against the logged-in user's
                            // UserInfoID.
                            map.put("UserInfoID", MyMethod.getUser().getUserInfoID());
                            map.put("FilingNumber", branch_number);
                            return map;
                        }
                    };
                    stringRequest.setTag(this);
                    mQueue.add(stringRequest);
                    mQueue.start();
                }
                break;
            case R.id.every_top_bt:
                // Download needs a loaded record; it passes the ID from the intent together with
                // the record's filing number.
                if (mSeedYanZhen != null) {
                    MyMethod.downLoadWord(this, userFilingID, mSeedYanZhen.getFilingNumber(), mQueue);
                }

                break;
            case R.id.tv_xuke:
                // Shows the full licence numbers that the single-line field may cut off.
                new AlertDialog.Builder(this).setMessage("" + mSeedYanZhen.getDegBusinessLicenseNumbers()).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择地址
        if (requestCode == 102 && resultCode == SelectCitiesDialogActivity.SELECT_CITY) {
            tv_address.setText(data.getStringExtra("address"));
            branchYanZhen.setAddress(data.getStringExtra("address"));
            branch_address_id = data.getStringExtra("ID");
            mSeedYanZhen.setAcceptanceCompanyID(branch_address_id);
        }
        // Photo results are handled independently of the address check above, each ending in an
        // upload through cummectPhoto.
        switch (requestCode) {
            case Constant.PHOTO_REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    //对照片进行压缩
                    ImageYaSuoUtils.getSmallBitmap(BranchManagerActivity_1.this, MyString.getOutFileUri(BranchManagerActivity_1.this).getPath());
                    imgString = ImageYaSuoUtils.getImage(BranchManagerActivity_1.this);
                    cummectPhoto();
                }
                break;
            case Constant.PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK && data != null) {
                    Uri originalUri = data.getData();
                    // Gallery results give a content URI that is resolved to a file path before
                    // the same shrink-and-encode step.
                    ImageYaSuoUtils.getSmallBitmap(this, ImageYaSuoUtils.getPhotoPath(this, originalUri));
                    imgString = ImageYaSuoUtils.getImage(this);
                    cummectPhoto();
                }
                break;
            case Constant.PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK && data != null) {
                    // The crop tool writes to a fixed file; if nothing decodes from it, the user
                    // is asked to add the picture again.
                    Bitmap bitmap = BitmapFactory.decodeFile(MyString.getCutFileUri(BranchManagerActivity_1.this).getPath());
                    if (bitmap != null) {
                        imgString = MyPhoto.convertIconToString(bitmap);
                        cummectPhoto();
                    } else {
                        Toast.makeText(this, "添加失败请重新添加", Toast.LENGTH_SHORT).show();
                    }
                    imgString = MyPhoto.convertIconToString(bitmap);
                }
                break;
        }
    }

    private void saveOrSubmit(final String submitType) {
        // Checks run in order and only the first empty field is reported; nothing is sent until
        // all four hold text.
        if (TextUtils.isEmpty(et_xinyong.getText())) {
            MyToast.createToastConfig().showToast(this, "统一社会信用代码不能为空");
        } else if (TextUtils.isEmpty(et_fzr.getText())) {
            MyToast.createToastConfig().showToast(this, "负责人不能为空");
        } else if (TextUtils.isEmpty(et_number.getText())) {
            MyToast.createToastConfig().showToast(this, "联系方式不能为空");
        } else if (TextUtils.isEmpty(et_email.getText())) {
            MyToast.createToastConfig().showToast(this, "邮箱不能为空");
        } else {
            String urlSubmit = "http://203.0.113.10:8018/NewAPI/SubmitBranch.ashx";
            StringRequest stringRequest_submit = new StringRequest(Request.Method.POST, urlSubmit, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // Only code 1 records the local status, returns RESULT_OK to the caller
                        // and closes the screen.
                        if (json.getString("code").equals("1")) {

                            //保存后状态为2，提交后状态为3
                            FragmentClass fragmentClass = new FragmentClass();
                            // A saved draft is recorded as status 2 and a submission as status 3.
                            if ("0".equals(submitType)) {
                                fragmentClass.setIsChange("2");
                            } else {
                                fragmentClass.setIsChange("3");
                            }
                            fragmentClass.save();
                            setResult(RESULT_OK);
                            finish();
                        }
                        // The server message is shown for every code, so failures explain
                        // themselves to the user.
                        MyToast.createToastConfig().showToast(BranchManagerActivity_1.this, "" + json.getString("message"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network failures leave the screen open so the user can try again.
                    MyToast.createToastConfig().showToast(BranchManagerActivity_1.this, "网络连接较慢，请稍后重试");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    // Company and contact values come from the logged-in user; filing number and
                    // licence numbers come from the verified record.
                    map.put("BranchesName", user.getEnterprisePersonName());
                    map.put("BranchesCode", user.getEnterprisePersonCode());
                    map.put("LinkmanRegionID", user.getRegManageRegionID());
                    map.put("LinkmanDomicile", user.getLinkmanDomicile());
                    map.put("LocationsRegionID", user.getRegManageRegionID());
                    map.put("PrincipalName", user.getPrincipalName());
                    map.put("LinkmanPhone", user.getLinkmanPhone());
                    map.put("FilingNumber", mSeedYanZhen.getFilingNumber());
                    map.put("DegBusinessLicenseNumbers", "" + mSeedYanZhen.getDegBusinessLicenseNumbers());
                    // Only the not-uploaded mode sends the record's own acceptance company ID; a
                    // new record or draft sends the user's region ID, e.g. type "3" sends
                    // RegManageRegionID.
                    if (type.equals("1") || submitType.equals("2")) {
                        map.put("AcceptanceCompanyID", "" + mSeedYanZhen.getAcceptanceCompanyID());
                    } else {
                        map.put("AcceptanceCompanyID", user.getRegManageRegionID());
                    }
                    map.put("UserInfoID", user.getUserInfoID());
                    map.put("FilesValue", "");
                    // The image field is built from the whole grid list by MyString.getUrlStr.
                    map.put("FilesUrl", MyString.getUrlStr(imgList));
                    map.put("IsSubmit", submitType);
                    return map;
                }
            };
            stringRequest_submit.setTag(this);
            mQueue.add(stringRequest_submit);
            mQueue.start();
        }


    }

    //上传照片
    private void cummectPhoto() {
        // The progress dialog stays up until the upload answers or fails.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        String theUrl = "http://203.0.113.10:8018/NewAPI/UploadImgs.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("InFoSS", ">>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.getString("code"))) {
                        String fileUrl = json.getString("Data");
                        // The returned path goes in just before the placeholder, so [a,
                        // placeholder] becomes [a, new, placeholder].
                        imgList.add(imgList.size() - 1, fileUrl);
                        adapter.Refersh(imgList);
                        // The adapter is refreshed and attached again so the grid redraws with the
                        // new image.
                        mGridView.setAdapter(adapter);
                        MyToast.createToastConfig().showToast(BranchManagerActivity_1.this, "" + json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the try block, so bad JSON or a non-1 code still closes the
                // dialog.
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                MyToast.createToastConfig().showToast(BranchManagerActivity_1.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The "" prefix sends the text null if no image string was produced.
                map.put("ImgValues", "" + imgString);
                return map;
            }
        };
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();

    }

}
