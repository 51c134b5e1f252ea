package app.dialogs;

import android.view.View;

import androidx.appcompat.app.b_2;

import app.viewbinding.DialogTimeSelectionBinding;

/**
 * Save handler for the time-selection dialog. It stores the text shown in startTime and endTime,
 * which TimerTextListener keeps in step with the timer view.
 */
public final class TimeSelectionSaveListener implements View.OnClickListener {
    public final ClockSettingsFragment fragment;
    public final DialogTimeSelectionBinding binding;
    public final b_2 dialog;

    public TimeSelectionSaveListener(ClockSettingsFragment fragment, DialogTimeSelectionBinding dialogTimeSelectionBinding, b_2 dialog) {
        this.fragment = fragment;
        this.binding = dialogTimeSelectionBinding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ClockSettingsFragment clockSettingsFragment = this.fragment;
        DialogTimeSelectionBinding bindingDialogTimeSelection = this.binding;
        b_2 alertDialog = this.dialog;
        int initialValue = ClockSettingsFragment.INITIAL_VALUE;
        rc.f_2.e(clockSettingsFragment, "this$0");
        rc.f_2.e(bindingDialogTimeSelection, "$bindingDialogTimeSelection");
        rc.f_2.e(alertDialog, "$alertDialog");
        clockSettingsFragment.getCommonRepository().preferences.setStartTime(xc.e_2.C(bindingDialogTimeSelection.startTime.getText().toString()).toString());
        clockSettingsFragment.getCommonRepository().preferences.setEndTime(xc.e_2.C(bindingDialogTimeSelection.endTime.getText().toString()).toString());
        // The dialog closes only after both times are stored.
        alertDialog.dismiss();
    }
}
