/*
 * Saves the start and end times shown in the time selection dialog into the fragment's preference
 * manager, then closes the dialog.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.viewbinding.DialogTimeSelectionBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TimeSelectionSaveListener implements View.OnClickListener {
    public final ClockSettingsFragment fragment;
    public final DialogTimeSelectionBinding binding;
    public final AlertDialog dialog;

    public TimeSelectionSaveListener(ClockSettingsFragment fragment, DialogTimeSelectionBinding dialogTimeSelectionBinding, AlertDialog dialog) {
        this.fragment = fragment;
        this.binding = dialogTimeSelectionBinding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ClockSettingsFragment clockSettingsFragment = this.fragment;
        DialogTimeSelectionBinding bindingDialogTimeSelection = this.binding;
        AlertDialog alertDialog = this.dialog;
        Intrinsics.checkNotNullParameter(clockSettingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(bindingDialogTimeSelection, "$bindingDialogTimeSelection");
        Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
        // Text is trimmed before storing, so " 07:30 " is saved as "07:30"; an empty field is
        // saved as an empty string.
        clockSettingsFragment.getCommonRepository().preferenceManager.setStartTime(StringsKt.trim(bindingDialogTimeSelection.startTime.getText().toString()).toString());
        clockSettingsFragment.getCommonRepository().preferenceManager.setEndTime(StringsKt.trim(bindingDialogTimeSelection.endTime.getText().toString()).toString());
        // saveAndNotify runs only after both times are set, so it sees both new values; dismiss
        // comes last.
        clockSettingsFragment.saveAndNotify();
        alertDialog.dismiss();
    }
}
