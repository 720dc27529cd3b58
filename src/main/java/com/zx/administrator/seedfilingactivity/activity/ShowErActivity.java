/*
 * Loads the current user's business licence image into one ImageView on a screen titled 二维码. A
 * path that contains "http" is loaded as given, and any other non-empty path is first prefixed
 * with the fixed server on port 8016.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.zx.administrator.seedfilingactivity.Base.MyImage;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.Base.MyString;
import com.zx.administrator.seedfilingactivity.R;

public class ShowErActivity extends Activity{
    private ImageView iv_er;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_er);
        MyMethod.setTitle(this,"二维码");
        iv_er = (ImageView) findViewById(R.id.iv_er);
        String imgurl=MyString.hideNull(MyMethod.getUser().getBusinessLicenseImageSrc());
        Log.v("SOJMNPC",">>>"+imgurl);
        // An empty path loads nothing, so the ImageView keeps whatever its layout gives it.
        if (!TextUtils.isEmpty(imgurl)){
            // The test matches "http" anywhere in the text. For example, "/upload/a.jpg" gets the
            // server prefix, but a full URL is loaded unchanged.
            if (imgurl.contains("http")){
                MyImage.getImage(imgurl,iv_er);
            }else {
                MyImage.getImage("http://203.0.113.10:8016"+imgurl,iv_er);
            }
        }
    }
}
