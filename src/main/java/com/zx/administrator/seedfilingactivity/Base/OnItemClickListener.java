/*
 * Callback contract that reports a clicked item's position and its view.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
