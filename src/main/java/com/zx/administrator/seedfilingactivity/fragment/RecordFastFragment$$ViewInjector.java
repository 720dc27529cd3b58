/*
 * Binds the seven TextViews of RecordFastFragment to their fields by layout id, and clears them
 * again. inject must run before any code touches those fields, and reset drops the view references
 * afterwards.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zx.administrator.seedfilingactivity.R;

public class RecordFastFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RecordFastFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and the quoted field name is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.tv_fzjg, "field 'tv_1'");
    target.tv_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jydx, "field 'tv_2'");
    target.tv_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_jyb, "field 'tv_3'");
    target.tv_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wt, "field 'tv_4'");
    target.tv_4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ks, "field 'tv_5'");
    target.tv_5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_load, "field 'tv_6'");
    target.tv_6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_load2, "field 'tv_7'");
    target.tv_7 = (TextView) view;
  }

  /**
   * Sets all seven bound fields back to null, so the fragment keeps no references to views that
   * are gone.
   */
  public static void reset(RecordFastFragment target) {
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
  }
}
