package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prilavex.roman.clocklivewallpaper.ui.BatteryOptimizeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler shared by two buttons. kind picks the branch and fixes which type target must be,
 * so a mismatched pair fails the cast.
 */
public final class BatteryOptimizeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BatteryOptimizeClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 opens the battery optimization settings, any other kind dismisses the dialog.
        switch (this.kind) {
            case 0:
                BatteryOptimizationDialogFragment fragment = (BatteryOptimizationDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.requireActivity();
                try {
                    // The settings action is launched only on SDK 23 and above. Older devices skip
                    // straight to dismiss().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                        try {
                            Thread.sleep(1000L);
                        } catch (Exception e) {
                        }
                        // This activity starts after the settings screen. A failure in either
                        // launch is caught, and dismiss() still runs.
                        context.startActivity(new Intent(context, BatteryOptimizeActivity.class));
                    }
                } catch (Exception e) {
                }
                fragment.dismiss();
                return;
            default:
                AlertDialog alertDialog = (AlertDialog) this.target;
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
        }
    }
}
