/*
 * Lets the user look up a seed production filing by its number, tick the seed entries to include,
 * attach images, pick land plots in an embedded fragment, and then save or submit the filing to
 * the server. The intent's "type" extra decides the start: types "1", "2" and "3" load an existing
 * record through getDatasById, while any other value waits for the user to press the verify
 * button, which runs showSearchIdData. Both paths fill mProductionInfos, mOrderList and checkList
 * and open the land fragment, and saveOrsubmit later reads all of them. imgList always ends with a
 * placeholder "add" entry, and every uploaded or loaded image is inserted before it. All requests
 * are tagged with the activity, so onDestroy can cancel them together.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.zx.administrator.seedfilingactivity.Class.Constant;
import com.zx.administrator.seedfilingactivity.Class.FragmentClass;
import com.zx.administrator.seedfilingactivity.Class.ProListInfo;
import com.zx.administrator.seedfilingactivity.Class.ProductionInfos;
import com.zx.administrator.seedfilingactivity.Class.Remark;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.ListViewProAdapter;
import com.zx.administrator.seedfilingactivity.adapter.MyGridViewAdapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.land.LandProductChoiceFragment;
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
 * Handles clicks for the verify, save, submit and export buttons, and receives the land plot
 * chosen in LandProductChoiceFragment through onlandChoiceFragmentCallBack.
 */
public class ProductionActivity extends AppCompatActivity implements View.OnClickListener, LandProductChoiceFragment.landChoiceFragmentListener {

    private LinearLayout ll_show;

    /**
     * Holds the same ProListInfo objects that sit in mOrderList; saveOrsubmit matches them to the
     * adapter's remarks by seed production filing ID.
     */
    private List<ProListInfo> checkList;// 存储勾选了的数据；
    private ListViewProAdapter listOrderAdapter;
    /**
     * The adapter is built over this list instance, so code clears or refills it and then calls
     * Refersh to redraw.
     */
    private List<ProListInfo> mOrderList;

    private EditText et_pro_branch_number;
    private MyListView lv_pro_yz;
    private TextView tv_shangjiName;
    private TextView tv_address;
    private Button pro_save, pro_submit;
    String pro_address_id = "";
    private LinearLayout ll_bt_pro;
    private Button bt_load;//导出word
    private StringBuffer sId;
    private MyGridViewAdapter mFileAdapter;//附件信息
    private MyGridView mFileGridView;
    /**
     * The last entry is always the placeholder "add" image: clicking the last position opens the
     * picker, long-click deletion skips it, and new URLs go in at size() - 1.
     */
    private List<String> imgList;//附件集合信息
    private Button bt_pro_yz;
    private Gson gson;
    private RequestQueue mQueue;
    /**
     * Encoded image from the most recent camera, gallery or crop result; cummectPhoto's getParams
     * reads it when the upload is sent.
     */
    private String imgString = "";
    private String branch_number;
    /**
     * Comma-separated attachment URLs from a loaded record; because it is built with + "", a null
     * value becomes the text "null".
     */
    private String filesUrl = "";
    private ProductionInfos mProductionInfos;
    /**
     * Decides which record is loaded, whether the form can be edited, and which ID pair
     * saveOrsubmit sends.
     */
    private String type;
    private String userFilingID;
    private String mSeedManageFilingID = "";
    private LandProductChoiceFragment landProductChoiceFragment;
    /**
     * Set from the loaded record's plots in showLocationFragment and replaced by the fragment
     * callback; sent as LandName when saving.
     */
    private String choiceLandName;//fragment选择的地块名称
    /**
     * Comma-separated region IDs, kept in the same order as choiceLandName and sent as
     * LandRegionIDs.
     */
    private String choiceLandRegion;//fragment选择的地块区域ID
    private static final String TAG = "ProductionActivity";
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production);
        // init must run before initView because initView builds its adapters over the lists that
        // init creates.
        init();
        initView();
    }


    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        checkList = new ArrayList<>();
        sId = new StringBuffer();
        imgList = new ArrayList<>();
        mOrderList = new ArrayList<>();
        // Seeds the trailing placeholder entry, so imgList is never empty and its last position
        // works as the add button.
        imgList.add("/upload/useridcard/img_addd.png");
        MyMethod.setTitle(this, getResources().getString(R.string.bt_item_shengchan), "备案单下载", this);

    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scroll);
        // Scrolls to the top so the form starts at its first field.
        scrollView.smoothScrollTo(0, 0);
        et_pro_branch_number = (EditText) findViewById(R.id.et_pro_branch_number);
        bt_pro_yz = (Button) findViewById(R.id.bt_pro_yz);

        //列表控件
        lv_pro_yz = (MyListView) findViewById(R.id.lv_pro);
        listOrderAdapter = new ListViewProAdapter(this, mOrderList);
        lv_pro_yz.setAdapter(listOrderAdapter);


        /**前端赋值*/
        //隐藏控件
        ll_show = (LinearLayout) findViewById(R.id.ll_proe_show);
        //上级单位名称
        tv_shangjiName = (TextView) findViewById(R.id.pro_shangji_name);
        tv_address = (TextView) findViewById(R.id.tv_pro_address);
        pro_save = (Button) findViewById(R.id.pro_save);
        pro_submit = (Button) findViewById(R.id.pro_submit);
        ll_bt_pro = (LinearLayout) findViewById(R.id.ll_bt_pro);
        bt_load = (Button) findViewById(R.id.every_top_bt);
        /**
         * 附件信息
         */
        mFileGridView = (MyGridView) findViewById(R.id.prouction_myGridView);
        mFileAdapter = new MyGridViewAdapter(this, imgList);
        mFileGridView.setAdapter(mFileAdapter);


        // Removes an image on long press unless it is a rar file or the trailing placeholder;
        // returning true consumes the press, so the item click does not fire as well.
        mFileGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!(MyString.isRarFile(imgList.get(position)))) {
                    if (!(position == imgList.size() - 1)) {
                        imgList.remove(position);
                        mFileAdapter.Refersh(imgList);
                    }
                }
                return true;
            }
        });


        //设置点击监听事件
        mFileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The last position is the placeholder, so it starts picking a picture; the result
                // comes back in onActivityResult.
                if (position == imgList.size() - 1) {
                    MyPhoto.addPicture(ProductionActivity.this);
                } else {
                    if (!(MyString.isRarFile(imgList.get(position)))) {
                        Intent intent = new Intent(ProductionActivity.this, ViewPagerActivity.class);
                        intent.putExtra("position", position);
                        // The cast holds because init creates imgList as an ArrayList; the viewer
                        // gets the whole list, placeholder included, with the tapped index.
                        intent.putStringArrayListExtra("intentList", (ArrayList<String>) imgList);
                        startActivity(intent);
                    }
                }
            }
        });


        /**
         * 接收信息
         */
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        Log.i(TAG, "type: type==" + type);

        // Type "12" loads nothing here, so the form stays hidden until verification; "1" and "3"
        // load an editable record, and "2" loads a read-only one with the export button shown.
        if (!(type.equals("12"))) {
            if (type.equals("3")) {
                //该单子已被打回，根据id获取信息
                userFilingID = intent.getStringExtra("UserFilingID");
                getDatasById(userFilingID);
            } else if (type.equals("1")) {
                //如果该条数据已经保存根据id获取信息
                userFilingID = intent.getStringExtra("UserFilingID");
                getDatasById(userFilingID);
            } else if (type.equals("2")) {
                userFilingID = intent.getStringExtra("UserFilingID");
                //查看有输出按钮
                getDatasById(userFilingID);
                //隐藏 验证按钮
                bt_pro_yz.setVisibility(View.INVISIBLE);
                //输出按钮
                bt_load.setVisibility(View.VISIBLE);
            }
        }


        bt_pro_yz.setOnClickListener(this);
        pro_save.setOnClickListener(this);
        pro_submit.setOnClickListener(this);

        // Toggles a row, keeping the CheckBox view, the model's checked flag and checkList in
        // step; unchecking removes the object only when checkList contains it.
        lv_pro_yz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProListInfo listInfo = (ProListInfo) lv_pro_yz.getItemAtPosition(position);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb);
                if (listInfo.isChecked()) {
                    if (checkList.contains(listInfo)) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to the ThisPermission helper as well as to the superclass.
        ThisPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request in this class is tagged with the activity, so this one call cancels all
        // pending ones and their callbacks never reach a destroyed activity.
        mQueue.cancelAll(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //验证
            case R.id.bt_pro_yz:
                System.out.println(et_pro_branch_number.getText());
                // The empty check runs on the untrimmed text, so input of only spaces passes it
                // and is sent as an empty FilingNumber after trim.
                if (TextUtils.isEmpty(et_pro_branch_number.getText())) {
                    MyToast.createToastConfig().showToast(this, "您输入的流水号为空");
                } else {
                    branch_number = et_pro_branch_number.getText().toString().trim();
                    String url = "http://203.0.113.10:8018/NewAPI/GetNumProduction.ashx";
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.v("SPOSNOC", ">>" + response);
                            // Verification always opens the land fragment in choice mode, because
                            // this path passes isEdit as true.
                            showSearchIdData(response, true);
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            MyToast.createToastConfig().showToast(ProductionActivity.this, "网络连接较慢，请稍后重试");
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // 在这里设置需要post的参数
                            Map<String, String> map = new HashMap<String, String>();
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
                // Export works only after a record has loaded; before that the tap does nothing.
                if (mProductionInfos != null)
                    MyMethod.downLoadWord(this, userFilingID, mProductionInfos.getFilingNumber(), mQueue);
                break;

            case R.id.pro_save:
                //保存
                saveOrsubmit("0");


                break;

            case R.id.pro_submit:
                //提交
                saveOrsubmit("1");
                break;
        }
    }

    //打开位置fragment
    private void showLocationFragment(ProductionInfos productionInfos, boolean isEdit) {

        // The container starts hidden and is shown below once the fragment is placed in it.
        FrameLayout frameLayout_container = (FrameLayout) findViewById(R.id.frameLayout_container);

        Bundle bundle = new Bundle();

        StringBuilder sbLandNameS = new StringBuilder();
        StringBuilder sbLandRegionS = new StringBuilder();

        if (productionInfos != null) {
            List<ProductionInfos.LandChoices> landRegioViewModels = productionInfos.getLandRegioViewModels();

            if (landRegioViewModels != null) {

                // Joins plot names and region IDs with commas and no trailing comma; for plots A
                // (ID 5) and B (ID 7) this gives "A,B" and "5,7". A null record or plot list
                // leaves both strings empty.
                for (int i = 0; i < landRegioViewModels.size(); i++) {
                    ProductionInfos.LandChoices landChoices = landRegioViewModels.get(i);

                    if (i == landRegioViewModels.size() - 1) {
                        sbLandNameS.append(landChoices.getLandName());
                        sbLandRegionS.append(landChoices.getLandRegionID());
                    } else {
                        sbLandNameS.append(landChoices.getLandName());
                        sbLandNameS.append(",");
                        sbLandRegionS.append(landChoices.getLandRegionID());
                        sbLandRegionS.append(",");

                    }
                }
            }
        }

        // Seeds the choice fields so a save sends the record's existing plots even when the user
        // never touches the fragment.
        choiceLandName = sbLandNameS.toString();
        choiceLandRegion = sbLandRegionS.toString();

        // Choice mode lets the user edit the plots; show mode only displays them.
        bundle.putInt("Type", isEdit ? LandProductChoiceFragment.Bundle_Type_Choice : LandProductChoiceFragment.Bundle_Type_Show);//1 修改模式 2 查看模式
        bundle.putString("Name", sbLandNameS.toString());
        // The fragment is created once and reused, so later calls put the same instance back into
        // the container.
        if (landProductChoiceFragment == null) {
            landProductChoiceFragment = LandProductChoiceFragment.newInstance(bundle);
        }


        frameLayout_container.setVisibility(View.VISIBLE);

        FragmentManager       fragmentManager   = getSupportFragmentManager();
        FragmentTransaction    fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_container, landProductChoiceFragment);
        fragmentTransaction.commit();
    }

    /**
     * Expects JSON with "code", "Data" and "message"; code "1" means success, and only the first
     * element of Data is used.
     */
    private void showSearchIdData(String response, boolean isEdit) {
        try {
            JSONObject json = new JSONObject(response);
            if ("1".equals(json.getString("code"))) {
                JSONArray jsonData = json.getJSONArray("Data");
                List<ProductionInfos> mProductionList = gson.fromJson(jsonData.toString(), new TypeToken<List<ProductionInfos>>() {
                }.getType());
                // An empty Data array throws here, and the catch below shows the busy message
                // instead.
                mProductionInfos = mProductionList.get(0);
                tv_shangjiName.setText(mProductionInfos.getDegBranchesName());
                tv_address.setText("" + mProductionInfos.getDegBranchesNameCode());

                List<ProductionInfos.SeedProductionViewModelsBean> seedManageViewModels = mProductionInfos.getSeedProductionViewModels();

                // Clearing both lists first means a second verification replaces the rows and
                // drops old selections, and every row starts unchecked.
                mOrderList.clear();
                checkList.clear();
                for (int i = 0; i < seedManageViewModels.size(); i++) {
                    mOrderList.add(new ProListInfo(false,seedManageViewModels.get(i)));
                }
                    //显示位置fragment
                    showLocationFragment(mProductionInfos, isEdit);

                listOrderAdapter.Refersh(mOrderList);
                ll_show.setVisibility(View.VISIBLE);
                ll_bt_pro.setVisibility(View.VISIBLE);
            } else {
                MyToast.createToastConfig().showToast(this, "" + json.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from bad JSON to a missing field, ends in this same generic message.
            MyToast.createToastConfig().showToast(this, "服务器正忙，请稍后再试");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch sets imgString before calling cummectPhoto, because the upload request reads
        // that field when it builds its parameters.
        switch (requestCode) {
            case Constant.PHOTO_REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    Uri imageUri = MyString.getOutFileUri(this);
                    // The camera result is read from the fixed output file URI, not from the
                    // returned intent, so data may be null here.
                    ImageYaSuoUtils.getSmallBitmap(this, imageUri.getPath());
                    imgString = ImageYaSuoUtils.getImage(this);
                    cummectPhoto();
                }
                break;
            case Constant.PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        ImageYaSuoUtils.getSmallBitmap(this, ImageYaSuoUtils.getPhotoPath(this, uri));
                        imgString = ImageYaSuoUtils.getImage(this);
                        cummectPhoto();
                    }
                }
                break;
            case Constant.PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri imageUri = MyString.getCutFileUri(this);
                        Bitmap bitmap = BitmapFactory
                                .decodeFile(imageUri.getPath());

                        // A crop file that cannot be decoded gives a null bitmap, so nothing is
                        // uploaded and the user is asked to add the image again.
                        if (bitmap != null) {
                            imgString = MyPhoto.convertIconToString(bitmap);
                            cummectPhoto();
                        } else {
                            Toast.makeText(this, "添加失败请重新添加", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 保存和提交按钮都调用此方法
     *
     * @param isSubmit 0 是保存 1是提交
     */
    public void saveOrsubmit(String isSubmit) {
        // With no checked rows nothing is sent and only a prompt is shown.
        if (checkList.size() == 0) {
            MyToast.createToastConfig().showToast(ProductionActivity.this, "请选择品种信息");
        } else {
            List<Remark> searList = new ArrayList<Remark>();
            // Keeps only the remarks whose key matches a checked row's seed production filing ID,
            // in checkList order; for checked IDs [A, C] and remark keys [A, B, C] the result is
            // [A, C].
            List<Remark> list = listOrderAdapter.getRemarks();
            //将选中的id数据放入到一个新数组中
            for (int i = 0; i < checkList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (checkList.get(i).getModelsBean().getSeedProductionFilingID().equals(list.get(j).getKey())) {
                        searList.add(list.get(j));
                    }
                }
            }

            Log.v("ProDDIRn", "sId>>>" + sId.toString());
            String urlSave = "http://203.0.113.10:8018/NewAPI/SubmitProduction.ashx";

            //volley固定代码
            final StringRequest stringRequest_save = new StringRequest(Request.Method.POST, urlSave, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.v("ProDDIRn", ">>>" + response);
                    try {
                        JSONObject json = new JSONObject(response);
                        if ("1".equals(json.getString("code"))) {
                            FragmentClass fragmentClass = new FragmentClass();
                            // A successful save records IsChange "2" and a submit records "3"
                            // before the screen closes.
                            if ("0".equals(isSubmit)) {
                                fragmentClass.setIsChange("2");
                            } else {
                                fragmentClass.setIsChange("3");
                            }
                            fragmentClass.save();
                            //成功后设置返回 onActivityResult
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            MyToast.createToastConfig().showToast(ProductionActivity.this, "" + json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MyToast.createToastConfig().showToast(ProductionActivity.this, "网络连接较慢，请稍后重试");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // 在这里设置需要post的参数
                    Map<String, String> map = new HashMap<String, String>();
                    Log.i(TAG, "getParams: type===" + type);
                    //上传服务器的数据
                    User users = MyMethod.getUser();
                    // Type "1" sends the record's own UserFilingID and UpUserFilingID; types "12"
                    // and "3" send the two swapped; any other type sends neither.
                    if (type.equals("1")) {
                        map.put("UserFilingID", mProductionInfos.getUserFilingID() + "");
                        map.put("UpUserFilingID", mProductionInfos.getUpUserFilingID() + "");
                    } else if (type.equals("12") || "3".equals(type)) {
                        map.put("UserFilingID", mProductionInfos.getUpUserFilingID() + "");
                        map.put("UpUserFilingID", mProductionInfos.getUserFilingID() + "");
                    }

                    // The filtered remarks are sent as one JSON string.
                    map.put("Addids", "" + gson.toJson(searList));
                    // The user's RegManageRegionID is used for the acceptance company, the contact
                    // region and the location region.
                    map.put("AcceptanceCompanyID", users.getRegManageRegionID() + "");
                    map.put("LinkmanRegionID", users.getRegManageRegionID() + ""); //联系人地址
                    map.put("LinkmanDomicile", users.getLinkmanDomicile() + "");//联系地址
                    map.put("PrincipalName", users.getPrincipalName() + "");//联系人
                    map.put("LinkmanPhone", users.getLinkmanPhone() + "");//联系电话


                    map.put("LocationsRegionID", users.getRegManageRegionID() + "");//单位所在地址
                    map.put("DegBranchesName", mProductionInfos.getDegBranchesName() + "");//单位名称
                    map.put("DegBranchesNameCode", mProductionInfos.getDegBranchesNameCode() + "");//单位ID


                    map.put("BranchesName", mProductionInfos.getBranchesName() + "");
                    map.put("BranchesCode", mProductionInfos.getBranchesCode() + "");


                    map.put("UserInfoID", users.getUserInfoID() + "");
                    map.put("UserID", users.getUserID() + "");
                    map.put("FilingNumber", mProductionInfos.getFilingNumber() + "");
                    map.put("FilesValue", "");
                    // Built from the whole imgList, placeholder included; how the URLs are joined
                    // or filtered is up to MyString.getUrlStr.
                    String urls = MyString.getUrlStr(imgList);
                    map.put("FilesUrl", urls);
                    map.put("IsSubmit", isSubmit);

                    // Appending "" turns a null choice into the text "null".
                    map.put("LandName", choiceLandName + "");
                    map.put("LandRegionIDs", choiceLandRegion + "");

                    return map;
                }

            };
            stringRequest_save.setTag(this);
            mQueue.add(stringRequest_save);
            mQueue.start();
        }
    }


    //根据id获取备案信息 然后显示
    private void getDatasById(final String userFilingID) {
        // Loads a saved record by its ID and fills the form; type "1" or "3" opens the land
        // fragment in choice mode, and other types open it in show mode.
        String urlbyId = "http://203.0.113.10:8018/NewAPI/GetProductionById.ashx";
        //volley固定代码
        StringRequest request = new StringRequest(Request.Method.POST, urlbyId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("ProductionActivity", "getDatasById>>>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.getString("code"))) {
                        JSONArray jsonData = json.getJSONArray("Data");

                        List<ProductionInfos> mProductionList = gson.fromJson(jsonData.toString(), new TypeToken<List<ProductionInfos>>() {
                        }.getType());
                        mProductionInfos = mProductionList.get(0);
                        // A null FilesUrl becomes "null" here, which is why the check below
                        // rejects that text as well as an empty string.
                        filesUrl = mProductionInfos.getFilesUrl() + "";//附件信息
                        //显示位置fragment
                        showLocationFragment(mProductionInfos, "1".equals(type) || "3".equals(type)?true:false);
                        if (!(TextUtils.isEmpty(filesUrl)) && !(filesUrl.equals("null"))) {
                            String[] imgArr = filesUrl.split(",");
                            for (int i = 0; i < imgArr.length; i++) {
                                // Each URL goes in just before the placeholder, keeping server
                                // order: "a,b" gives [a, b, placeholder].
                                imgList.add(imgList.size() - 1, MyString.hideNull(imgArr[i]));
                            }
                            mFileAdapter.Refersh(imgList);
                        }
                        et_pro_branch_number.setText(mProductionInfos.getFilingNumber());
                        tv_shangjiName.setText(mProductionInfos.getDegBranchesName());
                        tv_address.setText("" + mProductionInfos.getDegBranchesNameCode());
                        List<ProductionInfos.SeedProductionViewModelsBean> mProManageViewModels = mProductionInfos.getSeedProductionViewModels();
                        for (int i = 0; i < mProManageViewModels.size(); i++) {
                            ProductionInfos.SeedProductionViewModelsBean viewModelsBean = mProManageViewModels.get(i);
                            ProListInfo listInfo = new ProListInfo();
                            // AbleStatus "0" adds an unchecked row; "1" or "2" adds a checked row
                            // that is also placed in checkList; any other value is left out of the
                            // list. Appending "" lets the comparison work whatever type the getter
                            // returns.
                            if (("" + viewModelsBean.getAbleStatus()).equals("0")) {
                                listInfo.setChecked(false);
                                listInfo.setModelsBean(viewModelsBean);
                                mOrderList.add(listInfo);
                            } else if (("" + viewModelsBean.getAbleStatus()).equals("1") || ("" + viewModelsBean.getAbleStatus()).equals("2")) {
                                listInfo.setChecked(true);
                                listInfo.setModelsBean(viewModelsBean);
                                mOrderList.add(listInfo);
                                checkList.add(listInfo);
                            }
                        }
                        listOrderAdapter.Refersh(mOrderList);
                        ll_show.setVisibility(View.VISIBLE);

                        // Only types "1" and "3" show the save and submit buttons; type "2" keeps
                        // them hidden but still taking their layout space.
                        if (type.equals("1") || "3".equals(type)) { //已保存  被打回
                            //提交 保存按钮 显示
                            ll_bt_pro.setVisibility(View.VISIBLE);
                        } else if (type.equals("2")) {//查看
                            //提交 保存按钮 隐藏
                            ll_bt_pro.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        MyToast.createToastConfig().showToast(ProductionActivity.this, "" + json.getString("message"));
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
                // 在这里设置需要post的参数
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserFilingID", userFilingID);
                return map;
            }
        };
        request.setTag(this);
        mQueue.add(request);
        mQueue.start();
    }

    /**
     * 上传图片
     */
    private void cummectPhoto() {
        // The dialog stays up until the reply or the error callback dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        String theUrl = "http://203.0.113.10:8018/NewAPI/UploadImgs.ashx";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("InFoSS", ">>>" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if ("1".equals(object.getString("code"))) {
                        String fileUrl = object.getString("Data");
                        // The returned URL goes in before the placeholder, so the add button stays
                        // last.
                        imgList.add(imgList.size() - 1, fileUrl);
                        mFileAdapter.Refersh(imgList);
                        mFileGridView.setAdapter(mFileAdapter);
                    } else {
                        MyToast.createToastConfig().showToast(ProductionActivity.this, "" + object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissal comes after the try block, so it also runs when the reply is not valid
                // JSON.
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                MyToast.createToastConfig().showToast(ProductionActivity.this, "服务器正忙，请稍后再试");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Sends whatever imgString holds when the request is built, which is the value set
                // in onActivityResult just before.
                map.put("ImgValues", "" + imgString);
                return map;
            }
        };
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }


    @Override
    public void onlandChoiceFragmentCallBack(String name, String region) {
        // Replaces the plots taken from the loaded record; the next save or submit sends these
        // values.
        this.choiceLandName = name;
        this.choiceLandRegion = region;
    }
}
