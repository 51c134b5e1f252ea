package app.dialogs;

import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Its onColorSelected() has no effect. Use it where an OnColorSelectedListener is required.
 */
public final class NoOpCallback implements OnColorSelectedListener {
    @Override
    public final void onColorSelected(int selectedColor) {
    }
}
