/*
 * One shared instance, created on first use, whose showToast shows a short toast. A null context
 * is skipped quietly.
 */
package com.zx.administrator.seedfilingactivity.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局提示：createToastConfig() 取单例，showToast 弹出短提示。
 */
public class MyToast {

    private static MyToast myToast;

    private MyToast() {
    }

    /**
     * Built on the first call and reused after that. The object holds no state, so every caller
     * gets the same behaviour.
     */
    public static MyToast createToastConfig() {
        if (myToast == null) {
            myToast = new MyToast();
        }
        return myToast;
    }

    /**
     * context 为 null（fragment 已离开界面）时不提示。
     */
    public void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
