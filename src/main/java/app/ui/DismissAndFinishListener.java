/*
 * Closes the app screen from a dialog button. A click cancels the held dialog and then finishes
 * the held activity, so the dialog goes away before its host is torn down.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.base.BindingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DismissAndFinishListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final AppCompatActivity activity;

    /**
     * The activity arrives as a BindingActivity and is stored under its AppCompatActivity
     * supertype.
     */
    public DismissAndFinishListener(androidx.appcompat.app.AlertDialog dialog, BindingActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        androidx.appcompat.app.AlertDialog alertDialog = dialog;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
        Intrinsics.checkNotNullParameter(activity, "$this_closeApplication");
        alertDialog.cancel();
        activity.finish();
    }
}
