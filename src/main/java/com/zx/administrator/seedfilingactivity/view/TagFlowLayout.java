/*
 * FlowLayout whose children come from a TagAdapter and behave as single-choice tags. setAdapter
 * registers this layout as the adapter's change listener and builds the views. Each rebuild
 * removes all children, adds one view per position with a click handler, and reapplies the
 * selection. A click edits the adapter's shared selected set and refreshes every child's state,
 * and only then tells the optional listener.
 */
package com.zx.administrator.seedfilingactivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.zx.administrator.seedfilingactivity.adapter.TagAdapter;

import java.util.Set;

/**
 * 单选标签：点未选中的标签选中它（其它取消），点已选中的标签取消选中。
 * 选中状态用 View.setSelected（Checkable 的标签同时 setChecked）显示。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        /**
         * This layout ignores the boolean the listener returns.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        // The adapter must not be null. Building right away means a selection set on the adapter
        // beforehand shows at once.
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        // Rebuilding from scratch keeps child index equal to adapter position, which showSelected
        // depends on.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // Copied into a final local so each click handler keeps its own position.
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the listener runs, so the listener already sees
                    // the new state.
                    doSelect(position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
        showSelected();
    }

    private void doSelect(int position) {
        Set<Integer> selected = mTagAdapter.getSelectedList();
        // Example: with {2} selected, clicking 2 leaves the set empty and clicking 4 makes it {4}.
        // Several positions from setSelectedList collapse to the one clicked.
        if (selected.contains(position)) {
            // Set has only remove(Object), so position is boxed and the value is removed, not an
            // index.
            selected.remove(position);
        } else {
            selected.clear();
            selected.add(position);
        }
        showSelected();
    }

    private void showSelected() {
        Set<Integer> selected = mTagAdapter.getSelectedList();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isSelected = selected.contains(i);
            child.setSelected(isSelected);
            // Checkable tags also get setChecked, so checked-state drawables follow the selection.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(isSelected);
            }
        }
    }
}
