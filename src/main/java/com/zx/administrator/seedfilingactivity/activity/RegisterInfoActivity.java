/*
 * Screen where a user completes their profile: it collects contact, legal-representative and
 * enterprise details, a user type, a set of filing authorizations, a registration region and a
 * cropped photo, then posts them to a user-update endpoint through Volley. Startup builds the
 * views, wires the pickers and starts a one-shot AMap location request whose address fills the
 * address label. The submit button runs checks in a fixed order and only calls commect when all
 * pass; the form body is read from the widgets when Volley builds the request. On a success code
 * the stored User rows are cleared, the response goes to MyMethod.ChangeUserDate and MainActivity
 * opens, while photo and region choices come back through onActivityResult.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zx.administrator.seedfilingactivity.Base.ImageYaSuoUtils;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyPhoto;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.Constant;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class RegisterInfoActivity extends Activity implements View.OnClickListener {


    private EditText LXRXM_ET;
    private EditText LXRDH_ET;
    private EditText LXRYX_ET;
    private EditText FRSFZ_ET;
    private EditText FRXM_ET;
    private EditText TYSHXYDM_ET;
    private TextView FRSFZ_TV;
    private TextView FRXM_TV;
    private EditText LXRXXDZ_ET;
    private TextView YHQX_TV;
    private Button register_BT;
    ImageView top_back;
    private TextView YHLX_TV;
    private TextView TYSHXYDM_TV;
    private Gson gson;
    private EditText BGDH_ET;
    private EditText QYMC_ET;
    private TextView ZCQY_TV;
    private TextView mRegisterAddress;
    private ImageView mentou_IV;
    private RequestQueue mQueue;
    /**
     * Labels for the user-type picker; entry 0 is a prompt, and each position pairs with the code
     * at the same position in arr_YHLX_Gint, which is what gets sent as UserTypeID.
     */
    private String[] arr_YHLX_G = {"请选择类型", "分支机构", "企业或商户", "生产备案农民合作组织", "生产备案家庭农场", "生产备案普通农户"};
    private int[] arr_YHLX_Gint = {0, 20, 22, 24, 25, 26};
    /**
     * Position chosen in the user-type dialog; it preselects that dialog's radio item and picks
     * the UserTypeID code, and stays 0 (the prompt, code 0) until the user chooses.
     */
    private int index = 0;


    /**
     * Authorization labels for the multi-choice dialog; authorizationsSelected below holds one
     * checked flag per label at the same index.
     */
    private String[] arrs = {"受委托生产种子备案", "经营不分装种子备案", "受委托代销种子备案", "分支机构备案"};

    private boolean[] authorizationsSelected = new boolean[arrs.length];
    /**
     * Comma-joined true/false flags built when the authorization dialog is confirmed, sent as
     * UserAuthorizations; empty if the dialog was never confirmed.
     */
    private String show = "";


    /**
     * Stays empty until a crop result arrives, then holds the compressed image from
     * ImageYaSuoUtils.getImage, sent as Content.
     */
    private String imgString = "";
    /**
     * Region ID returned by the city picker, sent as RegManageRegionID.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerinfo);


        // initView must run before initGd, because the location callback writes into
        // mRegisterAddress, which must already be bound.
        init();
        initView();
        initGd();
    }

    /**
     * Sets up a single high-accuracy fix that prefers the latest result, waits up to 20000 ms for
     * network replies and asks for a street address, then starts it; the result arrives in
     * mLocationListener.
     */
    private void initGd() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        aMapLocationClientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationOption.setLocationMode(
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息

        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    private void init() {
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        MyMethod.setTitle(this, "用户详情");


    }


    public AMapLocationClient mLocationClient = null;
    /**
     * Only a non-null fix with a non-empty address changes the label, so a failed or address-less
     * fix leaves whatever text the layout already shows.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                String address = aMapLocation.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    mRegisterAddress.setText(address);
                }


            }
        }
    };
    public AMapLocationClientOption mLocationOption = null;

    private void initView() {

        LXRXM_ET = (EditText) findViewById(R.id.LXRXM_registerinfo_ET);
        LXRDH_ET = (EditText) findViewById(R.id.LXRDH_registerinfo_ET);
        LXRYX_ET = (EditText) findViewById(R.id.LXRYX_registerinfo_ET);
        LXRXXDZ_ET = (EditText) findViewById(R.id.LXRXXDZ_registerinfo_ET);
        FRXM_ET = (EditText) findViewById(R.id.FRXM_registerinfo_ET);
        FRSFZ_ET = (EditText) findViewById(R.id.FRSFZ_registerinfo_ET);
        TYSHXYDM_ET = (EditText) findViewById(R.id.TYSHXYDM_registerinfo_ET);
        mRegisterAddress = (TextView) findViewById(R.id.YHQX_register_address);
        YHQX_TV = (TextView) findViewById(R.id.YHQX_register_TV);
        YHQX_TV.setOnClickListener(this);

        YHLX_TV = (TextView) findViewById(R.id.YHLX_register_TV);
        YHLX_TV.setOnClickListener(this);
        // Replaces the activity listener set on the line above, so taps on the user-type view open
        // the single-choice dialog here instead of reaching onClick.
        creatsDialog(arr_YHLX_G, YHLX_TV, this);

        TYSHXYDM_TV = (TextView) findViewById(R.id.TYSHXYDM_registerinfo_TV);
        FRXM_TV = (TextView) findViewById(R.id.FRXM_registerinfo_TV);
        FRSFZ_TV = (TextView) findViewById(R.id.FRSFZ_registerinfo_TV);

        register_BT = (Button) findViewById(R.id.commect_registerinfo_BT);
        register_BT.setOnClickListener(this);

        BGDH_ET = (EditText) findViewById(R.id.BGDH_registerinfo_ET);
        QYMC_ET = (EditText) findViewById(R.id.QYMC_registerinfo_ET);

        ZCQY_TV = (TextView) findViewById(R.id.ZCQY_registerinfo_TV);
        ZCQY_TV.setOnClickListener(this);


        top_back = (ImageView) findViewById(R.id.every_top_back);
        top_back.setOnClickListener(this);


        mentou_IV = (ImageView) findViewById(R.id.mentou_register_IV);

        mentou_IV.setOnClickListener(this);


    }


    /**
     * True when the selected user type is an individual rather than an enterprise; it makes the ID
     * field at TYSHXYDM_ET mandatory on submit.
     */
    boolean isGeRen = false;

    /**
     * Reconfigures the ID and principal fields for the chosen type; position is an index into
     * arr_YHLX_Gint, not a code.
     */
    private void setName(int position) {
        //不管切换成什么类型，身份证号和法人姓名都清空
        TYSHXYDM_ET.setText("");
        FRSFZ_ET.setText("");
        FRXM_ET.setText("");

        // Positions 1 and 2 (codes 20 and 22) are enterprise types with a 50-character credit-code
        // field; every other position, including the prompt at 0, takes the individual branch with
        // an 18-character ID limit.
        if (("" + arr_YHLX_Gint[position]).equals("20") || ("" + arr_YHLX_Gint[position]).equals("22")) {
            TYSHXYDM_TV.setText("统一社会信用代码(企业填)：");
            FRXM_TV.setText("*企业法人姓名：");
            isGeRen = false;
            TYSHXYDM_ET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            FRSFZ_TV.setText("*企业法人身份证：");
        } else {
            TYSHXYDM_TV.setText("*个人身份证(个人填)：");
            isGeRen = true;
            TYSHXYDM_ET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            FRXM_TV.setText("*负责人姓名：");
            FRSFZ_TV.setText("*负责人身份证：");

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending update request, which can be matched because commect tags it with
        // this activity.
        mQueue.cancelAll(this);
        // Releases the location client created in initGd.
        mLocationClient.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.YHQX_register_TV:
                creatCheckDialog(arrs);
                break;
            case R.id.ZCQY_registerinfo_TV:

                Intent intent = new Intent(this, SelectCitiesDialogActivity.class);
                startActivityForResult(intent, 1001);


                break;
            case R.id.every_top_back:
                // Back goes explicitly to LoginActivity and closes this screen rather than relying
                // on the back stack.
                startActivity(new Intent(this, LoginActivity.class));
                finish();

                break;
            case R.id.mentou_register_IV:
                MyPhoto.addPicture(this);

                break;
            // Checks run top to bottom and stop at the first failure, which is flagged or toasted;
            // the office phone may be left blank because zuoJi accepts an empty value.
            case R.id.commect_registerinfo_BT:

                if (TextUtils.isEmpty(QYMC_ET.getText().toString())) {

                    setError(QYMC_ET);
                } else if (TextUtils.isEmpty(ZCQY_TV.getText().toString())) {

                    MyToast.createToastConfig().showToast(this, "请选择注册区域");

                } else if (isGeRen && TextUtils.isEmpty(TYSHXYDM_ET.getText().toString())) {

                    TYSHXYDM_ET.setError("该项不能为空");
                    TYSHXYDM_ET.requestFocus();
                } else if (TextUtils.isEmpty(FRXM_ET.getText().toString())) {

                    FRXM_ET.setError("该项不能为空");
                    FRXM_ET.requestFocus();
                } else if (TextUtils.isEmpty(FRSFZ_ET.getText().toString())) {

                    FRSFZ_ET.setError("该项不能为空");
                    FRSFZ_ET.requestFocus();
                } else if (TextUtils.isEmpty(LXRDH_ET.getText().toString())) {

                    LXRDH_ET.setError("该项不能为空");
                    LXRDH_ET.requestFocus();
                } else if (!zuoJi()) {
                    MyToast.createToastConfig().showToast(this, "办公电话格式不对");

                } else {

                    commect();
                }


                break;
        }
    }

    /**
     * Queues a form POST; getParams below is invoked by Volley when it builds the body, so values
     * are read from the widgets at send time, not at click time.
     */
    private void commect() {

        String url = "http://203.0.113.10:8018/NewAPI/UserUpdate.ashx";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("UserUpdate>>>>>", "nog>>>" + response);
                saveUserDate(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                MyToast.createToastConfig().showToast(RegisterInfoActivity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Each value is prefixed with an empty string to force a String, so a null id or
                // field value would be sent as the text null.
                map.put("UserID", "" + MyMethod.getUser().getUserID());
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                map.put("EnterprisePersonCode", "" + TYSHXYDM_ET.getText().toString());
                map.put("LinkmanName", "" + LXRXM_ET.getText().toString());
                map.put("LinkmanPhone", "" + LXRDH_ET.getText().toString());
                map.put("LinkmanEmail", "" + LXRYX_ET.getText().toString());
                map.put("LinkmanDomicile", "" + LXRXXDZ_ET.getText().toString());
                map.put("PrincipalName", "" + FRXM_ET.getText().toString());
                map.put("PrincipalIDCare", "" + FRSFZ_ET.getText().toString());
                map.put("UserAuthorizations", "" + show);
                map.put("OfficeTelephone", "" + MyString.hideNull(BGDH_ET.getText().toString()));
                map.put("EnterprisePersonName", "" + QYMC_ET.getText().toString().trim());
                map.put("RegManageRegionID", "" + id);

                map.put("UserTypeID", "" + arr_YHLX_Gint[index]);

                map.put("UserInfoType", "");
                map.put("Content", "" + imgString);
                Log.v("UserUpdate", "imgString>>>>" + imgString);


                // Builds a plain summary of the submitted values and hands it to
                // MyMethod.writeFile alongside the request.
                String str = "UserID:" + MyMethod.getUser().getUserID() + "UserInfoID:" +
                        MyMethod.getUser().getUserInfoID() + "EnterprisePersonCode:" + TYSHXYDM_ET.getText().toString() +
                        "LinkmanName:" + LXRXM_ET.getText().toString() +
                        "LinkmanPhone:" + LXRDH_ET.getText().toString() +
                        "LinkmanEmail:" + LXRYX_ET.getText().toString() +
                        "LinkmanDomicile:" + LXRXXDZ_ET.getText().toString() +
                        "PrincipalName:" + FRXM_ET.getText().toString() +
                        "PrincipalIDCare:" + FRSFZ_ET.getText().toString() +
                        "UserAuthorizations:" + show +
                        "OfficeTelephone:" + MyString.hideNull(BGDH_ET.getText().toString()) +
                        "EnterprisePersonName:" + QYMC_ET.getText().toString().trim() +
                        "RegManageRegionID:" + id +
                        "UserTypeID:" + "UserInfoType:" + "Content:" + imgString;
                MyMethod.writeFile(str);

                return map;
            }
        };
        // The tag lets onDestroy cancel this request with cancelAll(this).
        request.setTag(this);
        mQueue.add(request);
        mQueue.start();

    }

    /**
     * Expects a JSON object with a code field; "1" means success, and any other code shows the
     * server's message field.
     */
    private void saveUserDate(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            if ("1".equals(code)) {
                List<User> uList = DataSupport.findAll(User.class);
                Log.v("UserUpdate", "上》》》》》" + uList);
                // Clears all locally stored User rows before MyMethod.ChangeUserDate processes the
                // response.
                if (uList.size() > 0) {
                    DataSupport.deleteAll(User.class);
                }
                MyMethod.ChangeUserDate(json);
                MyToast.createToastConfig().showToast(RegisterInfoActivity.this, "信息完善成功");
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();

            } else {
                MyToast.createToastConfig().showToast(RegisterInfoActivity.this, json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyToast.createToastConfig().showToast(RegisterInfoActivity.this, "服务器正忙，请稍后再试");
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.createToastConfig().showToast(RegisterInfoActivity.this, "服务器正忙，请稍后再试");
        }
        // Runs on every path, success or failure, and logs the User table after the update
        // attempt.
        List<User> uList = DataSupport.findAll(User.class);
        Log.v("UserUpdate", "下》》》》》" + gson.toJson(uList));
    }


    /**
     * Installs a click handler that shows a single-choice list preselected at index; a choice
     * updates the label, reconfigures the fields via setName, stores the position and closes the
     * dialog, while Cancel changes nothing.
     */
    public void creatsDialog(final String[] arr, final TextView textview, final Context context) {
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(
                        arr, index, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                textview.setText(arr[which]);
                                // setName receives which directly, so it does not depend on index
                                // being updated first.
                                setName(which);
                                index = which;
                                dialog.dismiss();
                            }
                        }
                ).setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            }
        });
    }


    /**
     * Multi-choice dialog backed by authorizationsSelected, so checks persist between openings;
     * flags change on each tap even if the dialog is later dismissed without confirming.
     */
    public void creatCheckDialog(String[] arr) {
        new AlertDialog.Builder(this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info)
                .setMultiChoiceItems(arr, authorizationsSelected,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                authorizationsSelected[which] = isChecked;
                            }
                        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Example: flags [true, false, true, false] give the text "[true, false, true,
                // false]", the substring drops the brackets, and splitting on commas gives "true",
                // " false", " true", " false"; trimming each yields a count of 2 and the label
                // shows 已选择2个项.
                String check = Arrays.toString(authorizationsSelected);
                show = check.substring(1, check.length() - 1);
                String[] arrShow = show.split(",");
                int size = 0;
                for (int i = 0; i < arrShow.length; i++) {
                    if (("true").equals(arrShow[i].trim())) {
                        size++;
                    }
                }
                if (size == 0) {
                    YHQX_TV.setText("请选择>>");
                } else {
                    YHQX_TV.setText("已选择" + size + "个项");
                }

            }
        }).show();
    }


    /**
     * Matches the whole contact email text: one or more alphanumeric groups each optionally
     * followed by one of - | or ., then an alphanumeric character, @, dot-terminated domain labels
     * and a final top-level part of at least two letters.
     */
    private boolean YanZhengYouXiang() {
        String check = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(LXRYX_ET.getText().toString());
        return matcher.matches();
    }

    private void setError(EditText ed) {
        ed.requestFocus();
        ed.setError("该项不能为空");
    }

    /**
     * Returns true for an empty office phone; otherwise the text must fully match an optional 3-4
     * digit area code with optional hyphen, a number of 7-8 digits not starting with 0, and an
     * optional hyphen plus 1-4 digit extension. Example: 010-12345678 passes, 12345 fails.
     */
    private boolean zuoJi() {
        boolean isPhone = false;
        if (TextUtils.isEmpty(BGDH_ET.getText().toString()))
            isPhone = true;
        else {
            String regexp = "^([0-9]{3,4}[\\-]?)?([1-9][0-9]{6,7})+([\\-]?[0-9]{1,4})?$";
            Pattern regex = Pattern.compile(regexp);
            Matcher matcher = regex.matcher(BGDH_ET.getText().toString());
            isPhone = matcher.matches();
        }
        return isPhone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera and gallery results are handed to MyPhoto helpers; the KitKat split picks
            // between the two ways the picked image is resolved.
            case Constant.PHOTO_REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    MyPhoto.getCameraUri(this);
                }
                break;
            case Constant.PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        MyPhoto.handleImageOnKitKat(this, data);
                    } else {
                        MyPhoto.handleImageBeforeKitKat(this, data);
                    }
                }
                break;
            case Constant.PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK && data != null) {

                    // After a crop, the image at the crop file path is loaded as a reduced bitmap
                    // for display and separately encoded into imgString for upload.
                    Bitmap bm = ImageYaSuoUtils.getSmallBitmaps(this, MyString.getCutFileUri(this).getPath());
                    mentou_IV.setImageBitmap(bm);
                    imgString = ImageYaSuoUtils.getImage(this);
                }
                break;
            case 1001:
                // Only the city picker's SELECT_CITY result code is accepted; it supplies the
                // region text shown in ZCQY_TV and the ID sent on submit.
                if (resultCode == SelectCitiesDialogActivity.SELECT_CITY) {//注册区域
                    ZCQY_TV.setText(data.getStringExtra("address"));
                    id = data.getStringExtra("ID");

                }
                break;
        }


    }

}
