/*
 * Shows the user's download history as a paged list and opens or downloads the document behind
 * each entry. getListDate fetches one page per call: pull-to-refresh starts again at page 1, and
 * scrolling to the bottom asks for the next page until the server reports the end. The fields
 * page, isLastDate and isRequestOver carry that paging state between the scroll listener and the
 * replies. A tap first asks for storage permissions. It then opens ViewHtmlActivity when a local
 * file with the entry's name exists, or offers a download through request. That download is two
 * steps: a Volley POST returns a path, then OkHttpUtils saves the file into the download
 * directory. After each list page and each finished download, the directory listing in files is
 * read again so later taps see the new file.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zx.administrator.seedfilingactivity.Base.FileUtils;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.PermissionListener;
import com.zx.administrator.seedfilingactivity.Base.ThisPermission;
import com.zx.administrator.seedfilingactivity.Class.DownWordClass;
import com.zx.administrator.seedfilingactivity.Class.ShowEmpty;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.ListDownWordAdapter;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ShowDownWordActivity extends AppCompatActivity {
    private SwipeRefreshLayout swipRefh;
    private LinearLayout empty_ll;
    private ListView mListView;
    private TextView textView;
    private ListDownWordAdapter adapter;
    private List<DownWordClass> mList;

    private Gson gson;
    private RequestQueue mQueue;

    /**
     * Download directory from FileUtils.creatFile, read again at the start of every request call.
     * Its listing in files is what DownLoadWord matches entry names against.
     */
    private File file;
    private File[] files;
    private List<String> fileList;

    /**
     * Number of the next page to ask for. It is reset to 1 by a first load and raised only after a
     * page is parsed successfully, so a rejected reply causes the same page to be requested again.
     */
    private int page = 1;
    /**
     * Copied from the server's End flag. While true, reaching the bottom only shows a toast.
     */
    private boolean isLastDate = false;
    /**
     * Stops the scroll listener from starting a second page request while one is still waiting for
     * its reply or error.
     */
    private boolean isRequestOver = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_down_word);
        init();
        initView();
        // The first load replaces the list and starts from page 1.
        getListDate(true);
    }

    private void init() {
        MyMethod.setTitle(this, "下载历史");
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;
        mList = new ArrayList<>();
        fileList = new ArrayList<>();
        file = FileUtils.creatFile();
        files = FileUtils.getFileList(file);

    }

    private void initView() {
        swipRefh = (SwipeRefreshLayout) findViewById(R.id.showDownWord_refresh);
        swipRefh.setColorSchemeResources(R.color.bt_cz_select);
        swipRefh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does not check isRequestOver. It restarts at page 1 and clears the list
                // once its reply arrives.
                getListDate(true);
            }
        });
        empty_ll= (LinearLayout)findViewById(R.id.empty_date_ll);
        mListView = (ListView) findViewById(R.id.showFile_listView);
        textView = (TextView) findViewById(R.id.showFile_text);
        textView.setText("文件保存路径：手机内存>备案系统>备案端");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                /*打开已经下载的词*/
                Map<String, String> permissionMap = new HashMap<>();
                // Keys are the permissions to request and values are labels handed to
                // ThisPermission. ThisPermission then calls onGranted or onDenied, with the
                // results forwarded from onRequestPermissionsResult.
                permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写权限");
                permissionMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取权限");
                ThisPermission.requestRuntimePermission(ShowDownWordActivity.this, permissionMap, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        DownLoadWord(position);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        MyToast.createToastConfig().showToast(ShowDownWordActivity.this, "请先打开允许读取文件权限");
                    }
                });
            }
        });
        adapter = new ListDownWordAdapter(mList, this);
        mListView.setAdapter(adapter);
        //监听列表滚动到底部
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every scroll callback. It is true while the last item is visible: for
            // example, first visible 10 plus 5 visible equals a total of 15.
            boolean isBottom;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A page load starts only when scrolling comes to rest at the bottom, not during a
                // fling.
                if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isLastDate) {
                        Toast.makeText(ShowDownWordActivity.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isRequestOver) {
                            // Cleared before the request and set back to true when its reply or
                            // error arrives.
                            isRequestOver = false;
                            Log.v("ManagerSS", "看看走了几次啊>>>" + page);
                            getListDate(false);
                        }
                    }

                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });

        fileList = FileUtils.getFileName(files);
    }

    private void DownLoadWord(int position) {
        // Remains false when no file in the listing has the entry's name, which leads to the
        // download prompt below.
        boolean isget = false;
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Matching is by exact file name. A file saved by request is found here only if
                // the server's FileName equals FilingNumber + ".doc".
                if (mList.get(position).getFileName().equals(files[i].getName())) {
                    Intent intent = new Intent(this, ViewHtmlActivity.class);
                    intent.putExtra("UserFilingID", "" + mList.get(position).getUserFilingID());
                    startActivity(intent);
                    isget = true;
                    break;
                }
            }
            if (!isget) {
                new AlertDialog.Builder(this).setTitle("提示：").setMessage("您还没下载该文件点击下载").setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    /*开始下载*/
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The document is requested by UserFilingID and saved under FilingNumber
                        // plus ".doc".
                        request(ShowDownWordActivity.this, "" + mList.get(position).getUserFilingID(), "" + mList.get(position).getFilingNumber(), mQueue);
                    }
                }).setNegativeButton("取消", null).show();
            }
        } else {
            // A null listing means the directory could not be read, which this screen reports as
            // missing file permission.
            MyToast.createToastConfig().showToast(this, "请先打开允许读取文件权限");
        }

    }

    private void getListDate(final boolean isFirstDate) {
        // For example, after two pages page is 3. A refresh sets it back to 1, sends Page=1, and
        // the reply replaces the list and leaves page at 2.
        if (isFirstDate) {
            page = 1;
            isLastDate = false;
        }
        String urlSave = "http://203.0.113.10:8018/NewAPI/GetDownLoadLists.ashx";
        // The spinner shows for page loads as well as refreshes. Both reply paths turn it off.
        swipRefh.setRefreshing(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlSave
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.v("CMODCCC", ">>" + s);
                try {
                    JSONObject json = new JSONObject(s);
                    if ("1".equals(json.getString("code"))) {
                        isLastDate = json.getBoolean("End");
                        List<DownWordClass> mLists = gson.fromJson(json.getString("Data"), new TypeToken<List<DownWordClass>>() {
                        }.getType());
                        if (isFirstDate) {
                            // The list is cleared only when the new page has arrived, so the old
                            // rows stay visible while a refresh is running.
                            mList.clear();
                        }
                        mList.addAll(mLists);
                        ShowEmpty.showEmptyRef(swipRefh,empty_ll,mList);
                        adapter.RefershOne(mList);
                        page++;
                        //刷新监听文件是否存在的list
                        files = FileUtils.getFileList(file);
                        fileList = FileUtils.getFileName(files);
                        MyToast.createToastConfig().showToast(ShowDownWordActivity.this, json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set whatever the outcome of parsing, so scrolling can start another request even
                // after a rejected or unparseable reply.
                isRequestOver = true;
                swipRefh.setRefreshing(false);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        isRequestOver = true;
                        swipRefh.setRefreshing(false);
                        // The empty-state check also runs on a network error, using whatever rows
                        // are already loaded.
                        ShowEmpty.showEmptyRef(swipRefh,empty_ll,mList);
                        MyToast.createToastConfig().showToast(ShowDownWordActivity.this, "网络连接较慢，请稍后重试");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserInfoID", MyMethod.getUser().getUserInfoID());
                // Read when Volley builds the request body, so it sends the page value current at
                // that moment.
                map.put("Page", "" + page);
                return map;
            }
        };
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ThisPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueue.cancelAll(this);
    }

    /**
     * Counts errors from the first step of a download. It is shared by every download started on
     * this screen and is not reset, so retries stop once three errors have happened in total.
     */
    int failCount = 0;

    /*下载方法*/
    public void request(final Context context, final String userFilingID, final String filingNumber, final RequestQueue mQueue) {
        file = FileUtils.creatFile();
        String urlSubmit = "http://203.0.113.10:8018/NewAPI/DownLoadWord.ashx";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlSubmit, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e(VolleyLog.TAG, s);
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getString("code").equals("1")) {
                        // The first character of Data is dropped before the path is appended to
                        // the server base. For example, a Data of "/x" becomes "x".
                        String url = json.getString("Data").substring(1);
                        // The file is not written if filingNumber + ".doc" resolves outside the
                        // download directory, for example a number containing "../". The server
                        // message is shown instead.
                        if (!isInDirectory(file, new File(file, filingNumber + ".doc"))) {
                            MyToast.createToastConfig().showToast(ShowDownWordActivity.this, "" + json.getString("message"));
                            return;
                        }
                        // FileCallBack writes the body into the directory under FilingNumber plus
                        // ".doc". Its onResponse runs once the file has been saved.
                        OkHttpUtils.get()
                                .url("http://203.0.113.10:8018/" + url)
                                .build()
                                .execute(new FileCallBack(file.getAbsolutePath(), filingNumber + ".doc") {
                                             @Override
                                             public void onError(Call call, Exception e, int i) {
                                                 MyToast.createToastConfig().showToast(ShowDownWordActivity.this, "网络连接较慢，请稍后重试");
                                             }

                                             @Override
                                             public void onResponse(File response, int i) {

                                                 //添加监听文件列表
                                                 files = FileUtils.getFileList(file);
                                                 fileList = FileUtils.getFileName(files);
                                             }
                                         }
                                );
                    }
                    // The server message is shown both when code is not "1" and right after the
                    // file download has been started, not when it finishes.
                    MyToast.createToastConfig().showToast(ShowDownWordActivity.this, "" + json.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                failCount++;
                if (failCount < 3) {
                    // Retries with the same arguments. For example, errors one and two each send
                    // the request again, and the third error shows the toast instead.
                    request(context, userFilingID, filingNumber, mQueue);
                } else {
                    MyToast.createToastConfig().showToast(ShowDownWordActivity.this, "网络连接较慢，请稍后重试");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserFilingID", userFilingID);
                map.put("UserInfoID", MyMethod.getUser().getUserInfoID());

                return map;
            }
        };
        // Only the Volley step is tagged and cancelled in onDestroy. The OkHttpUtils download is
        // not on this queue.
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
        mQueue.start();
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The trailing separator keeps a
     * sibling such as "/a/dl2/x.doc" from matching the directory "/a/dl". For example,
     * "/a/dl/../x.doc" resolves to "/a/x.doc", which is outside, so the check is false. An
     * IOException from resolving reaches the catch in the reply listener.
     */
    private boolean isInDirectory(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

}
