/*
 * Shows the quick-filing page: a layout of seven text entries, each of which opens its own
 * ItemActivity_1 to ItemActivity_7 screen. BaseFragment provides the layout hook addLayout, the
 * post-creation hook afterCreate and the mActivity reference. The seven TextView fields are filled
 * by the matching ViewInjector through @InjectView ids. onClick matches the tapped view's id to
 * the activity to start.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.activity.ItemActivity_1;
import com.zx.administrator.seedfilingactivity.activity.ItemActivity_2;
import com.zx.administrator.seedfilingactivity.activity.ItemActivity_3;
import com.zx.administrator.seedfilingactivity.activity.ItemActivity_4;
import com.zx.administrator.seedfilingactivity.activity.ItemActivity_5;
import com.zx.administrator.seedfilingactivity.activity.ItemActivity_6;
import com.zx.administrator.seedfilingactivity.activity.ItemActivity_7;

public class RecordFastFragment extends BaseFragment implements View.OnClickListener {


    @InjectView(R.id.tv_fzjg)
    TextView tv_1;
    @InjectView(R.id.tv_jydx)
    TextView tv_2;
    @InjectView(R.id.tv_jyb)
    TextView tv_3;
    @InjectView(R.id.tv_wt)
    TextView tv_4;
    @InjectView(R.id.tv_ks)
    TextView tv_5;

    @Override
    protected View addLayout(LayoutInflater inflater) {

        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied from a container.
        return inflater.inflate(R.layout.fragment_recordfast,null);

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Dereferences all seven injected fields, so view injection must be complete before
        // afterCreate runs or this throws a NullPointerException.
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);

    }

    /**
     * Declared after afterCreate, but field order has no effect; these two are bound like the five
     * above.
     */
    @InjectView(R.id.tv_load)
    TextView tv_6;
    @InjectView(R.id.tv_load2)
    TextView tv_7;

    @Override
    public void onClick(View v) {

        // Each id starts a different activity from mActivity. An id not listed here does nothing,
        // but all seven registered views are covered.
        switch (v.getId()){

            case R.id.tv_fzjg:

                mActivity.startActivity(new Intent(mActivity,ItemActivity_1.class));

                break;

            case R.id.tv_jydx:

                mActivity.startActivity(new Intent(mActivity,ItemActivity_2.class));

                break;
            case R.id.tv_jyb:

                mActivity.startActivity(new Intent(mActivity,ItemActivity_3.class));

                break;

            case R.id.tv_wt:

                mActivity.startActivity(new Intent(mActivity,ItemActivity_4.class));

                break;

            case R.id.tv_ks:

                mActivity.startActivity(new Intent(mActivity,ItemActivity_5.class));

                break;
            case R.id.tv_load:
                mActivity.startActivity(new Intent(mActivity,ItemActivity_6.class));
                break;
            case R.id.tv_load2:
                mActivity.startActivity(new Intent(mActivity,ItemActivity_7.class));
                break;

        }
    }

    /**
     * Empty body with no super call, so no state is saved for this fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
