package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import callbacks.Callback;
import gestures.GestureDetectorWrapper;
import results.NoResult;
import runtime.NullChecks;

/**
 * Runs the callback on a double tap. Every gesture method returns false, so no gesture is reported
 * as consumed.
 */
public final class DoubleTapCallbackDetector implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {
    /**
     * This field is not final, so the callback can be replaced after construction.
     */
    public Callback<NoResult> callback;
    public final GestureDetectorWrapper detector;

    public DoubleTapCallbackDetector(Context context, Callback<NoResult> onDoubleTap) {
        NullChecks.checkNotNullParameter(context, "mContext");
        this.callback = onDoubleTap;
        this.detector = new GestureDetectorWrapper(context, this);
        this.detector.impl.gestureDetector.setOnDoubleTapListener(this);
    }

    /**
     * The detector sees only the events passed in here. The owning view must forward each touch
     * event.
     */
    public final void forwardTouch(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "event");
        this.detector.impl.gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "e");
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "e");
        this.callback.invoke();
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "e");
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        NullChecks.checkNotNullParameter(motionEvent, "e1");
        NullChecks.checkNotNullParameter(motionEvent2, "e2");
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "e");
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        NullChecks.checkNotNullParameter(motionEvent, "e1");
        NullChecks.checkNotNullParameter(motionEvent2, "e2");
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "e");
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "e");
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        NullChecks.checkNotNullParameter(motionEvent, "e");
        return false;
    }
}
