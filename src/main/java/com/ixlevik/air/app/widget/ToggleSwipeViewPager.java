/*
 * ViewPager whose paging by touch can be switched off; while disabled, both touch hooks return
 * false without reaching ViewPager, so it neither intercepts children's touches nor scrolls.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ToggleSwipeViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public ToggleSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    /**
     * Swiping is enabled by default; a change applies from the next touch event.
     */
    public void setSwipeable(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
