/*
 * Dialog button listener with an empty onClick, for buttons that need nothing beyond the dialog's
 * default behavior.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
