package app.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.GestureDetectorCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Detects a swipe from the down and up positions alone. Intermediate moves are not used.
 */
public final class SwipeTouchListener implements View.OnTouchListener {
    public final GestureDetectorCompat gestureDetector;
    public OnSwipeListener listener;
    public View view;
    public float downX;
    public float downY;
    public float upX;
    /**
     * The threshold is in pixels, and movement on the dominant axis must exceed it.
     */
    public int swipeThreshold;

    public interface OnSwipeListener {
        void onSwipe(View view, SwipeDirection direction);
    }

    public enum SwipeDirection {
        RIGHT_TO_LEFT,
        LEFT_TO_RIGHT,
        TOP_TO_BOTTOM,
        BOTTOM_TO_TOP
    }

    public SwipeTouchListener(ConstraintLayout constraintLayout, GestureDetectorCompat detectorWrapper) {
        this.gestureDetector = detectorWrapper;
        this.view = constraintLayout;
        constraintLayout.setOnTouchListener(this);
        this.swipeThreshold = 100;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // The wrapped detector receives every event first, and its result does not affect the
        // return value.
        GestureDetectorCompat wrapper = this.gestureDetector;
        if (wrapper != null) {
            wrapper.onTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN, 1 is ACTION_UP
        if (action != 0) {
            if (action != 1) {
                // Moves and all other actions are left unconsumed.
                return false;
            }
            this.upX = motionEvent.getX();
            float y = motionEvent.getY();
            // A positive dx means the finger moved left. Example: down at x=300 and up at x=150
            // gives 150, which is over 100, so the swipe is RIGHT_TO_LEFT.
            float f = this.downX - this.upX;
            float f2 = this.downY - y;
            // The larger axis decides the direction, and equal movement counts as vertical.
            if (Math.abs(f) > Math.abs(f2)) {
                if (!(Math.abs(f) > ((float) this.swipeThreshold))) {
                    return false;
                }
                if (f < 0.0f) {
                    OnSwipeListener onSwipeListener = this.listener;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipe(this.view, SwipeDirection.LEFT_TO_RIGHT);
                    }
                    return true;
                } else if (f > 0.0f) {
                    OnSwipeListener onSwipeListener2 = this.listener;
                    if (onSwipeListener2 != null) {
                        onSwipeListener2.onSwipe(this.view, SwipeDirection.RIGHT_TO_LEFT);
                    }
                    return true;
                }
            } else {
                if (!(Math.abs(f2) > ((float) this.swipeThreshold))) {
                    return false;
                }
                // Y grows downward, so a negative dy means the finger moved down.
                if (f2 < 0.0f) {
                    OnSwipeListener onSwipeListener3 = this.listener;
                    if (onSwipeListener3 != null) {
                        onSwipeListener3.onSwipe(this.view, SwipeDirection.TOP_TO_BOTTOM);
                    }
                    return true;
                } else if (f2 > 0.0f) {
                    OnSwipeListener onSwipeListener4 = this.listener;
                    if (onSwipeListener4 != null) {
                        onSwipeListener4.onSwipe(this.view, SwipeDirection.BOTTOM_TO_TOP);
                    }
                }
            }
            // A vertical swipe past the threshold is consumed even when no listener is set.
            return true;
        }
        // Returning true on down is needed to keep receiving the matching up event.
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        return true;
    }
}
