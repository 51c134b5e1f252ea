/*
 * Handles the OK press of the colour picker for one colour of the settings fragment: it stores the
 * picked colour through the repository's preferences, paints it on that colour's swatch, then has
 * the fragment save and notify. One listener is made per colour, fixed by type when it is
 * constructed, and it keeps the fragment to reach both its binding and its repository.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import app.viewbinding.WidgetSettingsBinding;

/**
 * OK handler of the colour picker. type says which colour the picker edits: 1 background,
 * 2 dialer numbers, 3 second hand, 4 minute/hour hands, 5 label, 6 digital clock, 7 date. The
 * chosen colour is stored, shown on the matching swatch, and the clocks are told.
 */
public final class ColorSelectedListener implements ColorPickerClickListener {
    /**
     * Selects the preference and swatch that onClick updates; a value outside 1 to 7 makes onClick
     * do nothing.
     */
    public final int type;
    public final ClockSettingsFragment fragment;

    public ColorSelectedListener(int type, ClockSettingsFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
        ClockSettingsFragment clockSettingsFragment = this.fragment;
        // The binding is read before the switch, so the fragment's view must still exist when OK
        // is pressed.
        WidgetSettingsBinding binding = clockSettingsFragment.binding;
        switch (this.type) {
            case 1:
                clockSettingsFragment.getCommonRepository().preferenceManager.setBackgroundColor(selectedColor);
                binding.circularTextView1.setSolidColor(selectedColor);
                break;
            case 2:
                clockSettingsFragment.getCommonRepository().preferenceManager.setDialerNumberColor(selectedColor);
                binding.circularTextView3.setSolidColor(selectedColor);
                break;
            // Swatch numbers do not follow type order: second colour goes to swatch 7, minute/hour
            // to 6, label to 5, digital clock to 4 and date to 2.
            case 3:
                clockSettingsFragment.getCommonRepository().preferenceManager.setSecondColor(selectedColor);
                binding.circularTextView7.setSolidColor(selectedColor);
                break;
            case 4:
                clockSettingsFragment.getCommonRepository().preferenceManager.setMinuteHourColor(selectedColor);
                binding.circularTextView6.setSolidColor(selectedColor);
                break;
            case 5:
                clockSettingsFragment.getCommonRepository().preferenceManager.setLabelColor(selectedColor);
                binding.circularTextView5.setSolidColor(selectedColor);
                break;
            case 6:
                clockSettingsFragment.getCommonRepository().preferenceManager.setDigitalClockColor(selectedColor);
                binding.circularTextView4.setSolidColor(selectedColor);
                break;
            case 7:
                clockSettingsFragment.getCommonRepository().preferenceManager.setDateColor(selectedColor);
                binding.circularTextView2.setSolidColor(selectedColor);
                break;
            default:
                // Returning here skips saveAndNotify, so an unknown type neither stores nor
                // broadcasts anything.
                return;
        }
        // Runs after the colour is stored; apply() updates the in-memory preferences at once, so
        // whatever this triggers already reads the new colour.
        clockSettingsFragment.saveAndNotify();
    }
}
