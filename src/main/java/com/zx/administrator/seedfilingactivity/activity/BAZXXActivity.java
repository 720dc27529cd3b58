/*
 * Shows the signed-in user's filing details, read from MyMethod.getUser(), and lets each one be
 * changed. The four text rows open ChangeMessageActivity with a numeric type code. The region row
 * opens SelectCitiesDialogActivity, and the chosen region ID is posted by upTouXiangOrAddress. The
 * store image is loaded with Glide. A camera or gallery result is encoded as Base64 and posted by
 * upLoadPhoto, which passes the returned server path to upMenTouPic; that method saves the path on
 * the local User and redraws the image. Text fields are re-read in onResume, so edits saved on
 * other screens appear on return.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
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
 * Implements View.OnClickListener so that one onClick handles all five detail rows; the image view
 * gets its own listeners in showMenTou.
 */
public class BAZXXActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "BAZXXActivity";
    private LinearLayout ll_Idcard;
    private LinearLayout ll_address;
    private LinearLayout ll_email;
    private LinearLayout ll_phone;
    private LinearLayout ll_tel;
    private TextView tv_Idcard;
    private TextView tv_address;
    private TextView tv_email;
    private TextView tv_phone;
    private TextView tv_tel;
    private RequestQueue mQueue;
    private SharedPreferences sp;
    private Gson gson;
    private Bitmap mBitmap;
    private ImageView iv_pic;
    private TextView tv_danwei;
    /**
     * Region ID from the picker result. It is set in onActivityResult just before
     * upTouXiangOrAddress("2") is queued, and that request's getParams sends it as Content.
     */
    private String address_id = "";
    private static final int START_PHOTO_CROP = 111;

    private String[] arrs = {"分支机构备案","受委托代销种子备案","经营不封装种子备案","受委托生产种子备案"};
    private String imgString = "";
    private String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only binds views here; the user text fields are filled by init from onResume, which
        // always runs after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazxx);
        MyMethod.setTitle(BAZXXActivity.this, "备案者信息");
        initView();
    }

    private void init() {
        // Every value is read again from MyMethod.getUser() on each resume. Prefixing "" turns a
        // null field into the text "null", so the checks below compare against both "" and "null"
        // to show a blank instead. The credit code has no such check and is shown as the
        // concatenation gives it.
        tv_Idcard.setText(""+ MyMethod.getUser().getEnterprisePersonCode());
        if ("".equals(""+MyMethod.getUser().getLinkmanEmail())||"null".equals(""+MyMethod.getUser().getLinkmanEmail())) {
        tv_email.setText("");
         }else {
        tv_email.setText(""+ MyMethod.getUser().getLinkmanEmail());
        }
        if ("".equals(""+MyMethod.getUser().getOfficeTelephone())||"null".equals(""+MyMethod.getUser().getOfficeTelephone())) {
        tv_tel.setText("");
         }else {
        tv_tel.setText(""+ MyMethod.getUser().getOfficeTelephone());
        }
        if ("".equals(""+MyMethod.getUser().getLinkmanPhone())||"null".equals(""+MyMethod.getUser().getLinkmanPhone())) {
        tv_phone.setText("");
         }else {
        tv_phone.setText(""+ MyMethod.getUser().getLinkmanPhone());
        }
        if ("".equals(""+MyMethod.getUser().getEnterprisePersonName())||"null".equals(""+MyMethod.getUser().getEnterprisePersonName())) {
            tv_danwei.setText("");
        }else{
            tv_danwei.setText(""+MyMethod.getUser().getEnterprisePersonName());
        }
    }
    private void initView() {
        // sp and gson are taken here, but none of the methods shown read them.
        sp = getSharedPreferences("seed", Context.MODE_PRIVATE);
        gson = MyApplication.gson;
        // The application-wide Volley queue. Only upLoadPhoto tags its request with this activity,
        // so it is the only request that onDestroy cancels.
        mQueue = MyApplication.requestQueue;
        ll_Idcard = (LinearLayout) findViewById(R.id.ll_Idcard);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_tel = (LinearLayout) findViewById(R.id.ll_tel);
        // The credit-code row's text view has the layout ID tv_number, not tv_Idcard.
        tv_Idcard = (TextView) findViewById(R.id.tv_number);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_danwei= (TextView) findViewById(R.id.tv_danwei);

        // Routes the five row layouts to onClick; the text views themselves get no listeners.
        ll_Idcard.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_tel.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_email.setOnClickListener(this);

        // The region name is set once here, not in init. After a region pick, the text comes
        // straight from the picker's "address" extra instead.
        tv_address.setText(MyMethod.getUser().getRegionName());

        iv_pic = (ImageView) findViewById(R.id.iv_pic);

        String storeImageSrc = MyMethod.getUser().getStoreImageSrc();
        showMenTou(storeImageSrc);
    }

    /**
     * Loads the image at the server-relative path and installs its click handlers. It runs on
     * startup and again from upMenTouPic after a new path is saved, so each call replaces the
     * listeners with ones holding the new URL.
     */
    private void showMenTou(String storeImageSrc) {
        // Joins the host with the stored relative path. The final local copy is captured by the
        // click listener below, so the viewer opens the URL built on the most recent call.
        final String imgUrl = "http://203.0.113.10:8016"+storeImageSrc;
        Log.i(TAG, "initView: mentouzhao url== "+ imgUrl);

        // Glide shows the placeholder while loading, and HIGH priority puts this load ahead of
        // normal-priority Glide requests.
        Glide.with(BAZXXActivity.this)
                .load(imgUrl)
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.icon_placeholder)
                .into(iv_pic);

        if (iv_pic != null) {
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the stored path at click time instead of trusting the captured URL.
                    // Empty or the literal "null" means no image is saved yet, so tapping goes to
                    // MyPhoto.addPicture; otherwise TouXiangActivity opens with the full URL.
                    String storeImageSrc = MyMethod.getUser().getStoreImageSrc();
                    if (TextUtils.isEmpty(storeImageSrc) || "null".equals(storeImageSrc)) {
                        MyPhoto.addPicture(BAZXXActivity.this, "请上传门头照");
                    } else {
                        Intent intent = new Intent(BAZXXActivity.this, TouXiangActivity.class);
                        intent.putExtra("img", imgUrl);
                        startActivity(intent);
                    }
                }
            });
            // A long press always offers a new picture, even when one is saved. Returning true
            // consumes the press, so the click handler does not also run.
            iv_pic.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MyPhoto.addPicture(BAZXXActivity.this, "请上传门头照");
                    return true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume");
        // Re-fills the text fields each time the screen returns, picking up values changed in
        // ChangeMessageActivity.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only requests tagged with this activity, which means only the upLoadPhoto
        // request. The profile update and upMenTouPic requests can still answer after the screen
        // closes.
        mQueue.cancelAll(this);

    }

    @Override
    public void onClick(View v) {
        // One Intent is reused for the four text rows. Each row sends a title, the current value
        // and a type code: 0 credit code, 1 email, 2 phone, 3 office phone. The region row builds
        // its own intent and uses request code 201, which onActivityResult matches.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_Idcard:
                intent.setClass(BAZXXActivity.this, ChangeMessageActivity.class);
                intent.putExtra("title", "统一社会信用代码 ");
                // The current value is passed through "" + value, so a null field arrives as the
                // text "null".
                intent.putExtra("content", ""+ MyMethod.getUser().getEnterprisePersonCode());
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_address:
                intent=new Intent(BAZXXActivity.this, SelectCitiesDialogActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.ll_email:
                intent.setClass(BAZXXActivity.this, ChangeMessageActivity.class);
                intent.putExtra("title", "邮箱 ");
                intent.putExtra("content", ""+ MyMethod.getUser().getLinkmanEmail());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_phone:
                intent.setClass(BAZXXActivity.this, ChangeMessageActivity.class);
                intent.putExtra("title", "联系电话 ");
                intent.putExtra("content", ""+ MyMethod.getUser().getLinkmanPhone());
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_tel:
                intent.setClass(BAZXXActivity.this, ChangeMessageActivity.class);
                intent.putExtra("title", "办公电话 ");
                intent.putExtra("content",""+ MyMethod.getUser().getOfficeTelephone());
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A region result must match both request code 201 and the picker's SELECT_CITY result
        // code. The text, ID and update request all come from that one result.
        if (requestCode == 201 && resultCode == SelectCitiesDialogActivity.SELECT_CITY) {
            tv_address.setText(data.getStringExtra("address"));
            address_id =data.getStringExtra("ID");
            upTouXiangOrAddress("2");
            Log.v("DDCIDK",""+data.getStringExtra("address"));
        } else {
            switch (requestCode) {
                case Constant.PHOTO_REQUEST_CAMERA:  //拍照完成回调
                    if (resultCode == RESULT_OK) {
                        try {
                            // Camera path: the photo is read from MyString.getOutFileUri. Luban
                            // compresses it through the blocking get() call on this thread. The
                            // first compressed file is then Base64-encoded by ImageYaSuoUtils and
                            // uploaded. An empty or null list uploads nothing and shows no
                            // message.
                            List<File> list = Luban.with(MyApplication.getContext())
                                    .load(MyString.getOutFileUri(MyApplication.getContext()).getPath())
                                    .get();
                            if (list != null && list.size() > 0) {
                                String fileBase64Str = ImageYaSuoUtils.getFileBase64Str(MyApplication.getContext(), list.get(0).getAbsolutePath());
                                upLoadPhoto(fileBase64Str);
                            }


                        }  catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case Constant.PHOTO_REQUEST_GALLERY:  //相册选取图片
                    if (resultCode == RESULT_OK) {
                        //判断手机系统版本号
                        Uri mPhotoUri = null;
                        // Gallery path: with no returned URI there is nothing to decode, so the
                        // method returns before reaching the switch's break.
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        Uri uri = data.getData();
                        // On Android N and above, the picked URI is turned into a File by
                        // uriToFile and wrapped again through this app's FileProvider authority
                        // before decoding. Below N, the picked URI is decoded as it is.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mPhotoUri = FileProvider.getUriForFile(this, "com.zx.administrator.seedfilingactivity.fileprovider", uriToFile(uri, this));
                        } else {
                            mPhotoUri = uri;
                        }

                        Bitmap bm = null;
                        if (mPhotoUri != null) {
                            try {
                                // A decoding IOException leaves bm null, which leads to the retry
                                // toast below.
                                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), mPhotoUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                        if (bm == null) {
                            MyToast.createToastConfig().showToast(this, "添加失败请重新添加");
                            break;
                        }
                        // The bitmap becomes a string through bitmapToString and joins the same
                        // upload path as a camera shot.
                        upLoadPhoto(ImageYaSuoUtils.bitmapToString(bm));

                    }
                    break;
                case START_PHOTO_CROP:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        iv_pic.setImageBitmap(bitmap);
                    }
                    break;
            }
        }
    }
    /**
     * First of two steps for a new store image. It posts the encoded image, then on server code
     * "1" hands the returned path to upMenTouPic, which records it on the user.
     */
    private void upLoadPhoto(final String imgStr) {
        // The dialog is dismissed in both listeners, so it closes on success, on server refusal
        // and on network error.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        final String theUrl =  "http://203.0.113.10:8018/NewAPI/UploadImgs.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, theUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                Log.v("InFoSS", ">>>" + response);
                try {
                    JSONObject json = new JSONObject(response);

                    // Code "1" means the image was stored, and Data holds its path. Any other code
                    // shows the server's message, and the user record is left unchanged.
                    if ("1".equals(json.getString("code"))) {
                        String imgUrl = json.getString("Data");
                        upMenTouPic(imgUrl,BAZXXActivity.this);
                    }else {
                        MyToast.createToastConfig().showToast(BAZXXActivity.this, "" + json.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, or lacks code or message, ends here with a
                    // parse-failure toast.
                    MyToast.createToastConfig().showToast(BAZXXActivity.this, "解析失败，请稍后再试");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                MyToast.createToastConfig().showToast(BAZXXActivity.this, "上传图片失败, 服务器正忙，请稍后再试");


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Sent as the form field ImgValues. The "" prefix turns a null string into the
                // text "null".
                map.put("ImgValues", "" + imgStr);

                return map;
            }
        };
        // The tag lets onDestroy cancel this upload if the screen closes first.
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        // Volley's RequestQueue.start() stops any running dispatchers and starts new ones on the
        // shared queue.
        mQueue.start();

    }
    /**
     * Posts one changed profile field. upType chooses the Type name and the Content value, and the
     * same request carries the user's IDs.
     */
    private void upTouXiangOrAddress(final String upType) {

        String url = "http://203.0.113.10:8018/NewAPI/FilingUserUpdate.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("UserUpdate>>>>>", "nog>>>" + response);
                try {
                    JSONObject json = new JSONObject(response);

                    if ("1".equals(json.getString("code"))) {
                        // On success, every stored User row is deleted before the reply JSON is
                        // passed to MyMethod.ChangeUserDate. The server message is shown whatever
                        // the code.
                        List<User> uList = DataSupport.findAll(User.class);
                        if (uList.size() > 0) {
                            DataSupport.deleteAll(User.class);
                        }
                        MyMethod.ChangeUserDate(json);
                    }
                    MyToast.createToastConfig().showToast(BAZXXActivity.this, "" + json.getString("message"));

                } catch (JSONException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyToast.createToastConfig().showToast(BAZXXActivity.this, "服务器正忙，请稍后再试");

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<String, String>();
                // UserID and UserInfoID are read from the stored user when Volley builds the body,
                // not when the request is created.
                map.put("UserID", "" + MyMethod.getUser().getUserID());

                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());
                // The region flow calls with "2", which sends Type RegManageRegionID and the saved
                // address_id as Content.
                if ("1".equals(upType)) {
                    map.put("Type", "IDCareImageSrcValues");
                    map.put("Content", "" + imgString);
                } else if ("2".equals(upType)) {
                    map.put("Type", "RegManageRegionID");
                    map.put("Content", "" + address_id);
                }

                return map;
            }
        };
        mQueue.add(stringRequest);
        mQueue.start();
    }
    /**
     * Returns a File for a picked image URI, or null for schemes other than "file" and "content".
     */
    public static File uriToFile(Uri uri, Context context) {
        String path = null;
        // For a file URI, the decoded path is looked up in MediaStore by its DATA column. After
        // the loop, path holds the DATA value of the last matching row, or the decoded path if no
        // row matched.
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA
                }, buff.toString(), new String[] { path }, null);
                int index = 0;
                int dataIdx = 0;
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                    cur.moveToNext();
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // For a content URI, the DATA column of the first row gives the path. When that is
            // absent, ImageYaSuoUtils.getPhotoPath is asked to resolve the URI instead.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return new File(path != null ? path : ImageYaSuoUtils.getPhotoPath(context, uri));
        }
        return null;
    }
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("corp", "true");
        intent.putExtra("aspectY", 1);
        intent.putExtra("aspectX", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, START_PHOTO_CROP);
    }
    /**
     * Second step of a store-image change, and static so any Activity can call it. It posts the
     * path with the user's UserInfoID. On code "1" it saves the path on the local User and, when
     * called from this screen, redraws the image.
     */
    public static void upMenTouPic(final String imgUrl, final Activity activity) {


        Log.e(TAG, "upMenTouPic: " + "http://203.0.113.10:8018/NewAPI/UpdateStoreImageSrc.ashx");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:8018/NewAPI/UpdateStoreImageSrc.ashx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("InFoSS", ">>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // The server message is shown before the code is checked, so it appears on
                    // both success and refusal.
                    MyToast.createToastConfig().showToast(activity, "" + json.getString("message"));
                    if ("1".equals(json.getString("code"))) {
                        User user = MyMethod.getUser();
                        if (user!=null) {
                            // Saves the new relative path on the LitePal User row by its ID. The
                            // next getStoreImageSrc then returns it, and the tap handler opens the
                            // viewer instead of asking for a picture.
                            user.setStoreImageSrc(imgUrl);
                            user.update(user.getId());
                            // This request is not tagged, so it can finish after the screen is
                            // gone, which is why isDestroyed is checked. The instanceof check is
                            // needed because another Activity may be the caller.
                            if (!activity.isDestroyed()&&activity instanceof BAZXXActivity) {
                                ((BAZXXActivity)activity).showMenTou(imgUrl);
                            }
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast.createToastConfig().showToast(activity, "解析失败，请稍后再试");

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());

                MyToast.createToastConfig().showToast(activity, "上传图片失败, 服务器正忙，请稍后再试");


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Both values are sent as strings; a null path or ID arrives as the text "null".
                map.put("StoreImageSrcUrl", "" + imgUrl);
                map.put("UserInfoID", "" + MyMethod.getUser().getUserInfoID());

                Log.e(TAG, "StoreImageSrcUrl: " + imgUrl);
                Log.e(TAG, "UserInfoID: " + MyMethod.getUser().getUserInfoID());
                return map;
            }
        };
        // Added without a tag, so no onDestroy cancels it. It runs on the shared application
        // queue.
        MyApplication.requestQueue.add(stringRequest);
        MyApplication.requestQueue.start();

    }

}
