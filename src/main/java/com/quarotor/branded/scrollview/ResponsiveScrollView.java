/*
 * Detects the end of a user-driven scroll by watching touches and scroll changes. A scroll change
 * while a finger is down marks the scroll as the user's. After the finger lifts, a check posted
 * 100 ms later compares the position with the one saved when it was posted, and it fires the
 * listener once the view has not moved. Scroll changes while no finger is down (a fling) repost
 * the check, and a new touch or detaching from the window cancels it.
 */
package com.quarotor.branded.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that tells when a scroll the user started has come to rest (finger lifted and any fling finished)
 */
public class ResponsiveScrollView extends ScrollView {

    public interface OnEndScrollListener {
        void onEndScroll();
    }

    private static final long END_SCROLL_CHECK_DELAY = 100;

    private OnEndScrollListener onEndScrollListener;
    private boolean touching = false;
    private boolean userScrolling = false;
    private int lastScrollY;

    private final Runnable endScrollCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastScrollY) {
                userScrolling = false;
                if (onEndScrollListener != null) {
                    onEndScrollListener.onEndScroll();
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, END_SCROLL_CHECK_DELAY);
            }
        }
    };

    public ResponsiveScrollView(Context context) {
        super(context);
    }

    public ResponsiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResponsiveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEndScrollListener(OnEndScrollListener listener) {
        onEndScrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // A new press cancels a pending check so that a caught fling is not reported as
                // ended; userScrolling stays true, so that scroll carries on.
                removeCallbacks(endScrollCheck);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A tap with no scroll posts nothing, because userScrolling is set only by a
                // scroll change during a touch.
                if (userScrolling) {
                    scheduleEndScrollCheck();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (touching) {
            userScrolling = true;
        } else if (userScrolling) {
            // still flinging: wait until it stops
            scheduleEndScrollCheck();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(endScrollCheck);
        super.onDetachedFromWindow();
    }

    private void scheduleEndScrollCheck() {
        // Removing first keeps at most one check queued, so each fling step pushes the end out by
        // another 100 ms; for example, steps at 0, 16 and 32 ms leave one check due at 132 ms.
        removeCallbacks(endScrollCheck);
        lastScrollY = getScrollY();
        postDelayed(endScrollCheck, END_SCROLL_CHECK_DELAY);
    }

}
