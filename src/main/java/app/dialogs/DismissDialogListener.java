package app.dialogs;

import android.view.View;

import androidx.appcompat.app.b_2;

/**
 * Closes the dialog it was built with. The clicked view is ignored.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final b_2 dialog;

    public DismissDialogListener(b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        b_2 alertDialog = this.dialog;
        int initialValue = ClockSettingsFragment.INITIAL_VALUE;
        rc.f_2.e(alertDialog, "$alertDialog");
        alertDialog.dismiss();
    }
}
