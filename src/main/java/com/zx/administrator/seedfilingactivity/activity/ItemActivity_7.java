/*
 * Displays the activity_item_7 layout and sets its heading via MyMethod.setTitle; unlike the other
 * item screens it extends AppCompatActivity, so it needs an AppCompat theme.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;

public class ItemActivity_7 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_7);
        MyMethod.setTitle(this,"流水号生成原理及使用");
    }
}
