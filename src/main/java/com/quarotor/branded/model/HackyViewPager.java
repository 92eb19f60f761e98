package com.quarotor.branded.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages holding zoomable photos: a pinch inside a page can hand the pager a pointer index
 * it no longer knows, which ViewPager answers with an IllegalArgumentException; the event is then left to the page
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    /**
     * Needed when the pager is inflated from an XML layout.
     */
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event to the page; any other exception still propagates.
            return false;
        }
    }

}
