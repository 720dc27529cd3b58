/*
 * Builds a growing list of input rows, each inflated from a layout holding an EditText and a
 * delete ImageView, and appends them to a given LinearLayout. Three parallel lists keep each row's
 * view, delete image and text field at the same index. Every add or delete rebinds the listeners
 * on all delete images so their captured positions match the lists, and getString joins the
 * non-empty texts with commas.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zx.administrator.seedfilingactivity.R;

import java.util.ArrayList;
import java.util.List;

public class MyEditText {
    /**
     * These point at the widgets of the most recently added row; each call replaces them.
     */
    EditText editText;
    ImageView imageView;
    /**
     * Kept in step with viewList and editList: index i in all three lists is the same row, so a
     * removal must drop that index from each.
     */
    private List<ImageView> imgList = new ArrayList<>();
    private List<EditText> editList = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();


    public void setEdittext(
            Context context,
            final LinearLayout main_ll,
            int tag, String content) {
        //加载一行输入框和删除按钮
        View view = LayoutInflater.from(context).inflate(R.layout.item_edit_del, null);
        main_ll.addView(view);
        editText = (EditText) view.findViewById(R.id.seedAdd2_SCJYXKZ_ET);
        //获取焦点
        editText.requestFocus();
        imageView = (ImageView) view.findViewById(R.id.seedAdd2_SCJYXKZ_del_img);
        editText.setText(content);
        // The tag is stored on the image, but deletion goes by list position, not by this value.
        imageView.setTag(tag);

        viewList.add(view);
        imgList.add(imageView);
        editList.add(editText);

        setOnclick(main_ll);
    }

    private void setOnclick(final LinearLayout main_ll) {
        // Each listener captures its row's current index. With rows A, B, C at 0, 1, 2, deleting B
        // shifts C to index 1, and the rebind gives C's listener 1 instead of the stale 2, which
        // would go out of range.
        for (int i = 0; i < imgList.size(); i++) {
            final int finalI = i;
            imgList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last remaining row is never removed; its text is cleared so one input
                    // always stays on screen.
                    if (viewList.size() == 1) {
                        editList.get(finalI).setText("");
                        return;
                    }
                    main_ll.removeView(viewList.get(finalI));
                    viewList.remove(finalI);
                    imgList.remove(finalI);
                    editList.remove(finalI);
                    setOnclick(main_ll);
                }
            });
        }
    }

    public String getString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < editList.size(); i++) {
            String value = editList.get(i).getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                sb.append(value + ",");
            }
        }
        // Each kept value carries a trailing comma, so the last one is cut: texts "a", "", " b "
        // give "a,b", and no values give an empty string.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }
}
