/*
 * Shows a swipeable full-screen gallery of image URLs passed in the intent, starting at a given
 * index, with a "current/total" indicator. init reads the extras and drops the last list entry.
 * PictureSlidePagerAdapter then builds one PictureSlideFragment per remaining URL. The page
 * listener keeps the indicator in step as the user swipes.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.fragment.PictureSlideFragment;
import com.zx.administrator.seedfilingactivity.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends FragmentActivity {

    private Gson gson;
    private RequestQueue mQueue;
    private HackyViewPager mViewPager;
    private List<String> mList;
    private int position;
    private TextView tv_indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        init();
        initView();
    }

    private void init(){
        gson = MyApplication.gson;
        mQueue = MyApplication.requestQueue;

        // This empty list is replaced straight away by the intent's list.
        mList = new ArrayList<>();
        // Defaults to the first page when no position is passed.
        position = getIntent().getIntExtra("position",0);
        mList = getIntent().getStringArrayListExtra("intentList");
        // Drops the final entry, so a 4-item extra gives 3 pages. The extra must be present and
        // hold at least one entry; otherwise size()-1 is -1 or the list is null.
        mList.remove(mList.size()-1);
    }

    private void initView(){
        mViewPager = (HackyViewPager) findViewById(R.id.viewPager_con);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        mViewPager.setAdapter(new PictureSlidePagerAdapter(getSupportFragmentManager()));
        mViewPager.setCurrentItem(position);
        // The indicator is 1-based: index 2 of 5 shows "3/5".
        tv_indicator.setText(String.valueOf(position + 1) + "/" + mList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_indicator.setText(String.valueOf(position + 1) + "/" + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby fragments alive and saves the state of the
     * others, which suits a long image list.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter{


        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called lazily for each page as it comes near the screen, so every URL gets a fresh
            // fragment.
            return PictureSlideFragment.newInstance(mList.get(position));
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }
}
