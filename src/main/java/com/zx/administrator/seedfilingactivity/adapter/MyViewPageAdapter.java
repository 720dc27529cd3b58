/*
 * Serves a caller-supplied list of fragments to a ViewPager: page i is listFragment.get(i) and the
 * page count is the list size, so the list's order sets the page order.
 */
package com.zx.administrator.seedfilingactivity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyViewPageAdapter extends FragmentPagerAdapter {


    private List<Fragment> listFragment;
    private Context context;

    /**
     * The list is kept by reference, not copied.
     */
    public MyViewPageAdapter(List<Fragment> listFragment, FragmentManager fm) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
