/*
 * Observes bitmap updates and puts each usable bitmap into the clock image of the
 * AnalogClockFiveFragment held as target. The mode field is stored, but onChanged never reads it.
 */
package app.crashreport.storage;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.analogclock.AnalogClockFiveFragment;
import app.viewbinding.ClockFragmentBinding;

/**
 * Shows AnalogClockFiveFragment's clock previews.
 */
public final class CallbackAdapter implements Observer {
    public final int mode;
    public final Object target;

    public CallbackAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        ClockFragmentBinding clockFragmentBinding;
        AnalogClockFiveFragment analogClockFiveFragment = (AnalogClockFiveFragment) this.target;
        Bitmap bitmap = (Bitmap) obj;
        // A null or recycled bitmap is turned into null, so nothing is drawn for it.
        if (!(bitmap == null || bitmap.isRecycled())) {
            obj = bitmap;
        } else {
            obj = null;
        }
        // If the binding or its image view is null, the update is skipped without error.
        if (obj != null && (clockFragmentBinding = (ClockFragmentBinding) analogClockFiveFragment.binding) != null) {
            AppCompatImageView appCompatImageView = clockFragmentBinding.clockImage;
            if (appCompatImageView != null) {
                appCompatImageView.setImageBitmap(bitmap);
            }
        }
    }
}
