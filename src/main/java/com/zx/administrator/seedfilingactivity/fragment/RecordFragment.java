/*
 * Drives the filing screen. Four filing-type entries are shown as enabled or disabled from the
 * user's comma-separated authorization flags, and tapping one opens its activity only when
 * enabled, otherwise a hint dialog appears. On creation it prompts for a store-front photo when
 * none is stored, compresses the camera or gallery result with Luban, Base64-encodes it, posts it,
 * and hands the returned image address to BAZXXActivity. It also asks for coarse location
 * permission, starts an AMap fix, and shows stored versus current position in a dialog. Confirming
 * posts the new coordinates and rewrites the local User record.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zx.administrator.seedfilingactivity.Base.DensityUtil;
import com.zx.administrator.seedfilingactivity.Base.ImageYaSuoUtils;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyPhoto;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.Base.PermissionListener;
import com.zx.administrator.seedfilingactivity.Base.ThisPermission;
import com.zx.administrator.seedfilingactivity.Class.Constant;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.activity.BAZXXActivity;
import com.zx.administrator.seedfilingactivity.activity.BranchManagerActivity_1;
import com.zx.administrator.seedfilingactivity.activity.DontPackingActivity;
import com.zx.administrator.seedfilingactivity.activity.ProductionActivity;
import com.zx.administrator.seedfilingactivity.activity.SeedSaleActivity;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.utils.GaoDeMapUtils;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import top.zibin.luban.Luban;

/**
 * 备案说明
 */

public class RecordFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener {
    private static final String TAG = "RecordFragment";
      /**
       * Filled by the generated view injector by resource id. These fields are null until it runs
       * and again after its reset.
       */
      @InjectView(R.id.iv_1)
    ImageView iv_1;
    @InjectView(R.id.iv_2)
    ImageView iv_2;
    @InjectView(R.id.iv_3)
    ImageView iv_3;
    @InjectView(R.id.iv_4)
    ImageView iv_4;
    @InjectView(R.id.iv_5)
    ImageView iv_5;
    @InjectView(R.id.iv_6)
    ImageView iv_6;

    /**
     * Tapping it reruns the permission and location flow. It is the manual counterpart to the
     * automatic run that initView starts only when no location is stored.
     */
    @InjectView(R.id.dingwei_iv)
    ImageView dingwei_iv; //更新店铺位置

    /**
     * Click targets: ll_1 to ll_4 are the branch, consignment, non-packing and production entries
     * that onClick gates by the flags below.
     */
    @InjectView(R.id.ll_1)
    LinearLayout ll_1;
    @InjectView(R.id.ll_2)
    LinearLayout ll_2;
    @InjectView(R.id.ll_3)
    LinearLayout ll_3;
    @InjectView(R.id.ll_4)
    LinearLayout ll_4;
    @InjectView(R.id.ll_5)
    LinearLayout ll_5;
    @InjectView(R.id.ll_6)
    LinearLayout ll_6;

    /**
     * Labels recoloured by initButton, with the checked colour when their entry is enabled and the
     * normal colour otherwise.
     */
    @InjectView(R.id.tv_1)
    TextView tv_1;
    @InjectView(R.id.tv_2)
    TextView tv_2;
    @InjectView(R.id.tv_3)
    TextView tv_3;
    @InjectView(R.id.tv_4)
    TextView tv_4;

    /**
     * Kept so that a newer location result can dismiss the dialog still showing before it opens
     * its own.
     */
    private AlertDialog locationChangeddialog; //定位变更提示框

    /**
     * Set by initButton from authorization entries 0 to 3 and read by onClick. They stay false
     * until initButton sees a non-empty authorization string.
     */
    boolean isShengChan;
    boolean isBuFengZhuang;
    boolean isDaiXiao;
    boolean isFenZhi;

    private Gson gson;
    /**
     * Shared application-wide Volley queue, used by both uploads below.
     */
    private RequestQueue mQueue;

    @Override
    protected View addLayout(LayoutInflater inflater) {
        // Inflated with a null parent, so the root view gets no layout params from a container.
        return inflater.inflate(R.layout.fragment_record, null);
    }

    /**
     * Created with the fragment. In the code shown it only delays the store-photo prompt.
     */
    Handler handler = new Handler();

    /**
     * 初始化操作
     */
    private void initView() {
        gson = MyApplication.gson;
        this.mQueue = MyApplication.requestQueue;


        //判断当前门头照显示情况，没有上传则直接上传门头照
        dealShopPhoto();

        //判断当前位置 显示情况,是定位,还是更新位置操作
        String LocDetail = MyMethod.getUser().getLongLatDetail();
        // The location flow starts automatically only when no store location text is stored.
        // Otherwise the user starts it through dingwei_iv.
        if (TextUtils.isEmpty(LocDetail)) {
            dealShopLocation();
        }

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView runs once here. Entry states are not set here but by initButton on resume and
        // when the fragment is shown again.
        initView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again through show/hide transactions does not get onResume, so the
        // entry states are refreshed here as well.
        if (!hidden) {//当界面可见时
            initButton();
        }
    }

    //备案权限，true时可以使用
    private void initButton() {
        String show = MyMethod.getUser().getUserAuthorizations();
        // Null, blank, or the literal text null count as no authorizations. In that case the flags
        // keep their earlier values and the icons stay as they are, but the listeners below are
        // still attached.
        if (show != null && !"".equals(show.trim()) && !"null".equals(("" + show))) {
            // Entries are read by position, so the string must hold at least four. For example,
            // "true,false,true,false" sets isShengChan and isDaiXiao to true and the other two
            // flags to false. Tapping ll_4 or ll_2 then opens an activity, while ll_3 or ll_1
            // shows the hint dialog.
            String[] strings = show.split(",");

            // Entry 0 drives the production item (iv_4, tv_4). Enabled means a 50 dp icon with the
            // p drawable and the checked colour; disabled means 30 dp, the pp drawable and the
            // plain colour.
            if (strings[0].trim().equals("true")) {
                iv_4.setLayoutParams(getBigImageViewparams(iv_4));
                iv_4.setImageResource(R.drawable.p4);
                tv_4.setTextColor(getResources().getColor(R.color.bt_text_check));
                isShengChan = true;
            } else {
                iv_4.setLayoutParams(getImageViewparams(iv_4));
                iv_4.setImageResource(R.drawable.pp4);
                tv_4.setTextColor(getResources().getColor(R.color.bt_text));
                isShengChan = false;
            }

            // Entry 1 drives the non-packing item (iv_3, tv_3).
            if (strings[1].trim().equals("true")) {
                iv_3.setLayoutParams(getBigImageViewparams(iv_3));
                iv_3.setImageResource(R.drawable.p3);
                tv_3.setTextColor(getResources().getColor(R.color.bt_text_check));
                isBuFengZhuang = true;
            } else {
                iv_3.setLayoutParams(getImageViewparams(iv_3));
                iv_3.setImageResource(R.drawable.pp3);
                tv_3.setTextColor(getResources().getColor(R.color.bt_text));
                isBuFengZhuang = false;
            }

            // Entry 2 drives the consignment item (iv_2, tv_2).
            if (strings[2].trim().equals("true")) {
                iv_2.setLayoutParams(getBigImageViewparams(iv_2));
                iv_2.setImageResource(R.drawable.p2);
                tv_2.setTextColor(getResources().getColor(R.color.bt_text_check));
                isDaiXiao = true;
            } else {
                iv_2.setLayoutParams(getImageViewparams(iv_2));
                iv_2.setImageResource(R.drawable.pp2);
                tv_2.setTextColor(getResources().getColor(R.color.bt_text));
                isDaiXiao = false;
            }

            // Entry 3 drives the branch item (iv_1, tv_1).
            if (strings[3].trim().equals("true")) {
                iv_1.setLayoutParams(getBigImageViewparams(iv_1));
                iv_1.setImageResource(R.drawable.p1);
                tv_1.setTextColor(getResources().getColor(R.color.bt_text_check));
                isFenZhi = true;
            } else {
                iv_1.setLayoutParams(getImageViewparams(iv_1));
                iv_1.setImageResource(R.drawable.pp1);
                tv_1.setTextColor(getResources().getColor(R.color.bt_text));
                isFenZhi = false;
            }

        }
        // setOnClickListener replaces any earlier listener, so calling initButton on every resume
        // and unhide does not stack handlers.
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        dingwei_iv.setOnClickListener(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user's authorizations each time the fragment resumes, so changes made on
        // another screen show up on return.
        initButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onClick(View v) {
        // Each of ll_1 to ll_4 checks its own flag. The launch goes through
        // mActivity.startActivityForResult with request code 100, so the result reaches the host
        // activity's onActivityResult, not the one in this fragment.
        switch (v.getId()) {
            case R.id.ll_1://分支备案说明

                if (isFenZhi == true) {
                    Intent intent = new Intent(mActivity, BranchManagerActivity_1.class);//将intent从Activity跳转
                    // The branch, consignment and production launches pass a "type" extra of 13,
                    // 11 and 12. The non-packing launch passes none.
                    intent.putExtra("type", "13");
                    mActivity.startActivityForResult(intent, 100);
                }
                else Dialogs();
                break;
            case R.id.ll_2://代销备案说明
                if (isDaiXiao == true) {
                    Intent intent = new Intent(mActivity, SeedSaleActivity.class);//将intent从Activity跳转
                    intent.putExtra("type", "11");
                    mActivity.startActivityForResult(intent, 100);
                }
                else Dialogs();
                break;
            case R.id.ll_3://不分装备案说明
                if (isBuFengZhuang == true) {
                    Intent intent = new Intent(mActivity, DontPackingActivity.class);//将intent从Activity跳转
                    mActivity.startActivityForResult(intent, 100);
                }
                else Dialogs();
                break;
            case R.id.ll_4://生产备案说明
                if (isShengChan == true) {
                    Intent intent = new Intent(mActivity, ProductionActivity.class);//将intent从Activity跳转
                    intent.putExtra("type", "12");
                    mActivity.startActivityForResult(intent, 100);
                }
                else Dialogs();
                break;
            case R.id.dingwei_iv:
                //提示店铺定位，并绑定相关信息
                dealShopLocation();
                break;

        }
    }

    /**
     * 处理相关的定位显示，更新等操作
     */
    private void dealShopLocation() {
        Map<String, String> permissionMap = new HashMap<>();
        // Only coarse location is requested, paired with the label the permission helper shows.
        permissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, "定位权限");

        ThisPermission.requestRuntimePermission(getActivity(), permissionMap, new PermissionListener() {
            @Override
            public void onGranted() {
                Log.v("DintWEiFanHui", ">>>开始定位");
                // This fragment is passed as the listener, so the fix arrives in onLocationChanged
                // below.
                GaoDeMapUtils.getInstance().initLocation(getActivity(), RecordFragment.this);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                Toast.makeText(mActivity, "请先开启定位权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 门头照上传
     */
    private void dealShopPhoto() {

        Log.i(TAG, "dealShopPhoto: aaaaaccccc1111"+MyMethod.getUser().getStoreImageSrc());
        String StorePhoto = MyMethod.getUser().getStoreImageSrc();
        // An empty value or the literal text null both count as no photo.
        if (TextUtils.isEmpty(StorePhoto) || "null".equals(StorePhoto)) {

            Log.i(TAG, "dealShopPhoto: 000");
            //门头照为空 有延迟
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Log.i(TAG, "dealShopPhoto: 2222");
                    MyPhoto.addPicture(RecordFragment.this, "请上传门头照");

                }
            },500);
        }else {
            Log.i(TAG, "dealShopPhoto: 11111");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "onActivityResult: aaaaaccccc");
        // Only the two photo request codes are handled. Any other code, or any result other than
        // RESULT_OK, is ignored without feedback.
        switch (requestCode) {
            case Constant.PHOTO_REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {//拍照
                    try {
                        // The camera photo is read back from the path MyString.getOutFileUri
                        // gives. Luban's get() compresses synchronously on this thread and returns
                        // the output files. Only the first file is encoded and uploaded, and an
                        // empty list uploads nothing.
                        List<File> listFiles = Luban.with(MyApplication.getContext()).load(MyString.getOutFileUri(MyApplication.getContext()).getPath()).get();
                        if (listFiles != null && listFiles.size() > 0) {
                            String imgstr = ImageYaSuoUtils.getFileBase64Str(MyApplication.getContext(), listFiles.get(0).getAbsolutePath());
                            //上传照片
                            upLoadPhoto(imgstr);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed compression or read lands here and asks the user to upload
                        // again. Nothing is retried automatically.
                        MyToast.createToastConfig().showToast(getActivity(), "照片处理失败，请重新上传门头照");
                    }
                }
                break;

            case Constant.PHOTO_REQUEST_GALLERY://相册选择


                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK without intent data returns with no message.
                    if (null == data)
                        return;
                    Uri selectedImageUri = data.getData();
                    // The content URI is turned into a file path because Luban is given a path to
                    // load.
                    String filePath = ImageYaSuoUtils.getPhotoPath(getActivity(), selectedImageUri);
                    try {
                        List<File> listFiles = Luban.with(MyApplication.getContext()).load(filePath).get();
                        if (listFiles != null && listFiles.size() > 0) {
                            String imgstr = ImageYaSuoUtils.getFileBase64Str(MyApplication.getContext(), listFiles.get(0).getAbsolutePath());
                            //上传照片
                            upLoadPhoto(imgstr);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyToast.createToastConfig().showToast(getActivity(), "照片处理失败，请重新上传门头照");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照或者相册选择照片上传网络
     *
     * @param imgstr
     */
    private void upLoadPhoto(final String imgstr) {
        // The progress dialog opens before the request is queued. Both the success and the error
        // listener dismiss it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.show();
        String theUrl = "http://203.0.113.10:8018/NewAPI/UploadImgs.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                Log.v("InFoSS", ">>>" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // The code is compared as the text "1". A response missing "code", "Data" or
                    // "message" raises a JSONException, which is caught below and shown as a
                    // parse-failure toast.
                    String code = object.getString("code"); // 1表示上传成功
                    if ("1".equals(code)) {
                        String url = object.getString("Data");
                        // The uploaded image's address from "Data" is handed to BAZXXActivity to
                        // be recorded as the store photo.
                        BAZXXActivity.upMenTouPic(url, getActivity());//提交门头照地址

                    } else {
                        // On any other code, the server's own message is shown.
                        MyToast.createToastConfig().showToast(getActivity(), "" + object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast.createToastConfig().showToast(getActivity(), "解析失败，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MyToast.createToastConfig().showToast(getActivity(), "上传图片失败, 服务器正忙，请稍后再试");
            }
        }) {
            //这提交post请求的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The whole Base64 image travels as the single form field ImgValues in the POST
                // body.
                map.put("ImgValues", ""+imgstr);

                return map;
            }
        };
        // The request is queued on the shared queue and the queue is started. The response is
        // delivered to the listeners above.
        mQueue.add(stringRequest);
        mQueue.start();
    }


    //无权限时的宽高
    private ViewGroup.LayoutParams getImageViewparams(ImageView iv) {
        // Mutates the view's existing LayoutParams and returns that same object. Passing it back
        // through setLayoutParams in initButton triggers the re-layout. The size is 30 dp
        // converted by DensityUtil.
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.height = DensityUtil.dip2px(mActivity, 30.0F);
        params.width = DensityUtil.dip2px(mActivity, 30.0F);
        return params;
    }

    //设置享受权限时的宽高
    private ViewGroup.LayoutParams getBigImageViewparams(ImageView iv) {
        // Same as above but 50 dp, the size used for an enabled entry.
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.height = DensityUtil.dip2px(mActivity, 50.0F);
        params.width = DensityUtil.dip2px(mActivity, 50.0F);
        return params;
    }


    /**
     * Shown when a disabled entry is tapped. The confirm button only closes the dialog.
     */
    public void Dialogs() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("在我的界面备案类型可修改模式")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    /**
     * 定位监听，显示定位结果并可更新店铺位置信息
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        //停止定位
        GaoDeMapUtils.getInstance().stopDingWei();

        //创建提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Custom dialog body with two parts: the stored store location (or an empty-state text)
        // and the current fix.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tishi_dingwei, null);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.dialog_ll_content);
        LinearLayout llCurrentLocation = (LinearLayout) view.findViewById(R.id.ll_currentlocation);
        TextView tv = (TextView) view.findViewById(R.id.dialog_currentlocation_tv);
        TextView tvTishi = (TextView) view.findViewById(R.id.dialog_tishi_content);
        TextView tvTishi2 = (TextView) view.findViewById(R.id.dialog_text_empty);

        // An empty stored location hides the content block and shows the empty-state text.
        // Otherwise the stored detail string is shown.
        String locDetail = MyMethod.getUser().getLongLatDetail();

        if (TextUtils.isEmpty(locDetail)) {//店铺位置信息为空时
            llContent.setVisibility(View.GONE);
            tvTishi2.setVisibility(View.VISIBLE);
        } else {
            llContent.setVisibility(View.VISIBLE);
            tvTishi.setText(MyMethod.getUser().getLongLatDetail());
            tvTishi2.setVisibility(View.GONE);
        }

        //当前位置信息
        Log.i(TAG, "onLocationChanged: 123====" + aMapLocation.getErrorCode());
        // A fix counts only when the error code is success and both coordinates are non-zero. For
        // example, a success code with latitude 0.0 still shows the failure text.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS && (aMapLocation.getLongitude() != 0.0 && aMapLocation.getLatitude() != 0.0)) {
            tv.setText(aMapLocation.getCity() + "," + aMapLocation.getDistrict() + "," + aMapLocation.getStreet() + "," + aMapLocation.getStreetNum() + "\n " +
                    "东经: " + aMapLocation.getLongitude() + " 北纬: " + aMapLocation.getLatitude());

            // The confirm button is added only on a good fix, so a failed fix leaves only the
            // cancel button.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    upDateWeiZhi(aMapLocation);
                }
            });
        } else {
            tv.setText("当前位置定位失败！");
        }
        builder.setView(view);

        //构造Dialog
        builder.setTitle("提示").setView(view);
        builder.setNegativeButton("取消", null);
        // A dialog from an earlier fix that is still open is closed first, so repeated results
        // never stack dialogs.
        if (locationChangeddialog != null && locationChangeddialog.isShowing()) {
            locationChangeddialog.dismiss();
        }
        locationChangeddialog = builder.create();
        locationChangeddialog.show();
    }

    /**
     * 更新店铺信息操作
     */
    private void upDateWeiZhi(final AMapLocation loc) {
        // Sends the confirmed fix as the store's new location.
        String url = "http://203.0.113.10:8018/CommonAPI/UpdateLongLat.ashx";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.v("DintWEiFanHui", ">>>" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code"); // 1表示成功

                    // On code "1", every stored User row is deleted before ChangeUserDate writes
                    // the user data from the response. This leaves the local table with only what
                    // that call stores. Any other code gives no feedback.
                    if ("1".equals(code)) {
                        List<User> uList = DataSupport.findAll(User.class);
                        if (uList.size() > 0) {
                            DataSupport.deleteAll(User.class);
                        }
                        MyMethod.ChangeUserDate(object); //重新写入User信息
                        MyToast.createToastConfig().showToast(getActivity(), "" + object.getString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.createToastConfig().showToast(getActivity(), "服务器正忙，请稍后再试");
            }
        }) {
            //这提交post请求的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The user id comes from the locally stored user. The coordinates and the region
                // code (adcode) come from the fix.
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                map.put("Longitude", "" + loc.getLongitude());
                map.put("Latitude", "" + loc.getLatitude());
                map.put("LongLatRegionID", "" + loc.getAdCode());//地区编码
                // The detail text is built as city, district, street and number joined by commas,
                // the same order as the first line of the dialog text.
                map.put("LongLatDetail", loc.getCity() + "," + loc.getDistrict() + "," + loc.getStreet() + "," + loc.getStreetNum());

                return map;
            }
        };
        mQueue.add(stringRequest);
        mQueue.start();
    }
}
