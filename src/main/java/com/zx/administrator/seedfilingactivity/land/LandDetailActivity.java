/*
 * Shows one land plot for adding, editing or viewing, chosen by the int passed under the "type"
 * extra. onCreate picks the adapter and the LandBean, fills the photo grid, and then either opens
 * an empty map fragment or loads the bean through updateData. Photos taken or picked come back in
 * onActivityResult, are compressed, Base64-encoded and posted by upLoadImg, and the returned URL
 * is appended to mImgList. Saving copies the name and the map fragment's points, area, address and
 * region into mLandBean and posts them. The SwipeRefreshLayout spinner is turned on as the busy
 * indicator while each request runs.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zx.administrator.seedfilingactivity.Base.ImageYaSuoUtils;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyPhoto;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Base.ThisPermission;
import com.zx.administrator.seedfilingactivity.Class.Constant;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

/*
* 地块详情
* */
public class LandDetailActivity extends AppCompatActivity {

    private static final String TAG = "LandDetailActivity";
    /**
     * Extra key whose int value selects one of the modes below. Add creates a fresh LandBean,
     * while Edit, Show and Del read a serialized one from the "data" extra.
     */
    public static final String Bundle_Type = "type";
    public static final int Bundle_Type_Add = 1;
    public static final int Bundle_Type_Edit = 2;
    public static final int Bundle_Type_Show = 3;
    public static final int Bundle_Type_Del = 4;

    private Context context;
    /**
     * Given to the adapter in Add and Edit mode, and starts MyPhoto.addPicture; Show mode passes
     * null here instead.
     */
    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyPhoto.addPicture(LandDetailActivity.this);
        }
    };
    /**
     * Photos shown in the grid. upLoadImg appends to it, the delete panel and imgDel remove from
     * it by URL, updateData replaces it from the bean, and the save request sends its URLs.
     */
    private List<ImageSelectCache> mImgList = new ArrayList<>();

    private List<String> imgTempList = new ArrayList<>();
    private ImgPicAddAdapter mAdapter;
    /**
     * One of the Bundle_Type values, read once in onCreate. It decides the save request's Type and
     * LandRegionID and whether pull-to-refresh reloads from mLandBean.
     */
    private int mType;
    private LandBean mLandBean;
    @InjectView(R.id.btn_save)
    Button btn_save;
    @InjectView(R.id.et_landName)
    EditText etLandName;
    @InjectView(R.id.frameLayout_container)
    FrameLayout frameLayoutContainer;
    @InjectView(R.id.rv_img)
    RecyclerView rvImg;
    @InjectView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Looked up with findViewById only after the adapter listeners are set; the long-click
     * listener reads it only when it is called, by which time it is assigned.
     */
    private LinearLayout ll_delete;
    /**
     * Created lazily by showLocationFragment and reused after that. updateData and upLoadLandData
     * read from it, so it must exist before either of them runs.
     */
    private CalculateAreaFragment calculateAreaFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_detail);
        context = this;
        MyMethod.setTitle(LandDetailActivity.this, "地块编辑");
        // Injection must follow setContentView, since the views come from that layout; the mode
        // branches below use etLandName and btn_save right after it.
        ButterKnife.inject(this);
        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so the activity must be started with a Bundle
        // that holds the type.
        mType = bundle.getInt(Bundle_Type);

        if (Bundle_Type_Add == mType) {
            mAdapter = new ImgPicAddAdapter(context, 0, addListener);
            mLandBean = new LandBean();
        } else if (Bundle_Type_Show == mType) {
            // Show mode makes the name read-only and hides the save button.
            etLandName.setFocusableInTouchMode(false);
            etLandName.setInputType(InputType.TYPE_CLASS_TEXT);
            btn_save.setVisibility(View.GONE);
            mAdapter = new ImgPicAddAdapter(context, 0, null);
            mLandBean = (LandBean) bundle.getSerializable("data");
        } else if (Bundle_Type_Edit == mType) {
            mAdapter = new ImgPicAddAdapter(context, 0, addListener);
            mLandBean = (LandBean) bundle.getSerializable("data");
        } else if (Bundle_Type_Del == mType) {
            mLandBean = (LandBean) bundle.getSerializable("data");
        }
        if (null != mLandBean) {
            // Logs the image count first, or -1 when the bean has no image list, followed by the
            // bean as JSON.
            Log.i(TAG, (mLandBean.getImages() == null ? -1 : mLandBean.getImages().size()) + "updateData: ==" + MyApplication.gson.toJson(mLandBean));

        } else {
            Log.i(TAG, "onCreate: mLandBean == null");
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mAdapter.setData(mImgList);
        mAdapter.setOnClickListener(new ImgPicAddAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                Intent intent = new Intent(LandDetailActivity.this.context, ImgShowDetailActivity.class);
                Bundle bd = new Bundle();
                // Tapping a photo opens ImgShowDetailActivity with that ImageSelectCache
                // serialized under "data".
                bd.putSerializable("data", mImgList.get(position));
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        // Show mode gets no long-click listener, and this listener is the only place that makes
        // ll_delete visible, so the delete panel opens only in the editable modes.
        mAdapter.setOnItemLongClickListener(Bundle_Type_Show == mType ? null : new ImgPicAddAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position, int id) {
                ll_delete.setVisibility(View.VISIBLE);
            }
        });
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvImg.setLayoutManager(gridLayoutManager);
        rvImg.setAdapter(mAdapter);
        // A new plot starts with an empty map; the other modes fill the grid, the map and the name
        // from mLandBean.
        if (Bundle_Type_Add == mType) {
            showLocationFragment(null);
        } else {
            updateData();
        }
        // Pull-to-refresh is disabled, so the spinner appears only when a request turns it on. The
        // listener below still reloads from mLandBean in any mode other than Add.
        refresh.setEnabled(false);
        refresh.setColorSchemeResources(R.color.bt_cz_select);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                         @Override
                                         public void onRefresh() {
                                             if (mType == Bundle_Type_Add) {
                                                 refresh.setRefreshing(false);
                                             } else {
                                                 updateData();
                                             }

                                         }
                                     }
        );
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_delete.setVisibility(View.GONE);
                mAdapter.setIsDelateState(false);
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion here is local: checked photos are dropped from mImgList, and no request
                // is sent.
                final List<Boolean> selPic = mAdapter.getSelPic();
                List<String> imgDelTempList = new ArrayList<String>();//用来保存图片url地址
                List<String> imgDelIDList = new ArrayList<String>();
                int i;
                // Walks the check flags from the end and collects each checked photo's URL once,
                // taking flag index i to match mImgList index i. Example: flags [false, true,
                // true] with URLs [a, b, b] collect only b, at i = 2; at i = 1, b is already
                // present and is skipped.
                for (i = selPic.size() - 1; i > -1; i--) {
                    if (selPic.get(i) && !imgDelTempList.contains(mImgList.get(i).getFPhotoUrl())) {
                        imgDelTempList.add(mImgList.get(i).getFPhotoUrl());
                        imgDelIDList.add(mImgList.get(i).getImgGuid());
                    }
                }
                // Removes every photo whose URL was collected, so in the example both b entries go
                // even though b was collected once. Photos with an empty URL are never removed.
                for (Iterator<ImageSelectCache> iterator = mImgList.iterator(); iterator.hasNext(); ) {
                    ImageSelectCache imageSelectCache = iterator.next();
                    String fPhotoUrl = imageSelectCache.getFPhotoUrl();
                    if (!TextUtils.isEmpty(fPhotoUrl)) {
                        for (i = 0; i < imgDelTempList.size(); i++) {
                            if (fPhotoUrl.equals(imgDelTempList.get(i))) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
                // Closes the panel and leaves the adapter's delete state, the same as the cancel
                // button.
                ll_delete.setVisibility(View.GONE);
                mAdapter.setIsDelateState(false);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to ThisPermission after the framework has handled them.
        ThisPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "onActivityResult: aaaaaccccc");
        // Both branches compress the image with Luban, Base64-encode only the first output file
        // and upload it. An empty result or an IOException uploads nothing and only prints the
        // stack trace.
        switch (requestCode) {
            case Constant.PHOTO_REQUEST_CAMERA:
                // 当选择拍照时调用
                if (resultCode == RESULT_OK) {
                    try {
                        // 用 luban 压缩拍摄的照片
                        List<File> files = Luban.with(MyApplication.getContext()).load(MyString.getOutFileUri(MyApplication.getContext()).getPath()).get();
                        if (files != null && files.size() > 0) {
                            File file = files.get(0);
                            String base64Str = ImageYaSuoUtils.getFileBase64Str(MyApplication.getContext(), file.getAbsolutePath());
                            upLoadImg(base64Str);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case Constant.PHOTO_REQUEST_GALLERY:
                //当选择相册照片时调用
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    // The picked Uri is first turned into a file path, because Luban is given a
                    // path to load.
                    String path = ImageYaSuoUtils.getPhotoPath(context, uri);

                    // 压缩文件
                    try {
                        List<File> files = Luban.with(MyApplication.getContext()).load(path).get();
                        if (files != null && files.size() > 0) {
                            File file = files.get(0);
                            String base64Str = ImageYaSuoUtils.getFileBase64Str(MyApplication.getContext(), file.getAbsolutePath());
                            upLoadImg(base64Str);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 给地图赋值
     * 更新坐标
     */
    private void showLocationFragment(List<CalculateAreaBean> locations) {
        FrameLayout fl = (FrameLayout) findViewById(R.id.frameLayout_container);
        fl.setVisibility(View.VISIBLE);
        Bundle data = new Bundle();
        ArrayList<CalculateAreaBean> listBean = new ArrayList<>();

        // With null locations no point list is put, so the fragment gets only the empty area
        // string; Add mode calls it this way.
        if (null != locations) {
            listBean.addAll(locations);
            data.putSerializable("bundle_pointList", listBean);
        }
        data.putString("bundle_Area", "");
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();//创建碎片事务
        // The same fragment instance is kept across calls, so a reload hands it the new Bundle and
        // then replaces the container with that same fragment.
        if (null == calculateAreaFragment) {
            calculateAreaFragment = new CalculateAreaFragment();
        }
        calculateAreaFragment.putData(data);
        transaction.replace(R.id.frameLayout_container, calculateAreaFragment);
        transaction.commit();

    }

    public void updateData() {
        Log.i(TAG, "updateData: ==" + MyApplication.gson.toJson(mLandBean));
        // mLandBean and its image list must be non-null here. The grid is cleared and refilled
        // from the bean, so photos uploaded since the bean was loaded are dropped from mImgList.
        mImgList.clear();
        mImgList.addAll(mLandBean.getImages());
        mAdapter.notifyDataSetChanged();
        // Must come before the two setters below, because it creates calculateAreaFragment when
        // that is still null.
        showLocationFragment(mLandBean.getLocations());
        // The plot keeps its address and region unless a new location fix replaces them.
        calculateAreaFragment.setLandAddstr(mLandBean.getLandAddstr());
        calculateAreaFragment.setLandRegionId(mLandBean.getLRegionId());
        // Concatenating with "" shows a null name as the text "null".
        etLandName.setText(mLandBean.getLandName() + "");
        // Ends the spinner that a pull-to-refresh started.
        refresh.setRefreshing(false);
    }

    /**
     * 　上传图片
     */
    private void upLoadImg(final String imgStr) {
        // Spinner on; both the success and the error listener turn it off.
        refresh.setRefreshing(true);
        String theUrl = "http://203.0.113.10:8018/NewAPI/UploadImgs.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (null != refresh && refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                Log.v("InFoSS", ">>>" + response);
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    MyToast.createToastConfig().showToast(LandDetailActivity.this, json.getString("message") + "");
                    // Code "1" means success. Data holds the server path, which is appended to the
                    // fixed image-server prefix to make the stored URL. The message is shown both
                    // by MyToast and by a plain Toast; any other code only shows the message.
                    if ("1".equals(json.getString("code"))) {
                        String fileUrl = json.getString("Data");
                        Toast.makeText(LandDetailActivity.this, json.getString("message") + "", Toast.LENGTH_SHORT).show();
                        ImageSelectCache info = new ImageSelectCache();
                        info.setFPhotoUrl("http://203.0.113.10:8016" + fileUrl);
                        info.setFPhotoType(ImageSelectCache.Type_Image);
                        Log.i(TAG, "onResponse: bbb mImgList.size()==" + mImgList.size());
                        mImgList.add(info);
                        Log.i(TAG, "onResponse: aaa mImgList.size()==" + mImgList.size());
                        // setData gives the new photo its check flag, which delete mode reads.
                        mAdapter.setData(mImgList);
                    } else {
                        Toast.makeText(LandDetailActivity.this, json.getString("message") + "", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != refresh && refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                MyToast.createToastConfig().showToast(LandDetailActivity.this, "上传图片失败, 服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ImgValues", imgStr + "");
                return map;
            }
        };
        MyApplication.requestQueue.add(stringRequest);
        MyApplication.requestQueue.start();
    }

    /**
     * 　删除图片，参数为用户ID和图片路径
     */
    private void imgDel(final List<String> imgDelList) {
        // Turns the spinner on only if it is not already spinning, whereas upLoadImg sets it
        // unconditionally.
        if (null != refresh && !refresh.isRefreshing()) {
            refresh.setRefreshing(true);
        }
        String theUrl = "http://203.0.113.10:8018/NewAPI/LandDeleteImages.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (null != refresh && refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                Log.v("InFoSS", ">>>" + response);
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    MyToast.createToastConfig().showToast(LandDetailActivity.this, json.getString("message") + "");
                    // On success, local photos whose URL is in imgDelList are removed, and delete
                    // mode and the panel are closed. Any other code leaves the list as it is after
                    // the message toast.
                    if ("1".equals(json.getString("code"))) {
                        for (Iterator<ImageSelectCache> iterator = mImgList.iterator(); iterator.hasNext(); ) {
                            ImageSelectCache imageSelectCache = iterator.next();
                            String fPhotoUrl = imageSelectCache.getFPhotoUrl();
                            for (int i = 0; i < imgDelList.size(); i++) {
                                if (!TextUtils.isEmpty(fPhotoUrl) && fPhotoUrl.equals(imgDelList.get(i))) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        mAdapter.setIsDelateState(false);
                        if (null != ll_delete && ll_delete.getVisibility() == View.VISIBLE) {
                            ll_delete.setVisibility(View.GONE);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != refresh && refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                MyToast.createToastConfig().showToast(LandDetailActivity.this, "删除图片失败, 服务器正忙，请稍后再试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                MyString.getUrlStr(imgDelList);
                User user = MyMethod.getUser();
                // LandImageID carries the URLs in the stripped, comma-joined form from
                // getUpImgsStr, alongside the current user's ID.
                map.put("LandImageID", getUpImgsStr(imgDelList).toString());
                map.put("UserID", user.getUserID() + "");
                return map;
            }
        };

        MyApplication.requestQueue.add(stringRequest);
        MyApplication.requestQueue.start();
    }

    /**
     * 从图片地址中去掉服务器前缀，以逗号拼接
     */
    @NonNull
    private StringBuffer getUpImgsStr(List<String> theUrlList) {
        // Keeps only entries that contain the image-server prefix, removes the prefix and joins
        // them with commas. Example: [prefix + "/a.jpg", prefix + "/b.jpg"] gives "/a.jpg,/b.jpg";
        // null or empty entries and entries without the prefix add no text of their own.
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < theUrlList.size(); j++) {
            String str = theUrlList.get(j);
            if (!TextUtils.isEmpty(str) && str.contains("http://203.0.113.10:8016")) {
                String substring = str.replace("http://203.0.113.10:8016", "");
                sb.append(substring);
                if (j + 1 != theUrlList.size()) {
                    sb.append(",");
                }

            }
        }
        return sb;
    }

    /**
     * 　保存地块数据
     * 传递参数：
     * UserID，当前用户ID
     * LandRegionID，地块ID
     * Type，1为新建 2为更新
     * LRegionId，所属区ID
     * LandAddstr，地块地址
     * LandArea，地块面积
     * LandName，地块名称
     * BeiAnTimes,备案次数
     * ImageUrls,图片地址，去掉服务器前缀后以逗号拼接
     * LocationJson,地块边点坐标的json
     */
    @OnClick(R.id.btn_save)
    public void upLoadLandData() {
        refresh.setRefreshing(true);
        // A blank or whitespace-only name stops here with a toast and sends nothing.
        if (TextUtils.isEmpty(etLandName.getText().toString().trim())) {
            refresh.setRefreshing(false);
            Toast.makeText(LandDetailActivity.this, "请填写地块名称", Toast.LENGTH_SHORT).show();
        } else {
            // Copies the trimmed name and the map fragment's points, area, address and region into
            // mLandBean before building the request, so getParams reads the current values.
            mLandBean.setLandName(etLandName.getText().toString().trim());
            mLandBean.setLocations(calculateAreaFragment.getAreaPoints());
            mLandBean.setLandArea(calculateAreaFragment.getArea());
            mLandBean.setLandAddstr(calculateAreaFragment.getLandAddstr());
            mLandBean.setLRegionId(calculateAreaFragment.getLandRegionId());
            String theUrl = "http://203.0.113.10:8018/NewAPI/LandAddOrUpdate.ashx";
            StringRequest stringRequest_save = new StringRequest(Request.Method.POST, theUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    if (null != refresh && refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                    Log.v("LandDetailActivity", ">>>" + s);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(s);
                        MyToast.createToastConfig().showToast(LandDetailActivity.this, json.getString("message") + "");
                        if ("1".equals(json.getString("code"))) {
                            // On code "1" the screen closes, unless it has already been destroyed
                            // while the request ran.
                            if (!isDestroyed()) {
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (null != refresh && refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                    MyToast.createToastConfig().showToast(LandDetailActivity.this, "网络连接较慢，请稍后重试");

                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    User user = MyMethod.getUser();
                    map.put("UserID", user.getUserID() + "");
                    map.put("LandRegionID", mLandBean.getLandRegionID() + "");
                    int saveType = 1;//1为新建 2为更新
                    if (mType == Bundle_Type_Add) {
                        saveType = 1;//新建时地块ID传空字符串
                        map.put("LandRegionID", "" + "");
                    } else if (mType == Bundle_Type_Edit) {
                        saveType = 2;
                    } else if (mType == Bundle_Type_Show) {
                        saveType = 2;
                    }
                    map.put("Type", saveType + "");
                    map.put("LandName", mLandBean.getLandName() + "");//地块名称
                    map.put("BeiAnTimes", "");
                    map.put("LRegionId", mLandBean.getLRegionId() + "");
                    map.put("LandAddstr", mLandBean.getLandAddstr() + "");
                    map.put("LandArea", mLandBean.getLandArea() + "");
                    // The last-update time is stamped into mLandBean only when the body is built,
                    // in yyyy-MM-dd HH:mm:ss local time, and is sent as mTime.
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mLandBean.setLastUpdateTime(sdf.format(date));

                    map.put("mTime", mLandBean.getLastUpdateTime() + "");
                    // Image URLs are read from mImgList at this moment and stripped of the server
                    // prefix by getUpImgsStr. The locations are sent as the Gson JSON of the
                    // bean's point list.
                    List<String> tempImglist = new LinkedList<String>();
                    for (int i = 0; i < mImgList.size(); i++) {
                        tempImglist.add(mImgList.get(i).getFPhotoUrl());
                    }
                    map.put("ImageUrls", getUpImgsStr(tempImglist).toString() + "");
                    map.put("LocationJson", MyApplication.gson.toJson(mLandBean.getLocations()) + "");
                    Log.e(TAG, "上传的map=== " + MyApplication.gson.toJson(map));
                    return map;
                }
            }

                    ;
            MyApplication.requestQueue.add(stringRequest_save);//加入到请求队列
            MyApplication.requestQueue.start();
        }
    }
}
