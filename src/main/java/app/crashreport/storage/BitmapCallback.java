/*
 * Observes a Bitmap value and shows it in a clock image, on either an AnalogClockThreeFragment or
 * a WidgetConfigThreeActivity depending on kind.
 */
package app.crashreport.storage;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigThreeActivity;

import app.analogclock.AnalogClockThreeFragment;
import app.ui.base.BindingFragment;
import app.ui.base.BindingWidgetConfigActivity;
import app.viewbinding.ClockFragmentBinding;
import app.viewbinding.WidgetConfigBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * onChanged() treats kind 3 as the fragment and any other kind as the widget configuration
 * activity.
 */
public final class BitmapCallback

        implements

        Observer

{


    public final int kind;

    /**
     * Must match kind: an AnalogClockThreeFragment for kind 3, a WidgetConfigThreeActivity for any
     * other kind, or the cast fails.
     */
    public final Object owner;

    public BitmapCallback(int kind, Object owner) {

        this.kind = kind;

        this.owner = owner;

    }



    @Override

    public void onChanged(Object value) {

        if (this.kind == 3) {

            BindingFragment fragment = (AnalogClockThreeFragment) this.owner;

            Bitmap loaded = (Bitmap) value;

            // Throws if owner is null, reporting it under the name this$0.
            Intrinsics.checkNotNullParameter(fragment, "this$0");

            boolean usable = false;

            // Null and recycled bitmaps both count as unusable and leave the current image
            // unchanged, since a recycled bitmap cannot be drawn.
            if (loaded != null && !loaded.isRecycled()) {

                usable = true;

            }



            Object candidate = loaded;

            if (!usable) {

                candidate = null;

            }



            Bitmap bitmap = (Bitmap) candidate;

            if (bitmap != null) {

                // In the fragment branch, a null binding or a null clockImage skips the update
                // without error.
                ClockFragmentBinding fragmentBinding = (ClockFragmentBinding) fragment.binding;

                if (fragmentBinding != null) {

                    AppCompatImageView clockImage = fragmentBinding.clockImage;

                    if (clockImage != null) {

                        clockImage.setImageBitmap(bitmap);

                    }

                }

            }

        } else {

            BindingWidgetConfigActivity activity = (WidgetConfigThreeActivity) this.owner;

            Bitmap loaded = (Bitmap) value;

            Intrinsics.checkNotNullParameter(activity, "this$0");

            boolean usable = false;

            if (loaded != null && !loaded.isRecycled()) {

                usable = true;

            }



            Object candidate = loaded;

            if (!usable) {

                candidate = null;

            }



            Bitmap bitmap = (Bitmap) candidate;

            // This branch dereferences getBinding() and clockImage without checks, so both must be
            // set when a bitmap arrives.
            if (bitmap != null) {

                ((WidgetConfigBinding) activity.getBinding()).clockImage.setImageBitmap(bitmap);

            }

        }



    }
}
