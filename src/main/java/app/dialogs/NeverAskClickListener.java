package app.dialogs;

import android.view.View;

import androidx.appcompat.app.b_2;

import app.prefs.AppPreferences;

/**
 * Uses the same kind-and-target scheme as BatteryOptimizeClickListener: kind 0 expects the
 * fragment, and any other kind expects the alertDialog.
 */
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
                int zeroArg = BatteryOptimizationDialogFragment.ZERO_ARG;
                rc.f_2.e(fragment, "this$0");
                AppPreferences appPreferences = fragment.preference;
                if (appPreferences != null) {
                    appPreferences.disableBatteryOptimizationPrompt();
                    fragment.j0();
                    return;
                } else {
                    rc.f_2.h("preference");
                    throw null;
                }
            default:
                b_2 alertDialog = (b_2) this.target;
                int initialValue = ClockSettingsFragment.INITIAL_VALUE;
                rc.f_2.e(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
        }
    }
}
