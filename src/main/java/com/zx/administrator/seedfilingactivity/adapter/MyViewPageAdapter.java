package com.zx.administrator.seedfilingactivity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages are the given fragments in list order. The list is held, not copied.
 */
public class MyViewPageAdapter extends FragmentPagerAdapter {


    private List<Fragment> listFragent;
    private Context context;

    public MyViewPageAdapter(List<Fragment> listFragent, FragmentManager fm) {
        super(fm);
        this.listFragent = listFragent;
    }

    @Override
    public Fragment getItem(int arg0) {
        return listFragent.get(arg0);
    }

    @Override
    public int getCount() {
        // Page count follows the list's size at each call.
        return listFragent.size();
    }
}
