/*
 * Shows an alert dialog with the caller's title and message. The positive button opens the system
 * app-details settings page for this app, where the user can grant permissions, and the negative
 * button just dismisses the dialog.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒后提示用户去应用设置里打开
 */
public class AppSetting {
    public static void showNoticeDialog(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" scheme Uri carrying this app's package name tells the
                        // details screen which app to open.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
