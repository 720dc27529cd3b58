/*
 * Binds the view fields of RecordFragment. inject looks up each required view by its resource id
 * in the source and casts it to the field's widget type. reset sets the same seventeen fields back
 * to null, so the fragment stops holding views from a layout it no longer shows. inject has to run
 * after that layout exists, and reset undoes exactly what inject set.
 */
package com.zx.administrator.seedfilingactivity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zx.administrator.seedfilingactivity.R;

// Generated code from Butter Knife. Do not modify!
public class RecordFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails right away rather than
   * leaving a null field. The quoted description names the field in that error. A view whose class
   * does not match the cast raises a ClassCastException at that line.
   */
  public static void inject(ButterKnife.Finder finder, final com.zx.administrator.seedfilingactivity.fragment.RecordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv_1'");
    target.iv_1 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv_2'");
    target.iv_2 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv_3'");
    target.iv_3 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_4, "field 'iv_4'");
    target.iv_4 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_5, "field 'iv_5'");
    target.iv_5 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_6, "field 'iv_6'");
    target.iv_6 = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.dingwei_iv, "field 'dingwei_iv'");
    target.dingwei_iv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll_1'");
    target.ll_1 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll_2'");
    target.ll_2 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll_3'");
    target.ll_3 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_4, "field 'll_4'");
    target.ll_4 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_5, "field 'll_5'");
    target.ll_5 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_6, "field 'll_6'");
    target.ll_6 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
    target.tv_4 = (android.widget.TextView) view;
  }

  /**
   * Clears each field that inject assigned, in the same order. Any access to these fields after
   * reset and before the next inject sees null.
   */
  public static void reset(com.zx.administrator.seedfilingactivity.fragment.RecordFragment target) {
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_5 = null;
    target.iv_6 = null;
    target.dingwei_iv = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
  }
}
