/*
 * Shows one zoomable image from the "img" intent extra in a PhotoView. It falls back to a bundled
 * default drawable when the extra is missing or empty.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zx.administrator.seedfilingactivity.Base.MyImage;
import com.zx.administrator.seedfilingactivity.R;

import uk.co.senab.photoview.PhotoView;

public class TouXiangActivity extends Activity {
    private PhotoView iv_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touxiang);
        iv_show = (PhotoView) findViewById(R.id.iv_show);
        Intent intent=getIntent();
        // Prepending "" turns a missing extra (null) into the text "null", which is why the next
        // check compares against "null".
        String imgUrl=""+intent.getStringExtra("img");
        if ("null".equals(imgUrl)){
            iv_show.setImageResource(R.drawable.my_bg_touxiang);
        }else  if ("".equals(imgUrl)){
            iv_show.setImageResource(R.drawable.my_bg_touxiang);
        }else {
            // A path without "http" is relative and gets the server prefix on port 8016.
            if (imgUrl.contains("http")){
                MyImage.getImage(imgUrl,iv_show);
            }else {
                MyImage.getImage("http://203.0.113.10:8016"+imgUrl,iv_show);
            }
        }
    }
}
