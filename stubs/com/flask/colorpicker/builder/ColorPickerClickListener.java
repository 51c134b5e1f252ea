// Stand-in for the QuadFlask colour-picker library (com.github.QuadFlask:colorpicker), which cannot be had here:
// told the chosen colour when the dialog's positive button is pressed.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
