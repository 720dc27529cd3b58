/*
 * Binds LandProductChoiceFragment's tv_content view into its tvContent field and routes clicks on
 * that view to landChoice; reset clears the field when the view is torn down.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zx.administrator.seedfilingactivity.R;

// Generated code from Butter Knife. Do not modify!
public class LandProductChoiceFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final LandProductChoiceFragment target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the layout lacks tv_content.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'landChoice'");
    target.tvContent = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.landChoice(p0);
        }
      });
  }

  public static void reset(LandProductChoiceFragment target) {
    target.tvContent = null;
  }
}
