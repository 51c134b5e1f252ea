/*
 * Dialog button listener that cancels its dialog on click, ignoring which button fired it.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DialogCancelOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
