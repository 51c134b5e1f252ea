/*
 * Turns raw touch events into a single double-tap callback. A caller passes each MotionEvent to
 * forwardTouch, and the wrapped gesture detector interprets the sequence. When the detector
 * recognises a second tap it calls onDoubleTap, which runs the stored callback. Every other
 * gesture hook exists only to satisfy the listener interfaces and reports the event as not
 * handled.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DoubleTapCallbackDetector implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {
    /**
     * Mutable, so the action run on a double tap can be replaced after construction; it is invoked
     * with no arguments and its result is ignored.
     */
    public Function0<Unit> callback;
    public final GestureDetectorCompat detector;

    public DoubleTapCallbackDetector(Context context, Function0<Unit> onDoubleTap) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        this.callback = onDoubleTap;
        this.detector = new GestureDetectorCompat(context, this);
        // Registers this object as the double-tap listener, the route by which onDoubleTap is
        // reached.
        this.detector.setOnDoubleTapListener(this);
    }

    public final void forwardTouch(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // The detector's boolean result is discarded, so the caller never learns whether the event
        // was consumed.
        this.detector.onTouchEvent(motionEvent);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        // Runs once per recognised double tap; the false returned afterwards cannot undo the
        // callback, which has already run.
        this.callback.invoke();
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e1, "e1");
        Intrinsics.checkNotNullParameter(e2, "e2");
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(e1, "e1");
        Intrinsics.checkNotNullParameter(e2, "e2");
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        return false;
    }
}
