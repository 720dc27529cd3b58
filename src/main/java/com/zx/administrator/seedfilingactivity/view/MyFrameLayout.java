/*
 * Spots taps over its whole area even when children consume the touches. Normal dispatch runs
 * first, and then the gesture is tracked here. On an up event that never moved more than the touch
 * slop from the down point, the listener gets that up event. mIsTap carries the state from down,
 * through moves, to up or cancel.
 */
package com.zx.administrator.seedfilingactivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 子 View（如横向 RecyclerView）会吃掉触摸事件，这里在分发前看一遍，
 * 手指按下后没有移动超过 touchSlop 就抬起，算一次点击，回调 MClickListener。
 */
public class MyFrameLayout extends FrameLayout {

    public interface MClickListener {
        void click(MotionEvent e);
    }

    private MClickListener mClickListener;
    private int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mIsTap;

    public MyFrameLayout(Context context) {
        this(context, null);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The system distance in pixels a finger may drift and still count as a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setmClickListener(MClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatching first means children still receive every event, and the tap check only
        // watches.
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the slop on either axis ends the tap for the rest of this gesture,
                // even if the finger comes back.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mIsTap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsTap && mClickListener != null) {
                    mClickListener.click(ev);
                }
                // Reset so a later up without a fresh down cannot fire the listener again.
                mIsTap = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, for example one taken over by a parent, never counts as a
                // tap.
                mIsTap = false;
                break;
        }
        // 子 View 不要这次按下时也收下，后面的抬起才能送到这里
        return handled || mClickListener != null;
    }
}
