/*
 * Switches between a list and an empty-state layout by list size, always leaving exactly one of
 * the two visible.
 */
package com.zx.administrator.seedfilingactivity.Class;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

public class ShowEmpty {
    /*===================  空数据检测  ========================*/

    public static <T> void showEmpty(ListView lv, LinearLayout ll, List<T> mlist) {
        //判断
        if (mlist.size() > 0) {
            lv.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the empty layout takes no space beside the list.
            ll.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same switch for a SwipeRefreshLayout that wraps the list, and logs the size each time; a
     * null list throws on size().
     */
    public static <T> void showEmptyRef(SwipeRefreshLayout sf,  LinearLayout ll, List<T> mlist) {
        //判断
        if (mlist.size() > 0) {
            Log.v("SMPMM",">setVisibility(View.VISIBLE)>>>>>mlist==="+mlist.size());
            sf.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        } else {
            Log.v("SMPMM",">setVisibility(View.GONE)>>>>>mlist==="+mlist.size());
            sf.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
    }
}
