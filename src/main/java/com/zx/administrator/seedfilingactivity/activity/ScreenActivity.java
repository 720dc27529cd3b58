/*
 * Screen for narrowing a list of filings. It prefills a filing number field, a company name field
 * and one tag choice from the launching intent. The user picks one of the mVals tags, and the
 * query button returns the filing number, company name, tag index and tag label as an OK result.
 * The index field is the one piece of state that the tag listener and the query button share.
 */
package com.zx.administrator.seedfilingactivity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.adapter.TagAdapter;
import com.zx.administrator.seedfilingactivity.view.FlowLayout;
import com.zx.administrator.seedfilingactivity.view.TagFlowLayout;

public class ScreenActivity extends Activity implements View.OnClickListener {

    private TagFlowLayout mFlowLayout;
    private TagAdapter<String> mAdapter;

    /**
     * Position of the chosen tag in mVals, and 0 when the launching intent has no Type extra. It
     * must stay within 0..4 for the label lookup in onClick.
     */
    private int index = 0;

    private EditText LSH_ET, SJQYMC_ET, beginYear_ET, endYear_ET;
    private Button query_button;
    private String[] mVals = {"都不选", "分支机构", "受委托代销售", "经营不分装", "委托生产"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);

        MyMethod.setTitle(this, "筛选");
        initView();
        // init must follow initView, because it writes into the text fields and the adapter that
        // initView creates.
        init();
    }

    private void init() {
        LSH_ET.setText(getIntent().getStringExtra("FilingNumber"));
        SJQYMC_ET.setText(getIntent().getStringExtra("CompanyName"));
        index = getIntent().getIntExtra("Type", 0);
        mAdapter.setSelectedList(index);
    }

    private void initView() {
        mFlowLayout = (TagFlowLayout) findViewById(R.id.color_flow_layout);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_item,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayout.setAdapter(mAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the tag that is already chosen hands the same index to setSelectedList
                // again. Tapping any other tag only records its position, which the query button
                // reads later.
                if (index == position) {
                    mAdapter.setSelectedList(index);
                } else {
                    index = position;
                }
                return true;
            }
        });

        LSH_ET = (EditText) findViewById(R.id.LSH_screen_ET);
        SJQYMC_ET = (EditText) findViewById(R.id.SJQYMC_screen_ET);
        query_button = (Button) findViewById(R.id.query_button);
        query_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.query_button:
                Intent intent = new Intent();
                intent.putExtra("FilingNumber", LSH_ET.getText().toString());
                intent.putExtra("CompanyName", SJQYMC_ET.getText().toString());
                intent.putExtra("Type", index);
                // The label sent back is the mVals entry at the chosen position, so index 1 sends
                // the second label and index 0 sends the first.
                intent.putExtra("TypeName", "" + mVals[index]);
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
                break;
        }
    }
}
