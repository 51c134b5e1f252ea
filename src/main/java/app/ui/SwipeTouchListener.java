/*
 * Detects single-finger swipes on a layout and reports their main direction. It attaches itself as
 * the layout's touch listener, passes every event on to an optional gesture detector and remembers
 * where a press started. On release it compares the start and end points: the larger of the
 * horizontal and vertical travel decides the axis. Travel beyond the threshold on that axis is
 * reported to the listener.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.GestureDetectorCompat;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final GestureDetectorCompat gestureDetector;
    /**
     * May stay null; swipes are still measured and consumed, just not reported.
     */
    public OnSwipeListener listener;
    public View view;
    public float downX;
    public float downY;
    public float upX;
    /**
     * Minimum travel, in the same pixel units as MotionEvent coordinates, that the dominant axis
     * must exceed; 100 is set at construction.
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

    public SwipeTouchListener(ConstraintLayout constraintLayout, GestureDetectorCompat gestureDetector) {
        this.gestureDetector = gestureDetector;
        this.view = constraintLayout;
        constraintLayout.setOnTouchListener(this);
        this.swipeThreshold = 100;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        GestureDetectorCompat detector = this.gestureDetector;
        if (detector != null) {
            detector.onTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN, 1 is ACTION_UP
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                // Moves and other actions are not consumed here.
                return false;
            }
            this.upX = motionEvent.getX();
            float y = motionEvent.getY();
            float dx = this.downX - this.upX;
            float dy = this.downY - y;
            // Travel is start minus end, so a positive dx means the finger moved left. For
            // example, a press at x 300, y 200 released at x 120, y 230 gives dx 180 and dy -30.
            // Horizontal wins and 180 exceeds 100, so RIGHT_TO_LEFT is sent. Equal travel on both
            // axes counts as vertical.
            if (Math.abs(dx) > Math.abs(dy)) {
                if (!(Math.abs(dx) > this.swipeThreshold)) {
                    return false;
                }
                if (dx < 0.0f) {
                    OnSwipeListener onSwipeListener = this.listener;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipe(this.view, SwipeDirection.LEFT_TO_RIGHT);
                    }
                    return true;
                } else if (dx > 0.0f) {
                    OnSwipeListener onSwipeListener = this.listener;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipe(this.view, SwipeDirection.RIGHT_TO_LEFT);
                    }
                    return true;
                }
            } else {
                if (!(Math.abs(dy) > this.swipeThreshold)) {
                    return false;
                }
                if (dy < 0.0f) {
                    OnSwipeListener onSwipeListener = this.listener;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipe(this.view, SwipeDirection.TOP_TO_BOTTOM);
                    }
                    return true;
                } else if (dy > 0.0f) {
                    OnSwipeListener onSwipeListener = this.listener;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipe(this.view, SwipeDirection.BOTTOM_TO_TOP);
                    }
                }
            }
            return true;
        }
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        // Consuming the down event keeps the later up event of the same gesture coming to this
        // listener.
        return true;
    }
}
