/*
 * Displays the item_1 layout and sets its heading through MyMethod.setTitle; the activity itself
 * fetches nothing, handles no input and keeps no state.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;

/*
 *分支机构备案
 */
public class ItemActivity_1 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_1);
        MyMethod.setTitle(this,"分支机构备案");
    }
}
