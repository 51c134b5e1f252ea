package app.observers;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.ui.base.BindingFragment;
import app.viewbinding.ClockFragmentBinding;

/**
 * Shows each frame of a clock preview in the fragment's clock image. Null and recycled bitmaps
 * are dropped, and so is a frame that arrives while the fragment has no view.
 */
public final class ClockObserver implements Observer<Bitmap> {
    public final int kind;
    public final BindingFragment fragment;

    public ClockObserver(int kind, BindingFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        ClockFragmentBinding binding = (ClockFragmentBinding) fragment.binding;
        if (binding != null) {
            AppCompatImageView clockImage = binding.clockImage;
            if (clockImage != null) {
                clockImage.setImageBitmap(bitmap);
            }
        }
    }
}
