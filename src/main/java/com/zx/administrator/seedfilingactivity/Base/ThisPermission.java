/*
 * Checks and requests Android runtime permissions and remembers which ones the user refused.
 * requestRuntimePermission keeps the caller's listener in the static mListener and asks for the
 * missing permissions with request code 1. The host activity must forward its
 * onRequestPermissionsResult to this class, which stores refusals in the "permission"
 * SharedPreferences and calls the listener. Those stored refusals later decide whether the system
 * prompt is shown again or an AppSetting settings notice opens instead. The three getPermission
 * methods and checkPermissionAndRequest handle single permissions without the listener.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zx.administrator.seedfilingactivity.application.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThisPermission {
    /**
     * One listener for the whole app: each requestRuntimePermission call replaces it, so only the
     * latest caller hears the result of a code-1 request.
     */
    private static PermissionListener mListener;

    /***
     * 获取 读写权限
     * 未获得权限 返回true
     */
    public static boolean getPermissionWRITE_EXTERNAL_STORAGE(Activity activity) {
        boolean boo=false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            boo=true;
        }
        return boo;
    }

    /***
     * 获取 照相权限
     * 未获得权限 返回true
     */
    public static boolean getPermissionCAMERA(Activity activity) {
        boolean boo=false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
            boo=true;
        }
        return boo;
    }



    /***
     * 获取 地点权限
     * 未获得权限 返回true
     */
    public static boolean getPermissionACCESS_COARSE_LOCATION(Activity activity) {
        boolean boo=false;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
            boo=true;
        }
        return boo;
    }

    /***
     * 动态申请权限 权限申请结果
     * @param context 上下文
     * @param map 子集是权限名  需要申请的权限数组
     */
    public static void requestRuntimePermission(Activity context, Map<String, String> map, PermissionListener listener) {
        mListener = listener;

        // Keeps only entries that have both a name and a label and are not yet granted; the label
        // is what the user reads in the settings notice.
        Map<String, String> needRequestMap = new HashMap<String, String>();

        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String permissionName = entry.getKey();
            String permissionGBK_Name = entry.getValue();

            if (TextUtils.isEmpty(permissionName) || TextUtils.isEmpty(permissionGBK_Name)) {
                continue;
            }

            if (ContextCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED) {
                needRequestMap.put(permissionName, permissionGBK_Name);
            }
        }

        if (needRequestMap.size() > 0) {
            boolean isAllNoGranted = false;
            // Permissions the user refused at the system prompt before.
            SharedPreferences refused = context.getSharedPreferences("permission", Context.MODE_PRIVATE);

            Iterator<Map.Entry<String, String>> needRequestIterator = needRequestMap.entrySet().iterator();
            StringBuffer noGrantPermissionGBK = new StringBuffer();
            // Sized to the missing count. Every entry here already passed the same non-empty
            // check, so the array is filled completely.
            String[] requestPermissions = new String[needRequestMap.size()];
            int index = 0;
            while (needRequestIterator.hasNext()) {
                Map.Entry<String, String> entry = needRequestIterator.next();
                String permissionName = entry.getKey();
                String permissionGBK_Name = entry.getValue();

                if (TextUtils.isEmpty(permissionName) || TextUtils.isEmpty(permissionGBK_Name)) {
                    continue;
                }

                // 第二个参数是需要申请的权限
                boolean isTip = ActivityCompat.shouldShowRequestPermissionRationale(context, permissionName);

                requestPermissions[index] = permissionName;
                index++;

                // No rationale for a permission refused before means "don't ask again" was chosen;
                // one such permission is enough to skip the system prompt for all of them. A
                // permission never refused, as one never asked, has no rationale either and gets the
                // prompt.
                if (!isTip && refused.getBoolean(permissionName, false)) {
                    isAllNoGranted = true;
                }

                // Labels are joined, each followed by a space, in HashMap order. For example, both
                // storage permissions missing gives "读写权限 读取权限 " or the reverse after "请打开".
                noGrantPermissionGBK.append(permissionGBK_Name);
                noGrantPermissionGBK.append(" ");
            }

            // Below Android 6 (M), permissions cannot be asked at run time, so the notice is shown
            // instead. In that case, as in the refused case, this method does not call the
            // listener.
            if (!isAllNoGranted) {
                // 第三个参数是请求码，便于在onRequestPermissionsResult 方法中根据码进行判断
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(context, requestPermissions, 1);
                } else {
                    AppSetting.showNoticeDialog(context, "设置", "请打开" + noGrantPermissionGBK.toString());
                }
            } else {
                AppSetting.showNoticeDialog(context, "设置", "请打开" + noGrantPermissionGBK.toString());
            }
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            mListener.onGranted();
        }
    }

    /***
     * 动态申请权限 权限申请结果
     * @param requestCode 请求码
     * @param permissions 权限名
     * @param grantResults 结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the code requestRuntimePermission uses, is handled; other codes are
        // ignored.
        switch (requestCode) {
            case 1:
                // An empty result, such as from an interrupted prompt, calls neither listener
                // method.
                if (grantResults.length > 0) {
                    List<String> deniedPermission = new ArrayList<String>();
                    // Uses the application context because no activity is passed. The file name
                    // must match the one the request methods read.
                    SharedPreferences refused = MyApplication.getContext().getSharedPreferences("permission", Context.MODE_PRIVATE);

                    for (int loopIndex = 0; loopIndex < grantResults.length; loopIndex++) {
                        int result = grantResults[loopIndex];
                        String permissionName = permissions[loopIndex];
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            deniedPermission.add(permissionName);
                            // The stored flag is what lets the request methods tell "never asked"
                            // from "don't ask again" when no rationale is offered.
                            refused.edit().putBoolean(permissionName, true).apply();
                        }
                    }

                    if (deniedPermission.isEmpty()) {
                        //说明权限都已经通过，可以做你想做的事情去
                        mListener.onGranted();
                    } else {
                        //存在未允许的权限
                        mListener.onDenied(deniedPermission);
                    }
                }
                break;
            default:
        }
    }

    /**
     * 检测权限，有权限直接通过 ，无权限弹框申请{对应的权限}，请求码 1231
     *
     * @param permissionGBK_Name 权限中文汉字名，比如直接在界面说哪个权限开头的什么内容
     * @return 是否有权限直接通过
     */
    public static boolean checkPermissionAndRequest(Activity activity, String permission, String permissionGBK_Name) {
        // Returns true only when the permission is already granted. False means a prompt or
        // settings notice was just opened, and any result arrives later through the activity.
        boolean hasPermission = true;

        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            //没有权限才请求权限

            hasPermission = false;
            boolean isTip = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            SharedPreferences refused = activity.getSharedPreferences("permission", Context.MODE_PRIVATE);
            // Asks again unless the permission was refused before and no rationale is offered,
            // which is the state "don't ask again" leaves.
            if (isTip || !refused.getBoolean(permission, false)) {
                // 这个方法是当第一次禁止权限的时候返回true, 当点击了禁止，不再提示按钮的时候返回false
                // It is false as well for a permission never refused, which gets the prompt too.
                // Only refusals answered with code 1 are recorded.

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, 1231);
                } else {
                    AppSetting.showNoticeDialog(activity, "设置", "请打开" + permissionGBK_Name);
                }
            } else {
                AppSetting.showNoticeDialog(activity, "设置", "请打开" + permissionGBK_Name);
            }
        }

        return hasPermission;
    }
}
