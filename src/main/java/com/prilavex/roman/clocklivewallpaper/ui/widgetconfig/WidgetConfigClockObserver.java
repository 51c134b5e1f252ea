package com.prilavex.roman.clocklivewallpaper.ui.widgetconfig;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import app.ui.base.BindingWidgetConfigActivity;
import app.viewbinding.WidgetConfigBinding;

/**
 * Shows each bitmap the clock view model posts in the preview of a widget config screen. Null and
 * recycled bitmaps are dropped.
 */
public final class WidgetConfigClockObserver implements Observer<Bitmap> {
    public final BindingWidgetConfigActivity activity;

    public WidgetConfigClockObserver(BindingWidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            ((WidgetConfigBinding) activity.getBinding()).clockImage.setImageBitmap(bitmap);
        }
    }
}
