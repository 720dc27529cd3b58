/*
 * Form for entering or editing one seed filing record. When the intent carries a JSON list, the
 * first record fills the crop, variety type, variety name, company, license rows, year range,
 * quantity, remark and images; otherwise the form shows one blank license row. Photos from the
 * camera, the gallery or the crop step pass through onActivityResult to cummectPhoto, which
 * uploads them and puts the returned path into imgList ahead of the add tile. Submit checks the
 * fields in a fixed order and returns them all as extras with RESULT_OK. index, imgList and tag
 * are shared by the listeners, setEditText and onClick.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.zx.administrator.seedfilingactivity.Base.ImageYaSuoUtils;
import com.zx.administrator.seedfilingactivity.Base.MyEditText;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyPhoto;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Class.Constant;
import com.zx.administrator.seedfilingactivity.Class.SeedInfo;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.MyGridViewAdapter;
import com.zx.administrator.seedfilingactivity.adapter.SpinnerIntAadapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyGridView;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SeedAdd2Activity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout SCJYXKE_ll;
    private Button SCJYXKE_add_BT, TJ_BT;
    private MyGridView mGridView;
    private EditText ZWZL_ET;
    private RadioGroup ZZLB_RG;
    private EditText PZMC_ET, QYMC_ET;
    private Spinner startYear_SP, endYear_SP;
    private EditText SL_ET, BZ_ET;

    /**
     * Labels and codes are parallel arrays, both read at index, so they must keep the same length
     * and order as the four radio buttons.
     */
    private String[] arr_ZZLB = new String[]{"选择种子类别", "杂交", "亲本", "常规",};
    private String[] arr_ZZLBBM = new String[]{"0", "1", "2", "3"};
    /**
     * Variety type chosen by the radio group, from 0 to 3. It starts at 1, so a new form whose
     * radio group is never changed submits the second label and code.
     */
    private int index = 1;
    private MyGridViewAdapter adapter;
    private ImageView picture_IV;
    /**
     * Sizes of the start and end year lists; the end list is ten entries longer than the start
     * list.
     */
    private int startIndex = 42, endIndex = 52;
    private int baseYear = 1999;
    private String[] arr_QSNF = new String[startIndex], arr_JSNF = new String[endIndex];
    private int begin_item, end_item;

    /**
     * JSON list of SeedInfo taken from the getDate extra. Empty or null means a new record;
     * otherwise the first element is the record being edited.
     */
    private String seedJson = "";
    private List<SeedInfo> mSeedInfoList = new ArrayList<>();
    private String SeedManageFilingID = "";

    private MyEditText myEditText;
    /**
     * Counter handed to MyEditText for each license row, incremented after every row is added.
     */
    int tag = 0;
    private String imgString = "";
    private String FilesUrl = "";
    /**
     * Grid entries. The add tile path from init stays last, because every insertion goes in at
     * size() - 1 and a long press never removes the last cell.
     */
    private List<String> imgList;
    private RequestQueue mQueue;

    private Gson gson;
    private Bitmap mBitmap;
    /**
     * Position received from the launching intent and echoed back unchanged in the result.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seed_add2);
        init();
        initView();
    }

    private void init() {
        myEditText = new MyEditText();
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        seedJson = getIntent().getStringExtra("getDate");

        position = getIntent().getIntExtra("position", 0);

        MyMethod.setTitle(this, "经营不分装备案");
        imgList = new ArrayList<>();
        imgList.add("/upload/useridcard/img_addd.png");

        // The year arrays must be filled here, before initView builds the spinner adapters from
        // them.
        setNDates();
    }

    private void initView() {

        SCJYXKE_ll = (LinearLayout) findViewById(R.id.seedAdd2_SCJYXKE_ll);
        SCJYXKE_add_BT = (Button) findViewById(R.id.seedAdd2_SCJYXKE_add_BT);
        SCJYXKE_add_BT.setOnClickListener(this);

        mGridView = (MyGridView) findViewById(R.id.seedAdd2_myGridView);
        adapter = new MyGridViewAdapter(this, imgList);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press removes an image, but never the trailing add tile or an entry that
                // isRarFile accepts.
                if (!MyString.isRarFile(imgList.get(position)) && position != imgList.size() - 1) {
                    imgList.remove(position);
                    adapter.Refersh(imgList);
                }
                return true;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add tile and starts picture selection. Any other cell opens
                // the viewer at its position with the whole list, unless isRarFile accepts that
                // entry.
                if (position == imgList.size() - 1) {
                    MyPhoto.addPicture(SeedAdd2Activity.this);
                } else {
                    if (!MyString.isRarFile(imgList.get(position))) {
                        Intent intent = new Intent(SeedAdd2Activity.this, ViewPagerActivity.class);
                        intent.putExtra("position", position);
                        intent.putStringArrayListExtra("intentList", (ArrayList<String>) imgList);
                        startActivity(intent);
                    }
                }
            }
        });


        ZWZL_ET = (EditText) findViewById(R.id.seedAdd2_ZWZL_ET);
        ZZLB_RG = (RadioGroup) findViewById(R.id.seedAdd2_ZZLB_RG);
        // The four radio buttons map to index 0..3 in their order. Any other id leaves index
        // unchanged.
        ZZLB_RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.seedAdd2_ZZLB_RB1:
                        index = 0;
                        break;
                    case R.id.seedAdd2_ZZLB_RB2:
                        index = 1;
                        break;
                    case R.id.seedAdd2_ZZLB_RB3:
                        index = 2;
                        break;
                    case R.id.seedAdd2_ZZLB_RB4:
                        index = 3;
                        break;
                }
            }
        });
        PZMC_ET = (EditText) findViewById(R.id.seedAdd2_PZMC_ET);
        QYMC_ET = (EditText) findViewById(R.id.seedAdd2_QYMC_ET);

        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        int year = t.year;

        startYear_SP = (Spinner) findViewById(R.id.seedAdd2_startYear_SP);
        SpinnerIntAadapter beginAdapter = new SpinnerIntAadapter(SeedAdd2Activity.this,
                arr_QSNF);
        startYear_SP.setAdapter(beginAdapter);
        // Both spinners open on the current year, found at the position year minus baseYear. For
        // example, position 25 holds the text of baseYear + 25.
        startYear_SP.setSelection(year - baseYear);
        startYear_SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                begin_item = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        endYear_SP = (Spinner) findViewById(R.id.seedAdd2_endYear_SP);
        SpinnerIntAadapter endAdapter = new SpinnerIntAadapter(SeedAdd2Activity.this,
                arr_JSNF);
        endYear_SP.setAdapter(endAdapter);
        endYear_SP.setSelection(year - baseYear);
        endYear_SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                end_item = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        SL_ET = (EditText) findViewById(R.id.seedAdd2_SL_ET);
        BZ_ET = (EditText) findViewById(R.id.seedAdd2_BZ_ET);


        TJ_BT = (Button) findViewById(R.id.seedAdd2_TJ_BT);
        TJ_BT.setOnClickListener(this);
        // In editing mode the JSON must hold at least one record, because the ID and every
        // prefilled field come from element 0. A new form instead gets a single empty license row.
        if (!TextUtils.isEmpty(seedJson)) {
            mSeedInfoList = gson.fromJson(seedJson, new TypeToken<List<SeedInfo>>() {
            }.getType());
            SeedManageFilingID = mSeedInfoList.get(0).getSeedManageFilingID();
            setEditText();
        } else {
            myEditText.setEdittext(this, SCJYXKE_ll, tag++, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending upload requests tagged with this activity so that their listeners do not
        // run after it is gone.
        mQueue.cancelAll(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    String[] date;

    /**
     * Fills the form from the first record. The comma-separated license string becomes one row per
     * part, kept in order, each numbered with the next tag value.
     */
    private void setEditText() {

        String str = mSeedInfoList.get(0).getLicenseNo();
        if (!TextUtils.isEmpty(str)) {
            date = str.split(",");
            for (int i = 0; i < date.length; i++) {
                myEditText.setEdittext(this, SCJYXKE_ll, tag++, MyString.hideNull(date[i]));
            }
        }
        ZWZL_ET.setText(MyString.hideNull(mSeedInfoList.get(0).getCropID()));
        if (!TextUtils.isEmpty(mSeedInfoList.get(0).getVarietyTypeID())) {
            // VarietyTypeID must parse as an int. A value outside 0..3 is shown as 未选 (index 0).
            index = Integer.parseInt(mSeedInfoList.get(0).getVarietyTypeID());
            switch (index) {
                case 0:
                    ZZLB_RG.check(R.id.seedAdd2_ZZLB_RB1);
                    break;
                case 1:
                    ZZLB_RG.check(R.id.seedAdd2_ZZLB_RB2);
                    break;
                case 2:
                    ZZLB_RG.check(R.id.seedAdd2_ZZLB_RB3);
                    break;
                case 3:
                    ZZLB_RG.check(R.id.seedAdd2_ZZLB_RB4);
                    break;
                default:
                    index = 0;
                    ZZLB_RG.check(R.id.seedAdd2_ZZLB_RB1);
                    break;
            }
        }
        // This runs whether or not a type was stored. With no stored type, index keeps its
        // starting value of 1, the second radio button.
        ZZLB_RG.getChildAt(index).setClickable(true);
        PZMC_ET.setText(MyString.hideNull(mSeedInfoList.get(0).getVarietyName()));
        QYMC_ET.setText(MyString.hideNull(mSeedInfoList.get(0).getCompanyName()));
        // A missing, non-numeric or out-of-range year falls back to entry 0, the blank "no year"
        // choice.
        if (!TextUtils.isEmpty(mSeedInfoList.get(0).getBeginYear()) &&
                isNumber(mSeedInfoList.get(0).getBeginYear()) &&
                Integer.parseInt(mSeedInfoList.get(0).getBeginYear()) > baseYear &&
                Integer.parseInt(mSeedInfoList.get(0).getBeginYear()) - baseYear < startYear_SP.getCount()) {
            // The selected position is the stored year minus baseYear, so a year of baseYear + 6
            // selects position 6, which shows that same year.
            startYear_SP.setSelection(Integer.parseInt(mSeedInfoList.get(0).getBeginYear()) - baseYear);
        } else {
            startYear_SP.setSelection(0);
        }
        // The end year follows the same rules, checked against the longer end list.
        if (!TextUtils.isEmpty(mSeedInfoList.get(0).getEndYear()) &&
                isNumber(mSeedInfoList.get(0).getEndYear()) &&
                Integer.parseInt(mSeedInfoList.get(0).getEndYear()) > baseYear &&
                Integer.parseInt(mSeedInfoList.get(0).getEndYear()) - baseYear < endYear_SP.getCount()) {
            endYear_SP.setSelection(Integer.parseInt(mSeedInfoList.get(0).getEndYear()) - baseYear);
        } else {
            endYear_SP.setSelection(0);
        }
        SL_ET.setText(MyString.hideNull(mSeedInfoList.get(0).getSeedQuantity()));
        BZ_ET.setText(MyString.hideNull(mSeedInfoList.get(0).getRemark()));
        // Stored image paths are comma separated. Each is put just before the add tile, which
        // keeps their order, so "a,b" gives [a, b, add tile].
        FilesUrl = mSeedInfoList.get(0).getImgs();
        if (!TextUtils.isEmpty(FilesUrl)) {
            String[] imgArr = FilesUrl.split(",");
            for (int i = 0; i < imgArr.length; i++) {
                imgList.add(imgList.size() - 1, imgArr[i]);
            }
            adapter.Refersh(imgList);
        }
    }

    /**
     * Accepts only ASCII digits, with no sign or spaces. The pattern also matches an empty string,
     * so callers test for emptiness first.
     */
    private boolean isNumber(String str) {
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private void setNDates() {
        // Index 0 stays blank as the "no year" choice, and index i holds the text of baseYear + i.
        // The start list therefore runs to baseYear + 41 and the end list to baseYear + 51.
        for (int i = 0; i < startIndex; i++) {
            if (i == 0) {
                arr_QSNF[i] = "";
            } else {
                arr_QSNF[i] = "" + (baseYear + i);
            }
        }
        for (int i = 0; i < endIndex; i++) {
            if (i == 0) {
                arr_JSNF[i] = "";
            } else {
                arr_JSNF[i] = "" + (baseYear + i);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.seedAdd2_SCJYXKE_add_BT:
                myEditText.setEdittext(this, SCJYXKE_ll, tag++, "");
                break;
            case R.id.seedAdd2_TJ_BT:
                // The checks run in this order and stop at the first failure: crop, variety name,
                // company name, at least one license, year order, then quantity.
                if (TextUtils.isEmpty(ZWZL_ET.getText().toString().trim())) {
                    setError(ZWZL_ET);
                } else if (TextUtils.isEmpty(PZMC_ET.getText().toString().trim())) {
                    setError(PZMC_ET);
                } else if (TextUtils.isEmpty(QYMC_ET.getText().toString().trim())) {
                    setError(QYMC_ET);
                } else if (TextUtils.isEmpty(myEditText.getString())) {
                    MyToast.createToastConfig().showToast(this, "生产经营许可证不能为空");
                } else if (startYear_SP.getSelectedItemPosition() != 0 &&
                        endYear_SP.getSelectedItemPosition() != 0 && Integer.parseInt(startYear_SP.getSelectedItem().toString())
                        > Integer.parseInt(endYear_SP.getSelectedItem().toString())) {
                    MyToast.createToastConfig().showToast(this, "起始年份不能大于结束年份");
                } else if (TextUtils.isEmpty(SL_ET.getText().toString().trim()) ||
                        "0".equals(SL_ET.getText().toString())) {
                    SL_ET.requestFocus();
                    SL_ET.setError("该项不能为空或者0");
                } else {
                    // A year spinner left on its blank entry sends an empty string. The type label
                    // and its code are both read at index, so they always match.
                    Intent intent = new Intent();
                    intent.putExtra("ZWZL_ET", "" + ZWZL_ET.getText().toString());
                    intent.putExtra("ZZLB_ET", "" + arr_ZZLB[index]);
                    intent.putExtra("ZZLB_ET_index", "" + arr_ZZLBBM[index]);
                    intent.putExtra("PZMC_ET", "" + PZMC_ET.getText().toString());
                    intent.putExtra("SCJYXKZ_ET", "" + myEditText.getString());
                    intent.putExtra("startYear_ET", "" + startYear_SP.getSelectedItem());
                    intent.putExtra("endYear_ET", "" + endYear_SP.getSelectedItem());
                    intent.putExtra("SL_ET", "" + SL_ET.getText().toString());
                    intent.putExtra("BZ_ET", "" + BZ_ET.getText().toString());
                    intent.putExtra("SeedManageFilingID", SeedManageFilingID);
                    intent.putExtra("QYMC_ET", "" + QYMC_ET.getText().toString());
                    String urls = MyString.getUrlStr(imgList);
                    intent.putExtra("FilesUrl", urls);
                    // UserFilinfId is added only in editing mode, and it comes from the first
                    // record.
                    if (!TextUtils.isEmpty(seedJson)) {
                        intent.putExtra("UserFilinfId", mSeedInfoList.get(0).getUserFilingID());
                    }
                    intent.putExtra("position", position);
                    this.setResult(RESULT_OK, intent);
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each successful source sets imgString and then calls cummectPhoto. A cancelled result,
        // or one without data where data is needed, does nothing.
        switch (requestCode) {
            // camera
            case Constant.PHOTO_REQUEST_CAMERA:
                // The camera photo is read from the output path MyString gives and passed to
                // getSmallBitmap; getImage then supplies imgString.
                if (resultCode == RESULT_OK) {
                    ImageYaSuoUtils.getSmallBitmap(this, MyString.getOutFileUri(this).getPath());
                    imgString = ImageYaSuoUtils.getImage(this);
                    cummectPhoto();
                }
                break;
            // album
            case Constant.PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    ImageYaSuoUtils.getSmallBitmap(this,
                            ImageYaSuoUtils.getPhotoPath(this, uri));
                    imgString = ImageYaSuoUtils.getImage(this);
                    cummectPhoto();
                }
                break;
            // cropped photo
            case Constant.PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK && data != null) {
                    // The crop result is decoded from the path MyString gives. A null bitmap shows
                    // a retry toast and nothing is uploaded.
                    Bitmap bitmap = BitmapFactory.decodeFile(MyString.getCutFileUri(this).getPath());
                    if (bitmap != null) {
                        imgString = MyPhoto.convertIconToString(bitmap);
                        cummectPhoto();
                    } else {
                        Toast.makeText(SeedAdd2Activity.this, "添加失败请重新添加", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Posts imgString behind a progress dialog that neither the back key nor an outside touch can
     * close, so the user waits for the reply.
     */
    private void cummectPhoto() {
        final ProgressDialog dialog = new ProgressDialog(SeedAdd2Activity.this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The request body is the ImgValues form field built in getParams.
        String theUrl = "http://203.0.113.10:8018/NewAPI/UploadImgs.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                theUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("InFoSS", ">>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only code "1" adds an image. Data holds the stored path, which goes just
                    // before the add tile, and the server message is shown. Any other code adds
                    // nothing and shows no message.
                    if ("1".equals(json.getString("code"))) {
                        FilesUrl = json.getString("Data");
                        imgList.add(imgList.size() - 1, FilesUrl);
                        adapter.Refersh(imgList);
                        mGridView.setAdapter(adapter);

                        MyToast.createToastConfig().showToast(SeedAdd2Activity.this, "" + json.getString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks the code key, is only logged; the
                    // dialog dismissal below still runs.
                    e.printStackTrace();
                }
                // onDestroy cancels the request, and the dialog is dismissed only while the
                // activity is alive.
                if (!SeedAdd2Activity.this.isDestroyed() && dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!SeedAdd2Activity.this.isDestroyed()  && dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }
                }
                // The busy toast appears on every failed request, whether or not the dialog was
                // dismissed first.
                MyToast.createToastConfig().showToast(SeedAdd2Activity.this, "服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("ImgValues", "" + imgString);
                return map;
            }
        };
        // Tagging the request with this activity lets the cancelAll(this) call in onDestroy find
        // it.
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        // The queue is the app's shared one; it is started after each add, as on every screen.
        mQueue.start();
    }

    /**
     * Shared by the required text checks: it moves focus to the empty field and shows the
     * required-field message on it.
     */
    private void setError(EditText ed) {
        ed.requestFocus();
        ed.setError("该项不能为空");
    }
}
