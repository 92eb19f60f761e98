package com.quarotor.branded.model;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for list views that remembers whether the last touch was a horizontal swipe;
 * the list still gets the touch, so its item click handler can ask swipeDetected()/getAction()
 */
public class SwipeDetector implements View.OnTouchListener {

    public enum Action {
        LR, // left to right
        RL, // right to left
        None
    }

    private static final int MIN_DISTANCE_DP = 60;

    private float downX;
    private float downY;
    private Action action = Action.None;

    public boolean swipeDetected() {
        return action != Action.None;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                action = Action.None;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                float minDistance = MIN_DISTANCE_DP * v.getResources().getDisplayMetrics().density;
                if (Math.abs(deltaX) > minDistance && Math.abs(deltaX) > Math.abs(deltaY)) {
                    action = deltaX < 0 ? Action.RL : Action.LR;
                }
                break;
        }
        return false;
    }

}
