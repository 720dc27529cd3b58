/*
 * ViewPager whose touch interception catches IllegalArgumentException, logs it and declines to
 * intercept. This way that exception, raised while a child PhotoView is zoomed with several
 * fingers, does not end the screen.
 */
package com.zx.administrator.seedfilingactivity.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：吞掉 PhotoView 缩放时引起的 IllegalArgumentException。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Not intercepting leaves this event with the child view.
            return false;
        }
    }
}
