/*
 * Shows the item_6 layout with a heading set through MyMethod.setTitle; this activity only sets
 * its content and title, loading no data and handling no input.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;

//下载介绍
public class ItemActivity_6 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_6);
        MyMethod.setTitle(this,"下载介绍");
    }
}
