/*
 * Builds and shows a multi-choice AlertDialog over the given items, and returns the dialog already
 * on screen. A local boolean array records each tick as the item listener fires. OK turns the
 * ticked slots into ascending indices and passes them to ok, and Cancel calls cancle.
 */
package com.zx.administrator.seedfilingactivity.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 多选对话框：确定时把勾选项的下标（从小到大）交给 ok，取消时回调 cancle。
 */
public class MyMultipleDialog {

    public interface MyMultipleDialogCallBackInterface {
        void ok(int[] position);

        void cancle(int position);
    }

    public static AlertDialog creatDialog(Context context, String[] items, String title,
                                          final MyMultipleDialogCallBackInterface callBack) {
        // Starts with nothing ticked and belongs to this one dialog, so every call begins fresh.
        // Its length matches items, as the builder requires.
        final boolean[] checked = new boolean[items.length];
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Counts first so the result array is sized exactly, then fills it in
                        // index order. Ticks at 0 and 3 of five items give {0, 3}, and no ticks
                        // give an empty array rather than null.
                        int count = 0;
                        for (boolean b : checked) {
                            if (b) {
                                count++;
                            }
                        }
                        int[] position = new int[count];
                        int j = 0;
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                position[j++] = i;
                            }
                        }
                        callBack.ok(position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here which is the id of the pressed button,
                        // DialogInterface.BUTTON_NEGATIVE, not an item position.
                        callBack.cancle(which);
                    }
                })
                .show();
    }
}
