/*
 * Inflates the item_3 layout and sets the screen heading through MyMethod.setTitle; the activity
 * holds no fields, makes no requests and handles no clicks itself.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;

public class ItemActivity_3 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_3);
        MyMethod.setTitle(this,"经营不分装种子备案");
    }
}
