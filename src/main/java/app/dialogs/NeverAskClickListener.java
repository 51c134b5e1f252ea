/*
 * Click listener whose kind chooses the action: kind 0 turns off the battery optimization prompt
 * through the fragment's AppPreferences and closes that fragment, and any other kind dismisses an
 * AlertDialog target.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.prefs.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class NeverAskClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NeverAskClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BatteryOptimizationDialogFragment fragment = (BatteryOptimizationDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppPreferences appPreferences = fragment.preference;
                // preference is set during attach; if still null, a Kotlin uninitialized-property
                // exception is thrown and neither the preference call nor dismiss runs.
                if (appPreferences != null) {
                    appPreferences.disableBatteryOptimizationPrompt();
                    fragment.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preference");
                    throw null;
                }
            default:
                AlertDialog alertDialog = (AlertDialog) this.target;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
        }
    }
}
