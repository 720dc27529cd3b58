/*
 * Static helpers shared by the app's screens: they wire the common title bar, build selection,
 * remark and message dialogs, check that form fields are filled, read and save the logged-in User
 * through LitePal, and write bitmaps and text to files. The document download runs downLoadWord
 * first, which asks for storage permissions through ThisPermission. Then request POSTs to the
 * server with Volley and, when the reply's code is "1", fetches the returned path with OkHttpUtils
 * into the FileUtils folder. Two static fields are shared state across all callers: position holds
 * the last single-choice index, and failCount counts failed download requests.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zx.administrator.seedfilingactivity.Class.Remark;
import com.zx.administrator.seedfilingactivity.Class.User;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MyMethod {

    /**
     * Index picked in the most recent single-choice dialog opened through any creatDialog call; it
     * stays -1 until an item is picked.
     */
    static int position = -1;
    /**
     * Each setTitle overload expects the activity's layout to contain the common title bar views.
     * The back image closes the activity, and the title text is replaced.
     */
    public static void setTitle(final Activity activity, String text) {
        ImageView img=(ImageView) activity.findViewById(R.id.every_top_back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView topTitle = (TextView) activity.findViewById(R.id.every_top_title);
        topTitle.setText(text);
    }
    /**
     * Variant that also makes the every_top_bt1 image visible, without attaching a click listener
     * to it.
     */
    public static void setTitle(final Activity activity, String text,String noti) {
        ImageView img=(ImageView) activity.findViewById(R.id.every_top_back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView topTitle = (TextView) activity.findViewById(R.id.every_top_title);
        topTitle.setText(text);
        ImageView notice=(ImageView) activity.findViewById(R.id.every_top_bt1);
        notice.setVisibility(View.VISIBLE);
    }
    /**
     * Returns the first element findAll gives back, which is the stored login. With no row, it
     * returns an unsaved User whose fields are all empty strings, so callers get "" values instead
     * of a null user.
     */
    public static User getUser() {
        List<User> userList = DataSupport.findAll(User.class);
        User user;
        if (userList.size() > 0) {
            user = userList.get(0);
        } else {
            user = setEmptyUser();
        }
        return user;
    }

    /**
     * The placeholder is never stored, so getUser builds a fresh one on each call until a real
     * user is saved.
     */
    private static User setEmptyUser() {
        User user = new User();
        user.setUserID("");
        user.setUserInfoType("");
        user.setUserInfoID("");
        user.setRegionName("");
        user.setPrincipalName("");
        user.setUserPassword("");
        user.setPrincipalIDCare("");
        user.setUserLoginName("");
        user.setUserTypeID("");
        user.setUserRoleID("");
        user.setRegManageRegionID("");
        user.setEnterprisePersonName("");
        user.setEnterprisePersonCode("");
        user.setLinkmanName("");
        user.setLinkmanPhone("");
        user.setLinkmanEmail("");
        user.setLinkmanDomicile("");
        user.setIDCareImageSrcValues("");
        user.setIDCareImageSrc("");
        user.setBusinessLicenseImageSrc("");
        user.setOfficeTelephone("");
        user.setUserAuthorizations("");
        user.setLatitude("");
        user.setLongitude("");
        user.setLongLatDetail("");
        user.setLongLatRegionID("");
        user.setStoreImageSrc("");
        return user;
    }

    /**
     * Toggles the EditText between masked and visible password input and returns the new state for
     * the caller to keep. With isShow true, the text is masked, changeImage sets password_close,
     * and false is returned. With false, the text shows, the icon becomes password_open, and true
     * is returned. The caller passes the returned value back on the next tap.
     */
    public static boolean changePassShow(ImageView password_image, boolean isShow, EditText Edit) {
        if (isShow) {//如果为true，要求密碼不可见。
            Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            changeImage(password_image, isShow);
            isShow = false;
        } else {//显示密碼。
            Edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            changeImage(password_image, isShow);
            isShow = true;
        }
        return isShow;
    }

    /**
     * Variant with a text button: every_top_bt is shown, labelled with bt1 and given the caller's
     * listener.
     */
    public static void setTitle(final Activity activity, String text, String bt1, View.OnClickListener onClickListener) {
        ImageView img=(ImageView) activity.findViewById(R.id.every_top_back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView topTitle = (TextView) activity.findViewById(R.id.every_top_title);
        topTitle.setText(text);
        //标题栏的按钮
        Button bt = (Button) activity.findViewById(R.id.every_top_bt);
        bt.setVisibility(View.VISIBLE);
        bt.setText(bt1);
        bt.setOnClickListener(onClickListener);
    }

    /**
     * Variant with an image button: bt1 is a drawable resource ID, used as the background of
     * every_top_what.
     */
    public static void setTitle(final Activity activity, String text, int bt1, View.OnClickListener onClickListener) {
        ImageView img=(ImageView) activity.findViewById(R.id.every_top_back);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView topTitle = (TextView) activity.findViewById(R.id.every_top_title);
        topTitle.setText(text);
        //标题栏的图片按钮
        ImageView bt = (ImageView) activity.findViewById(R.id.every_top_what);
        bt.setVisibility(View.VISIBLE);
        bt.setBackgroundResource(bt1);
        bt.setOnClickListener(onClickListener);
    }

    /**
     * 对话框
     */
    public static int creatDialog(final String[] arr, final TextView textview, final Context context) {
        // Only installs a click listener; the dialog opens on each tap with the first item
        // preselected. The returned value is whatever position holds at the time of this call,
        // because the listener updates position only later, when an item is tapped.
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(arr, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an item writes its text to the TextView, stores its index in the
                        // shared position and closes the dialog at once, so no confirm button is
                        // needed.
                        textview.setText(arr[which]);
                        position = which;
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        return position;
    }


    /**
     *
     * 多选的对话框
     */
    public static void creatCheckDialog(final String[] arr, final TextView tv, final Context context) {
        // Created once per call and captured by the listeners, so ticks persist between openings
        // of the dialog for this TextView. Ticks made before pressing cancel also stay, since the
        // array changes on every tick.
        final boolean[] authorizationsSelected = new boolean[arr.length];

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("请选择")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMultiChoiceItems(arr, authorizationsSelected,
                                new DialogInterface.OnMultiChoiceClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which, boolean isChecked) {
                                        authorizationsSelected[which] = isChecked;
                                    }
                                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer buffer = new StringBuffer();
                        // Joins checked items in array order, each prefixed with a comma. For
                        // example, arr {A, B, C} with A and C checked gives ",A,C", and
                        // substring(1) drops the leading comma to show "A,C". With nothing
                        // checked, the TextView is cleared.
                        for(int i = 0; i < arr.length; i ++) {
                            if(authorizationsSelected[i]) {
                                buffer.append("," + arr[i]);
                            }
                        }
                        if (buffer.length() <= 0) {
                            tv.setText("");
                        } else {
                            tv.setText(buffer.substring(1, buffer.length()));
                        }
                    }
                }).setNegativeButton("取消", null).show();

            }
        });
    }

    /**
     * Opens the dialog at once, restoring ticks from UserAuthorizations: a comma-separated list of
     * "true"/"false" flags in the same order as arr. For example, "true,false" over two items
     * ticks only the first. An empty string leaves every item unticked, and any value other than
     * true leaves its item unticked.
     */
    public static void creatCheckDialog(final String[] arr, String UserAuthorizations, final Context context) {
        final boolean[] authorizationsSelected = new boolean[arr.length];
        if (!"".equals(UserAuthorizations)) {
            String[] s = UserAuthorizations.split(",");
            for (int i = 0; i < authorizationsSelected.length; i++) {
                if (s[i].trim().equals("false")) {
                    authorizationsSelected[i] = false;
                } else if (s[i].trim().equals("true")) {
                    authorizationsSelected[i] = true;
                }
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("请选择")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMultiChoiceItems(arr, authorizationsSelected,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which, boolean isChecked) {
                                authorizationsSelected[which] = isChecked;
                            }
                        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Arrays.toString(authorizationsSelected);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Formats the current moment in the device's default time zone, with a 24-hour clock because
     * of HH.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new Date());
    }

    /**
     * Returns false when the TextView's text is empty and true otherwise; nothing is shown to the
     * user.
     */
    public static boolean textViewHaveDate(TextView tv) {
        boolean isSubmit = true;
        if (TextUtils.isEmpty(tv.getText().toString())) {
            isSubmit = false;
        }
        return isSubmit;
    }

    /**
     * Works like textViewHaveDate, but an empty field also takes focus and shows an inline error,
     * so the user sees which field blocks submission.
     */
    public static boolean editTextHaveDate(EditText editText) {
        boolean isSubmit = true;
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.requestFocus();
            editText.setError("该项不能为空");
            isSubmit = false;
        }
        return isSubmit;
    }

    /**
     * Compresses the bitmap to PNG in memory, then writes the bytes to filePath, creating or
     * overwriting the file. Returns true only once write and flush succeed. An error while closing
     * is only logged and does not change the result. PNG is lossless, so the quality value 100 is
     * ignored.
     */
    public static boolean writeBinaryFile(Bitmap bitmap, String filePath) {
        // Create bytes
        boolean isSuccess = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        // Write out to file
        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream
                    (new FileOutputStream(filePath));
            bos.write(baos.toByteArray());
            bos.flush();
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Shows content in a dialog with a single close button; null or empty content is replaced by a
     * fixed placeholder message.
     */
    public static void showContent(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "没有内容！";
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("" + content);
        dialog.setPositiveButton("关闭", null).show();
    }

    /**
     * isShow true sets the closed-eye icon password_close, and false sets password_open.
     * changePassShow passes its incoming state, before flipping it.
     */
    public static void changeImage(ImageView password_image, boolean isShow) {
        if (isShow) {
            password_image.setBackgroundResource(R.drawable.password_close);
        } else {
            password_image.setBackgroundResource(R.drawable.password_open);
        }
    }

    /**
     * Hands the download to the system DownloadManager. It runs only on Wi-Fi and not while
     * roaming, and shows a progress notification. The file is saved as mydown under the Directory
     * subfolder of the app's external files directory. The ID returned by enqueue is not kept.
     */
    public static void downLoad(DownloadManager downloadManager, String Directory, String url, Context context, String mydown) {
        System.out.println(url + "========" + mydown);
        DownloadManager.Request request = new DownloadManager.Request
                (Uri.parse(url));
        //仅在 WIFI下下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        //下载时显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        request.setTitle("下载");//标题
        request.setDescription("正在下载");//消息内容

        request.setAllowedOverRoaming(false);
        //将下载文件放到自己应用目录下
        request.setDestinationInExternalFilesDir
                (context, Directory, mydown);
        downloadManager.enqueue(request);
    }

    /**
     * Counts Volley errors from request across all downloads; only the error listener below
     * increments it.
     */
    static int failCount = 0;
    /**
     * Asks for storage read and write permissions first; request starts the download only once
     * ThisPermission reports them granted. On denial, nothing further happens here. The map values
     * are the labels ThisPermission shows in its settings notice.
     */
    public static void downLoadWord(final Activity activity, final String userFilingID,  final String FilingNumber, final RequestQueue mQueue) {
        Map<String, String> map = new HashMap<>();
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写权限");
        map.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取权限");
        ThisPermission.requestRuntimePermission(activity, map, new PermissionListener() {
            @Override
            public void onGranted() {
                //权限已通过
                //做权限通过后的操作
                request(activity, userFilingID, FilingNumber, mQueue);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                //权限申请未通过
            }
        });
    }

    /**
     * Runs in two steps: first it POSTs the filing ID and the stored user's info ID. If the
     * reply's code is "1", it then fetches the server path given in Data into the FileUtils
     * folder.
     */
    private static void request(final Activity activity, final String userFilingID, final String FilingNumber, final RequestQueue mQueue) {
        if (TextUtils.isEmpty(userFilingID+"")||TextUtils.isEmpty(FilingNumber+"")){
            return;
        }
        // The target folder comes from FileUtils.creatFile; the document is saved there as
        // FilingNumber.doc.
        final File file= FileUtils.creatFile();
        MyToast.createToastConfig().showToast(activity,"正在下载");
        Log.e(VolleyLog.TAG,file.getPath());
        String urlSubmit = "http://203.0.113.10:8018/NewAPI/DownLoadWord.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlSubmit, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(VolleyLog.TAG,s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if (code.equals("1")) {
                        // Data holds a server path; its first character is dropped before the rest
                        // is appended after the host's trailing slash.
                        String url = jsonObject.getString("Data").substring(1);
                        OkHttpUtils.get().url("http://203.0.113.10:8018/"+url).build().execute(new FileCallBack(file.getAbsolutePath(),FilingNumber+".doc") {
                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }

                            @Override
                            public void onResponse(File file, int id) {
                                Log.e(VolleyLog.TAG, "onResponse :" + file.getAbsolutePath());
                            }
                        });

                    }
                    // The server's message is shown for every parsed reply, success or not. The
                    // file fetch above runs asynchronously, so this toast appears before the fetch
                    // finishes.
                    MyToast.createToastConfig().showToast(activity, jsonObject.getString("message") + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // After the first and second errors, the whole flow restarts through downLoadWord,
                // permission check included. From the third error on, a slow-network toast is
                // shown instead.
                failCount++;
                if (failCount<3){
                    downLoadWord(activity,userFilingID,FilingNumber,mQueue);
                }else {
                    MyToast.createToastConfig()
                            .showToast(activity,"网络连接较慢，请稍后重试");
                }
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // POST form fields. UserInfoID is read from the stored user when Volley builds the
                // body, so it is "" if no user has been saved.
                Map<String, String> map = new HashMap<>();
                map.put("UserFilingID", userFilingID);
                map.put("UserInfoID", getUser().getUserInfoID());
                return map;
            }
        };
        mQueue.add(stringRequest);
        mQueue.start();
    }

    /**
     * Edits the remark at position in list through a dialog, with input limited to 30 characters
     * and prefilled with the current value. Confirming with text writes it into both the Remark
     * and the TextView; confirming an empty field leaves both unchanged. This position parameter
     * hides the static field of the same name.
     */
    public static void setEditText(final List<Remark> list, final TextView textView, Context context, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText editText = new EditText(context);
        //设定最大长度为30
        int maxLength = 30;
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(fArray);
        builder.setTitle("备注：");
        editText.setText(list.get(position).getValue());
        builder.setView(editText);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    list.get(position).setValue(editText.getText().toString());
                    textView.setText(editText.getText().toString());
                }
            }
        }).show();
    }

    /**
     * Builds a User from the Enter object of a reply and inserts it with LitePal's save. Each
     * field uses getString, so a missing key throws JSONException before anything is saved.
     * IDCareImageSrcValues is not copied here. getUser later reads back the first User row.
     */
    public static void ChangeUserDate(JSONObject jsonObject) throws JSONException {
        JSONObject enter = jsonObject.getJSONObject("Enter");
        User user = new User();
        user.setUserID(enter.getString("UserID"));
        user.setUserInfoID(enter.getString("UserInfoID"));
        user.setRegionName(enter.getString("RegionName"));
        user.setUserInfoType(enter.getString("UserInfoType"));
        user.setPrincipalName(enter.getString("PrincipalName"));
        user.setPrincipalIDCare(enter.getString("PrincipalIDCare"));
        user.setUserLoginName(enter.getString("UserLoginName"));
        user.setUserPassword(enter.getString("UserPassword"));
        user.setUserTypeID(enter.getString("UserTypeID"));
        user.setUserRoleID(enter.getString("UserRoleID"));
        user.setRegManageRegionID(enter.getString("RegManageRegionID"));
        user.setEnterprisePersonName(enter.getString("EnterprisePersonName"));
        user.setEnterprisePersonCode(enter.getString("EnterprisePersonCode"));
        user.setLinkmanName(enter.getString("LinkmanName"));
        user.setLinkmanPhone(enter.getString("LinkmanPhone"));
        user.setLinkmanEmail(enter.getString("LinkmanEmail"));
        user.setLinkmanDomicile(enter.getString("LinkmanDomicile"));
        user.setIDCareImageSrc(enter.getString("IDCareImageSrc"));
        user.setBusinessLicenseImageSrc(enter.getString("BusinessLicenseImageSrc"));
        user.setOfficeTelephone(enter.getString("OfficeTelephone"));
        user.setUserAuthorizations(enter.getString("UserAuthorizations"));
        user.setLatitude(enter.getString("Latitude"));
        user.setLongitude(enter.getString("Longitude"));
        user.setLongLatDetail(enter.getString("LongLatDetail"));
        user.setLongLatRegionID(enter.getString("LongLatRegionID"));
        user.setStoreImageSrc(enter.getString("StoreImageSrc"));
        user.save();
    }

    /**
     * Writes string to a fixed file in the external storage root. PrintWriter(File) truncates the
     * file, so each call replaces its content rather than appending.
     */
    public static void writeFile(String string) {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + File
                    .separator + "javaio-appendfile.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            PrintWriter out =
                    new PrintWriter(file);
            out.write(string);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
