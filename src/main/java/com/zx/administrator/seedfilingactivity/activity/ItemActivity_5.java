/*
 * Displays the item_5 layout and passes its heading to MyMethod.setTitle; the activity code adds
 * no listeners, performs no network calls and stores no state.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;

public class ItemActivity_5 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_5);
        MyMethod.setTitle(this,"快速备案");
    }
}
