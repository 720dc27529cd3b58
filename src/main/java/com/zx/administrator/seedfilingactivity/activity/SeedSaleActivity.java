/*
 * Shows one filing record and lets the user choose which of its items to save as a draft or
 * submit, along with a set of attached images. The record comes from one of two POST lookups: by
 * the UserFilingID passed in the Intent, or by a number the user types. Either lookup fills
 * mSeedYanZhen, the item list and checkList, and also the image grid when loading by ID. Picked or
 * captured photos are uploaded one at a time, and the returned URL is added to imgList.
 * saveOrsubmit then sends the checked items' remarks, the user's profile fields and the joined
 * image URLs in one request, and closes with RESULT_OK when the server returns code "1".
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.zx.administrator.seedfilingactivity.Class.Constant;
import com.zx.administrator.seedfilingactivity.Class.FragmentClass;
import com.zx.administrator.seedfilingactivity.Class.Remark;
import com.zx.administrator.seedfilingactivity.Class.SeedListInfo;
import com.zx.administrator.seedfilingactivity.Class.SeedYanZhen;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.ListViewSeedAdapter;
import com.zx.administrator.seedfilingactivity.adapter.MyGridViewAdapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyGridView;
import com.zx.administrator.seedfilingactivity.view.MyListView;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the lookup button, the top-bar button and the save
 * and submit buttons, and onClick dispatches on the view id.
 */
public class SeedSaleActivity extends Activity implements View.OnClickListener {

    private EditText et_sale_branch_number;
    private Button bt_sale_yz;
    private MyListView lv_sale_yz;
    /**
     * Holds one row per item of the loaded record and is the backing list of listAdapter, so it
     * must be refreshed through the adapter after each change.
     */
    private List<SeedListInfo> myList;
    private ListViewSeedAdapter listAdapter;
    private LinearLayout ll_show, ll_bt;
    private RequestQueue mQueue;
    private TextView tv_shangjiName, tv_address;
    private String sale_number;
    private Button bt_load, bt_sale_submit, bt_sale_save;
    /**
     * The last record returned by either lookup; saveOrsubmit and the top-bar download read it, so
     * both need a successful lookup first.
     */
    private SeedYanZhen mSeedYanZhen;
    /**
     * Read from the Intent extra "type"; "1", "2" and "3" load by ID, and "11" waits for the user
     * to enter a number, and the value also decides the visible buttons and the ID mapping in
     * saveOrsubmit.
     */
    private String type;
    String filesUrl = "";
    private Gson gson;
    private String TAG = "SeedSaleActivity";
    private String mSeedManageFilingID;
    private StringBuffer sId;
    /**
     * The rows currently ticked, kept in step with each row's own checked flag by the list click
     * handler and by the two loaders; saveOrsubmit refuses to run while it is empty.
     */
    private List<SeedListInfo> checkList;
    private SeedListInfo mSeedListInfo;
    private MyGridView mGridView;
    private MyGridViewAdapter gridAdapter;
    /**
     * Image paths for the grid, whose last element is always the add-picture entry; new URLs are
     * inserted just before it, at size() - 1.
     */
    private List<String> imgList;
    private String userFilingID;
    /**
     * The encoded image produced in onActivityResult, which cummectPhoto sends as ImgValues, so it
     * must be set before each upload starts.
     */
    private String imgString = "";
    private String sale_address_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_sales);

        init();
        initView();
    }

    /**
     * Reuses the Gson instance and the request queue kept on the application, so requests from
     * this screen share the app-wide queue.
     */
    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        checkList = new ArrayList<>();
        sId = new StringBuffer();
        myList = new ArrayList<>();
        imgList = new ArrayList<>();
        // Seeds the grid with the add entry, so imgList is never empty and the size() - 1 checks
        // in the grid handlers always point at it.
        imgList.add("/upload/useridcard/img_addd.png");
        MyMethod.setTitle(this, getResources().getString(R.string.bt_item_jingying), "备案单下载", this);
    }


    private void initView() {
        et_sale_branch_number = (EditText) findViewById(R.id.et_sale_branch_number);
        bt_sale_yz = (Button) findViewById(R.id.bt_sale_yz);
        lv_sale_yz = (MyListView) findViewById(R.id.lv_pending_sale);
        listAdapter = new ListViewSeedAdapter(this, myList);
        lv_sale_yz.setAdapter(listAdapter);
        ll_show = (LinearLayout) findViewById(R.id.ll_sale_show);
        tv_shangjiName = (TextView) findViewById(R.id.sale_shangji_name);
        tv_address = (TextView) findViewById(R.id.tv_sale_address);
        bt_sale_submit = (Button) findViewById(R.id.sale_submit);
        bt_sale_save = (Button) findViewById(R.id.sale_save);
        ll_bt = (LinearLayout) findViewById(R.id.ll_bt);

        bt_load = (Button) findViewById(R.id.every_top_bt);
        mGridView = (MyGridView) findViewById(R.id.sales_myGridView);
        gridAdapter = new MyGridViewAdapter(this, imgList);
        mGridView.setAdapter(gridAdapter);
        //长按删除
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the add entry and is never removed; entries for which
                // MyString.isRarFile returns true also stay.
                if (!MyString.isRarFile(imgList.get(position)) && position != imgList.size()
                        - 1) {
                    //从集合中移除，刷新GridView
                    imgList.remove(position);
                    gridAdapter.Refersh(imgList);
                }

                return true;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell opens the picture chooser; any other cell that isRarFile rejects
                // opens the pager at that position. The pager is given the whole list, add entry
                // included.
                if (position == imgList.size() - 1) {//添加图片
                    MyPhoto.addPicture(SeedSaleActivity.this);
                } else if (!MyString.isRarFile(imgList.get(position))) {
                    Intent intent = new Intent(SeedSaleActivity.this, ViewPagerActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("intentList", (ArrayList<String>) imgList);
                    startActivity(intent);
                }
            }
        });
        // Only types "1", "2" and "3" trigger the load by ID; "11" and any other value leave the
        // form empty until the user runs the number lookup.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        System.out.println(type);
        if (!type.equals("11")) {
            if (type.equals("3")) {
                userFilingID = intent.getStringExtra("UserFilingID");
                getDatasById(userFilingID);
            } else if (type.equals("1")) {
                userFilingID = intent.getStringExtra("UserFilingID");
                getDatasById(userFilingID);
            } else if (type.equals("2")) {
                userFilingID = intent.getStringExtra("UserFilingID");
                getDatasById(userFilingID);
                // For type "2" the lookup button is hidden and the top-bar download button is
                // shown in its place; the save and submit bar is hidden again once the data
                // arrives.
                bt_sale_yz.setVisibility(View.INVISIBLE);
                bt_load.setVisibility(View.VISIBLE);
            }
        }
        bt_sale_yz.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        bt_sale_save.setOnClickListener(this);
        bt_sale_submit.setOnClickListener(this);

        // Tapping a row flips both its checkbox and the SeedListInfo flag, and adds or removes it
        // in checkList. The contains() guard prevents removing a row that is not in the list, and
        // the checked flag keeps a row from being added twice.
        lv_sale_yz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SeedListInfo listInfo = (SeedListInfo) lv_sale_yz.getItemAtPosition(position);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_sale);
                if (listInfo.isChecked()) {//是否已经被选中 true  取消并且 false
                    if (checkList.contains(listInfo)) {//判断是否存在
                        checkList.remove(listInfo);
                    }
                    checkBox.setChecked(false);
                    listInfo.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                    listInfo.setChecked(true);
                    checkList.add(listInfo);
                }
            }
        });
    }

    //按id获取备案信息
    private void getDatasById(final String userFilingID) {
        // Posts UserFilingID and, on code "1", fills the number field, the names, the image grid
        // and the item list from the first record. Rows are appended to the existing lists without
        // clearing them; initView calls this once.
        String urlbyId = "http://203.0.113.10:8018/NewAPI/GetOperateById.ashx";
        StringRequest request = new StringRequest(Request.Method.POST, urlbyId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.v("CMODMC", ">>>" + s);
                        try {
                            JSONObject json = new JSONObject(s);
                            if ("1".equals(json.getString("code"))) {
                                JSONArray jsonData = json.getJSONArray("Data");
                                // Throws when Data is an empty array; the catch below swallows it,
                                // so no views change and ll_show stays hidden.
                                jsonData.getJSONObject(0);
                                List<SeedYanZhen> mSeedYanZhenList = gson.fromJson(jsonData.toString(), new TypeToken<List<SeedYanZhen>>() {
                                }.getType());
                                mSeedYanZhen = mSeedYanZhenList.get(0);
                                //加载图片
                                filesUrl = "" + mSeedYanZhen.getFilesUrl();
                                if (!TextUtils.isEmpty(filesUrl) && !"null".equals(filesUrl)) {
                                    String[] imgArr = filesUrl.split(",");
                                    for (int i = 0; i < imgArr.length; i++) {
                                        // Each comma-separated path goes in just before the add
                                        // entry, so "a.jpg,b.jpg" turns [add] into [a.jpg, b.jpg,
                                        // add].
                                        imgList.add(imgList.size() - 1, MyString.hideNull(imgArr[i]));
                                    }
                                    gridAdapter.Refersh(imgList);
                                }
                                et_sale_branch_number.setText(mSeedYanZhen.getFilingNumber());
                                tv_shangjiName.setText(mSeedYanZhen.getDegBranchesName());
                                tv_address.setText("" + mSeedYanZhen.getDegBranchesNameCode());
                                List<SeedYanZhen.SeedManageViewModelsBean> mSeedManageViewModels = mSeedYanZhen.getSeedManageViewModels();
                                for (int i = 0; i < mSeedManageViewModels.size(); i++) {
                                    SeedYanZhen.SeedManageViewModelsBean seedManageViewModelsBean = mSeedManageViewModels.get(i);
                                    SeedListInfo seedListInfo = new SeedListInfo();
                                    // The status is compared as text. "0" adds an unticked row,
                                    // "1" or "2" adds a ticked row that also joins checkList, and
                                    // any other value, null included, is skipped. For example,
                                    // statuses 0, 2, 5 give two rows, one of them ticked.
                                    if (("" + seedManageViewModelsBean.getAbleStatus()).equals("0")) {//是 0  1 2
                                        seedListInfo.setChecked(false);
                                        seedListInfo.setModelsBean(seedManageViewModelsBean);
                                        myList.add(seedListInfo);
                                    } else if (("" + seedManageViewModelsBean.getAbleStatus()).equals("1") || ("" + seedManageViewModelsBean.getAbleStatus()).equals("2")) {
                                        seedListInfo.setChecked(true);
                                        seedListInfo.setModelsBean(seedManageViewModelsBean);
                                        myList.add(seedListInfo);
                                        //添加到对勾的集合中
                                        checkList.add(seedListInfo);
                                    }
                                }
                                listAdapter.Refersh(myList);
                                ll_show.setVisibility(View.VISIBLE);
                                // Types "1" and "3" show the save and submit bar, while type "2"
                                // keeps it hidden, which makes the record read-only apart from the
                                // download.
                                if ("1".equals(type) || "3".equals(type)) {
                                    ll_bt.setVisibility(View.VISIBLE);
                                } else if ("2".equals(type)) {
                                    ll_bt.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // A code other than "1" shows the server's message text as a
                                // toast.
                                MyToast.createToastConfig().showToast(SeedSaleActivity.this, "" + json.getString("message"));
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
                Map<String, String> map = new HashMap<>();
                map.put("UserFilingID", userFilingID);
                return map;
            }
        };

        // Tagging the request with the activity lets onDestroy cancel it along with every other
        // request started here.
        request.setTag(this);
        mQueue.add(request);
        mQueue.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed to ThisPermission, which handles the permission requests
        // made for picking or taking photos.
        ThisPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request this screen adds is tagged with this, so a response cannot arrive after
        // the activity is gone.
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sale_yz: {
                // An empty number field shows a toast and leaves the switch before any request is
                // built.
                if (TextUtils.isEmpty(et_sale_branch_number.getText())) {
                    MyToast.createToastConfig().showToast(this, "您输入的流水号为空");
                    break;
                }
                //通过流水号查询信息
                sale_number = et_sale_branch_number.getText().toString().trim();
                String url = "http://203.0.113.10:8018/NewAPI/GetNumOperate.ashx";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                Log.v(TAG, ">>>>" + s);
                                // The raw response is logged and then parsed by showData on the
                                // main thread.
                                showData(s);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MyToast.createToastConfig().showToast(SeedSaleActivity.this, "网络连接较慢，请稍后重试");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = new HashMap<>();
                        // The current user's UserInfoID is sent along with the trimmed number,
                        // which is kept in sale_number for getParams to read when the request is
                        // sent.
                        map.put("UserInfoID", MyMethod.getUser().getUserInfoID());
                        map.put("FilingNumber", sale_number);
                        return map;
                    }
                };
                stringRequest.setTag(this);
                mQueue.add(stringRequest);
                mQueue.start();
                break;
            }
            case R.id.every_top_bt:
                // The download needs the filing number from a loaded record, so the button does
                // nothing until one of the lookups has succeeded.
                if (mSeedYanZhen != null) {
                    MyMethod.downLoadWord(this, userFilingID, mSeedYanZhen.getFilingNumber(), mQueue);
                }
                break;
            case R.id.sale_save:
                // Save and submit share one request and differ only in the IsSubmit flag, "0" for
                // save and "1" for submit.
                saveOrsubmit("0");
                break;
            case R.id.sale_submit:
                saveOrsubmit("1");
                break;
        }
    }

    private void showData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Parsing follows the same steps as getDatasById, so an empty Data array throws and is
            // caught, and the screen stays unchanged.
            if ("1".equals(json.getString("code"))) {
                JSONArray jsonData = json.getJSONArray("Data");
                jsonData.getJSONObject(0);
                List<SeedYanZhen> mSeedYanZhenList = gson.fromJson(jsonData.toString(),
                        new TypeToken<List<SeedYanZhen>>() {
                        }.getType());
                mSeedYanZhen = mSeedYanZhenList.get(0);
                tv_shangjiName.setText(mSeedYanZhen.getDegBranchesName());
                tv_address.setText("" + mSeedYanZhen.getDegBranchesNameCode());
                List<SeedYanZhen.SeedManageViewModelsBean> mSeedManageViewModels = mSeedYanZhen
                        .getSeedManageViewModels();
                // A new lookup replaces any previous record. All rows start unticked and checkList
                // is emptied, so ticks from an earlier lookup cannot be submitted.
                myList.clear();
                checkList.clear();
                for (int i = 0; i < mSeedManageViewModels.size(); i++) {
                    myList.add(new SeedListInfo(false, mSeedManageViewModels.get(i)));
                }
                listAdapter.Refersh(myList);
                ll_show.setVisibility(View.VISIBLE);
                ll_bt.setVisibility(View.VISIBLE);
            } else {
                MyToast.createToastConfig().showToast(SeedSaleActivity.this, "" + json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constant.PHOTO_REQUEST_CAMERA:
                //拍完照之后返回
                if (resultCode == RESULT_OK) {
                    // Camera case: the photo is read back from the output file path and passed
                    // through ImageYaSuoUtils, and the result becomes imgString for upload.
                    ImageYaSuoUtils.getSmallBitmap(this, MyString.getOutFileUri(this).getPath());
                    imgString = ImageYaSuoUtils.getImage(this);
                    cummectPhoto();
                }
                break;
            case Constant.PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    // Gallery case: the chosen Uri is turned into a file path before the same
                    // compress-and-upload steps as the camera case.
                    ImageYaSuoUtils.getSmallBitmap(this, ImageYaSuoUtils.getPhotoPath(this, uri));
                    imgString = ImageYaSuoUtils.getImage(this);
                    cummectPhoto();
                }
                break;
            case Constant.PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK && data != null) {
                    // Crop case: the cropped file is decoded directly. A null bitmap shows a toast
                    // and skips the upload.
                    Bitmap bitmap = BitmapFactory
                            .decodeFile(MyString.getCutFileUri(this).getPath());
                    if (bitmap != null) {
                        imgString = MyPhoto.convertIconToString(bitmap);
                        cummectPhoto();
                    } else {
                        MyToast.createToastConfig().showToast(this, "添加失败请重新添加");
                    }
                }
                break;
        }
    }

    //判定是否能够提交
    public void saveOrsubmit(final String isSubmit) {
        // At least one ticked row is required. Otherwise only a toast is shown and no request is
        // sent.
        if (checkList.size() == 0) {
            MyToast.createToastConfig().showToast(this, "请选择品种信息");
        } else {
            List<Remark> searList = new ArrayList<>();
            List<Remark> list = listAdapter.getRemarks();
            // Collects the remark for each ticked row by matching its SeedManageFilingID against
            // the remark keys from the adapter. Unticked rows' remarks are left out, and a ticked
            // row with no matching remark adds nothing.
            for (int i = 0; i < checkList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (checkList.get(i).getModelsBean().getSeedManageFilingID().equals(list
                            .get(j).getKey())) {
                        searList.add(list.get(j));
                    }
                }
            }
            //提交保存
            String urlSave = "http://203.0.113.10:8018/NewAPI/SubmitOperate.ashx";
            StringRequest stringRequest_save = new StringRequest(Request.Method.POST, urlSave,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject json = new JSONObject(s);
                                // On success a FragmentClass record is saved with "2" after a save
                                // or "3" after a submit, before the activity returns RESULT_OK and
                                // finishes.
                                if ("1".equals(json.getString("code"))) {
                                    FragmentClass fragmentClass = new FragmentClass();
                                    if ("0".equals(isSubmit)) {
                                        fragmentClass.setIsChange("2");
                                    } else {
                                        fragmentClass.setIsChange("3");
                                    }
                                    fragmentClass.save();
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    MyToast.createToastConfig().showToast(SeedSaleActivity.this,
                                            "" + json.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MyToast.createToastConfig().showToast(SeedSaleActivity.this, "网络连接较慢，请稍后重试");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    User user = MyMethod.getUser();
                    // Type "1" sends the record's two filing IDs as they are. Types "11" and "3"
                    // swap them, so the record's UpUserFilingID goes out as UserFilingID and its
                    // UserFilingID goes out as UpUserFilingID.
                    if ("1".equals(type)) {
                        map.put("UserFilingID", "" + mSeedYanZhen.getUserFilingID());
                        map.put("UpUserFilingID", "" + mSeedYanZhen.getUpUserFilingID());
                    } else if ("11".equals(type) || "3".equals(type)) {
                        map.put("UserFilingID", "" + mSeedYanZhen.getUpUserFilingID());
                        map.put("UpUserFilingID", "" + mSeedYanZhen.getUserFilingID());
                    }
                    // The matched remarks go to the server as one JSON array string under Addids.
                    map.put("Addids", "" + gson.toJson(searList));
                    // The same region ID from the user profile is used for the acceptance, linkman
                    // and location region fields.
                    map.put("AcceptanceCompanyID", "" + user.getRegManageRegionID());
                    map.put("LinkmanRegionID", "" + user.getRegManageRegionID());
                    map.put("LinkmanDomicile", "" + user.getLinkmanDomicile());
                    map.put("PrincipalName", "" + user.getPrincipalName());
                    map.put("LinkmanPhone", "" + user.getLinkmanPhone());
                    map.put("LocationsRegionID", "" + user.getRegManageRegionID());
                    map.put("DegBranchesName", "" + mSeedYanZhen.getDegBranchesName());
                    map.put("DegBranchesNameCode", "" + mSeedYanZhen.getDegBranchesNameCode());
                    map.put("BranchesName", "" + mSeedYanZhen.getBranchesName());
                    map.put("BranchesCode", "" + mSeedYanZhen.getBranchesCode());
                    map.put("UserInfoID", "" + user.getUserInfoID());
                    map.put("UserID", "" + user.getUserID());
                    map.put("FilingNumber", mSeedYanZhen.getFilingNumber());
                    map.put("FilesValue", "");
                    // The grid list, add entry included, is turned into one string by
                    // MyString.getUrlStr and sent as FilesUrl.
                    String urls = MyString.getUrlStr(imgList);
                    map.put("FilesUrl", urls);
                    map.put("IsSubmit", isSubmit);

                    return map;
                }
            };

            stringRequest_save.setTag(this);
            mQueue.add(stringRequest_save);
            mQueue.start();
        }
    }

    //拿到图片字符串上传
    private void cummectPhoto() {
        // The dialog is closed on every path: after the success listener's try/catch, even when
        // parsing fails, and in the error listener.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        String theUrl = "http://203.0.113.10:8018/NewAPI/UploadImgs.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("InFoSS", ">>>" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("1".equals(json.getString("code"))) {
                                String fileUrl = json.getString("Data");
                                // The server returns the stored path in Data, and it is inserted
                                // just before the add entry so that entry stays last.
                                imgList.add(imgList.size() - 1, fileUrl);
                                gridAdapter.Refersh(imgList);
                                // The adapter is set on the grid again after the refresh so the
                                // grid redraws with the new image.
                                mGridView.setAdapter(gridAdapter);
                            } else {
                                MyToast.createToastConfig().showToast(SeedSaleActivity.this,
                                        "" + json.getString("message"));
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
                MyToast.createToastConfig().showToast(SeedSaleActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Sends whatever imgString holds at send time. The "" prefix turns a null value
                // into the text "null".
                map.put("ImgValues", "" + imgString);
                return map;
            }
        };
        stringRequest.setTag(this);
        // add the request object to the queue to be executed
        mQueue.add(stringRequest);
        mQueue.start();
    }


}
