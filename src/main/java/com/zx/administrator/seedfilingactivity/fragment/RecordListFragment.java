/*
 * Hosts six record pages in a ViewPager and keeps a row of radio-button tabs and a sliding
 * underline in step with it. Checking a radio button moves the pager to that page. Settling on a
 * page checks the radio child at the same index and stores the index in mCurrentPageIndex. The
 * scroll callback reads that index to slide the underline by one sixth of the screen width per
 * page. On resume, a LitePal FragmentClass record can send the pager to page 2 or 3, and the
 * record is then deleted so the jump happens once.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Class.FragmentClass;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.MyViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RecordListFragment extends Fragment implements View.OnClickListener {
    private RadioGroup mRadioGroup;
    private RadioButton radioButton = null;
    private ViewPager hangqing_viewPager;
    private MyViewPageAdapter adapter;
    /**
     * Pages in pager order: the fragment at index i is the page that the radio listener selects
     * with setCurrentItem(i).
     */
    private List<Fragment> listFragment;
    private View view;
    private TextView mTabline;//导航下滑线
    private int mCurrentPageIndex;// 当前页面
    private int mScreen1_6;// 1/6屏幕宽

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recordlist, container, false);
        init();
        return view;
    }

    /**
     * Order matters: initFragment fills listFragment before initView hands it to the adapter, and
     * setListener needs mRadioGroup and the pager that initView looks up.
     */
    private void init() {
        initFragment();
        initTabLine();
        initView();
        setListener();
    }

    /**
     * 初始化滑动下划线
     */
    private void initTabLine() {
        mTabline = (TextView) view.findViewById(R.id.imageview_buttonLine);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Integer division, e.g. a 1080 px wide screen gives 180 px, which is both the underline
        // width and the distance it moves per page.
        this.mScreen1_6 = (outMetrics.widthPixels) / 6;// 得到1/6屏幕宽
        ViewGroup.LayoutParams lp = this.mTabline.getLayoutParams();
        lp.width = this.mScreen1_6;
        this.mTabline.setLayoutParams(lp);
    }

    /**
     * 设置点击监听
     */
    private void setListener() {

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each tab's radio id to its page index 0 to 5, so the tab row and
                // listFragment must keep the same order.
                switch (checkedId){
                    case R.id.radioButton_recordList_fast:
                        hangqing_viewPager.setCurrentItem(0);
                        break;
                    case R.id.radioButton_hangqing_quanbu:
                        hangqing_viewPager.setCurrentItem(1);
                        break;
                    case R.id.radioButton_hangqing_fenzhi:
                        hangqing_viewPager.setCurrentItem(2);
                        break;
                    case R.id.radioButton_hangqing_daixiao:
                        hangqing_viewPager.setCurrentItem(3);
                        break;
                    case R.id.radioButton_recordList_bufenzhuang:
                        hangqing_viewPager.setCurrentItem(4);
                        break;
                    case R.id.radioButton_recordList_shengchan:
                        hangqing_viewPager.setCurrentItem(5);
                        break;
                }
            }
        });

        hangqing_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                // The cast needs the underline's parent in the layout to be a LinearLayout, since
                // its position is driven by leftMargin.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabline
                        .getLayoutParams();
                // 根据页面切换情况设置下划线的滑动
                if (mCurrentPageIndex == 0 && position == 0)// 0->1
                {
                    //参数设置为实际线条长度，以便滑动到最后同步停止
                    lp.leftMargin = (int) (positionOffset * mScreen1_6 + mCurrentPageIndex
                            * (mScreen1_6));

                } else if (mCurrentPageIndex == 1 && position == 0)// 1->0
                {
                    // Dragging back from page 1 reports position 0, e.g. offset 0.75 with a 180 px
                    // step gives 180 + (0.75 - 1) * 180 = 135. Every branch works out to (position
                    // + offset) * step. Page pairs not listed leave the margin unchanged.
                    lp.leftMargin = (int) (mCurrentPageIndex * (mScreen1_6) + (positionOffset - 1) * mScreen1_6);
                } else if (mCurrentPageIndex == 1 && position == 1) {
                    // Dragging forward from page 1, e.g. offset 0.5, gives 0.5 * 180 + 1 * 180 =
                    // 270, halfway between the second and third tab.
                    lp.leftMargin = (int) (positionOffset * mScreen1_6 + mCurrentPageIndex
                            * (mScreen1_6));
                } else if (mCurrentPageIndex == 2 && position == 1) {
                    lp.leftMargin = (int) (mCurrentPageIndex * (mScreen1_6) + (positionOffset - 1) * mScreen1_6);
                } else if (mCurrentPageIndex == 2 && position == 2) {
                    lp.leftMargin = (int) (positionOffset * mScreen1_6 + mCurrentPageIndex
                            * (mScreen1_6));
                } else if (mCurrentPageIndex == 3 && position == 2) {
                    lp.leftMargin = (int) (mCurrentPageIndex * (mScreen1_6) + (positionOffset - 1) * mScreen1_6);
                } else if (mCurrentPageIndex == 3 && position == 3) {
                    lp.leftMargin = (int) (positionOffset * mScreen1_6 + mCurrentPageIndex
                            * (mScreen1_6));
                } else if (mCurrentPageIndex == 4 && position == 3) {
                    lp.leftMargin = (int) (mCurrentPageIndex * (mScreen1_6) + (positionOffset - 1) * mScreen1_6);
                } else if (mCurrentPageIndex == 4 && position == 4) {
                    lp.leftMargin = (int) (positionOffset * mScreen1_6 + mCurrentPageIndex
                            * (mScreen1_6));
                } else if (mCurrentPageIndex == 5 && position == 4) {
                    lp.leftMargin = (int) (mCurrentPageIndex * (mScreen1_6) + (positionOffset - 1) * mScreen1_6);
                }
                // Reapplies the params so the new margin is laid out; it runs on every scroll
                // frame.
                mTabline.setLayoutParams(lp);

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the radio group's children being radio buttons in page order. A
                // different child order or type would check the wrong tab or fail the cast.
                radioButton = (RadioButton) mRadioGroup.getChildAt(position);
                radioButton.setChecked(true);
                // Updated only once a page is selected, so during a drag the scroll branches still
                // compare against the page the drag started from.
                mCurrentPageIndex = position;
            }
        });

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads every FragmentClass row from the LitePal store. Only the first row's isChange
        // value is looked at.
        List<FragmentClass> list = DataSupport.findAll(FragmentClass.class);
        if (list.size() > 0) {
            // Only "2" and "3" move the pager. Any other value leaves the page as it is, but the
            // rows are still deleted below.
            if("2".equals(list.get(0).getIsChange())){
                hangqing_viewPager.setCurrentItem(2);
            }else if("3".equals(list.get(0).getIsChange())){
                hangqing_viewPager.setCurrentItem(3);
            }
            // Clearing the table means the requested page is applied once and not again on later
            // resumes.
            DataSupport.deleteAll(FragmentClass.class);
        }
    }
    private void initFragment() {
        // A new list is built on each onCreateView, so a recreated view gets fresh page fragments
        // for its adapter.
        listFragment = new ArrayList<Fragment>();
        FastRecordFragment seedFragment = new FastRecordFragment();
        ListRecordFragment1 seedFragment1 = new ListRecordFragment1();
        ListRecordFragment2 seedFragment2 = new ListRecordFragment2();
        ListRecordFragment3 seedFragment3 = new ListRecordFragment3();
        ListRecordFragment4 seedFragment4 = new ListRecordFragment4();
        ListRecordFragment5 seedFragment5 = new ListRecordFragment5();
        listFragment.add(seedFragment);
        listFragment.add(seedFragment1);
        listFragment.add(seedFragment2);
        listFragment.add(seedFragment3);
        listFragment.add(seedFragment4);
        listFragment.add(seedFragment5);
    }

    private void initView() {
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radioGroup_recordList);
        hangqing_viewPager = (ViewPager) view.findViewById(R.id.recordList_viewPager);
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        adapter = new MyViewPageAdapter(listFragment, getChildFragmentManager());
        hangqing_viewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive, so neighbouring pages are
        // not rebuilt on every swipe.
        hangqing_viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Calling through Fragment's own method means results are delivered to this fragment's
        // onActivityResult.
        super.startActivityForResult(intent, requestCode);
    }
}
