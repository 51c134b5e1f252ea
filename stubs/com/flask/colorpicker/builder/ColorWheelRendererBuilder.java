// Stand-in for the QuadFlask colour-picker library (com.github.QuadFlask:colorpicker), which cannot be had here:
// picks the renderer for a wheel type.
package com.flask.colorpicker.builder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

public final class ColorWheelRendererBuilder {
    private ColorWheelRendererBuilder() {
    }

    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE wheelType) {
        return new ColorWheelRenderer() {
        };
    }
}
