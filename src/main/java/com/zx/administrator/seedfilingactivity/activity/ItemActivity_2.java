/*
 * Shows the static item_2 layout with a heading set by MyMethod.setTitle; no data is loaded and no
 * listeners are attached in this activity's code.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;

//受委托代销种子备案
public class ItemActivity_2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_2);
        MyMethod.setTitle(this,"受委托代销种子备案");
    }
}
