// Stand-in for the QuadFlask colour-picker library (com.github.QuadFlask:colorpicker), which cannot be had here:
// told each time a colour is picked.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
