// Stand-in for the QuadFlask colour-picker library (com.github.QuadFlask:colorpicker), which cannot be had here:
// a bar under the picker; the stand-in's bar shows the picked colour.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.view.View;

public class AlphaSlider extends View {
    public AlphaSlider(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
