package app.crashreport.storage;

import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigThreeActivity;

import app.analogclock.AnalogClockThreeFragment;
import app.ui.base.BindingFragment;
import app.ui.base.BindingWidgetConfigActivity;
import app.viewbinding.ClockFragmentBinding;
import app.viewbinding.WidgetConfigBinding;

/**
 * apply() and run() ignore kind. d() treats kind 3 as the fragment and any other kind as the
 * widget configuration activity.
 */
public final class BitmapCallback

        implements

        e0_2.a_2,

        pb.a_2,

        androidx.lifecycle.v_2

{


    public final int kind;

    public final Object owner;

    public BitmapCallback(int kind, Object owner) {

        this.kind = kind;

        this.owner = owner;

    }



    @Override

    public Object apply(Object input) {

        e0_2 store = (e0_2) this.owner;

        Cursor cursor = (Cursor) input;

        store.getClass();



        // Each row holds a count in column 0 and a source in column 1. Each is recorded with the
        // MAX_RETRIES_REACHED reason.
        while (cursor.moveToNext()) {

            int count = cursor.getInt(0);

            String source = cursor.getString(1);

            store.h(count, w3.c_2.a_2.MAX_RETRIES_REACHED, source);

        }



        return null;

    }



    @Override

    public void d(Object value) {

        if (this.kind == 3) {

            BindingFragment fragment = (AnalogClockThreeFragment) this.owner;

            Bitmap loaded = (Bitmap) value;

            rc.f_2.e(fragment, "this$0");

            boolean usable = false;

            // Null and recycled bitmaps are dropped. Drawing also needs the fragment's binding and
            // image view to still exist.
            if (loaded != null && loaded.isRecycled() ^ true) {

                usable = true;

            }



            Object candidate = loaded;

            if (!usable) {

                candidate = null;

            }



            Bitmap bitmap = (Bitmap) candidate;

            if (bitmap != null) {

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

            rc.f_2.e(activity, "this$0");

            boolean usable = false;

            if (loaded != null && !loaded.isRecycled()) {

                usable = true;

            }



            Object candidate = loaded;

            if (!usable) {

                candidate = null;

            }



            Bitmap bitmap = (Bitmap) candidate;

            // Unlike the fragment path, this assumes the activity's binding is present.
            if (bitmap != null) {

                ((WidgetConfigBinding) activity.getBinding()).clockImage.setImageBitmap(bitmap);

            }

        }



    }



    @Override

    public void run() {

        ((e9.t_2) this.owner).j = true;

    }

}
