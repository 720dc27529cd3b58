/*
 * Shows a CalculateAreaFragment full screen by placing it in frameLayout_container through one
 * fragment transaction. Because replace is used, a fragment already sitting in that container is
 * swapped out for the new one.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.land.CalculateAreaFragment;

public class AreaTempActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because the transaction below needs
        // frameLayout_container to exist in the view hierarchy.
        setContentView(R.layout.activity_area_temp);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout_container);
        //开启事务
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //创建一个Fragment
        CalculateAreaFragment calculateAreaFragment = new CalculateAreaFragment();
        //向activity中添加一个fragment
        fragmentTransaction.replace(R.id.frameLayout_container,calculateAreaFragment);
        //提交事务
        fragmentTransaction.commit();
    }
}
