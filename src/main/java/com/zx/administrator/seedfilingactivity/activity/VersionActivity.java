/*
 * Shows the installed versionName under a title set by MyMethod.setTitle. If the package lookup
 * fails, the text view keeps whatever the layout defines.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;

/**
 * 版本信息
 */
public class VersionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        MyMethod.setTitle(this, "版本信息");
        TextView version_TV = (TextView) findViewById(R.id.version_tv);
        try {
            // Flag 0 asks for the basic PackageInfo only, which is enough for versionName.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version_TV.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
