/*
 * Binds LandDetailActivity's views to its fields and hooks up its save button, looking each id up
 * through ButterKnife's Finder in the given source. inject must run after the activity's layout is
 * set, and reset clears the same five fields.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zx.administrator.seedfilingactivity.R;

public class LandDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.zx.administrator.seedfilingactivity.land.LandDetailActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout; the description string
        // names the field and the method that needed it, for ButterKnife's error message.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'upLoadLandData'");
        target.btn_save = (Button) view;
        // The click listener captures target, hence the final parameter, and calls upLoadLandData
        // on each click.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View p0
                    ) {
                        target.upLoadLandData();
                    }
                });
        view = finder.findRequiredView(source, R.id.et_landName, "field 'etLandName'");
        target.etLandName = (EditText) view;
        view = finder.findRequiredView(source, R.id.frameLayout_container, "field 'frameLayoutContainer'");
        target.frameLayoutContainer = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.rv_img, "field 'rvImg'");
        target.rvImg = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = (SwipeRefreshLayout) view;
    }

    /**
     * Nulls exactly the fields that inject set, dropping the activity's references to those views.
     */
    public static void reset(com.zx.administrator.seedfilingactivity.land.LandDetailActivity target) {
        target.btn_save = null;
        target.etLandName = null;
        target.frameLayoutContainer = null;
        target.rvImg = null;
        target.refresh = null;
    }
}
