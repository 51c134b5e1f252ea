/*
 * Resets the clock settings from a confirm dialog while keeping the LED clock toggle and clock
 * style, then refreshes the screen and shows a confirmation toast.
 */
package app.dialogs;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.prilavex.roman.clocklivewallpaper.R;

import kotlin.jvm.internal.Intrinsics;

public final class RestoreSettingsListener implements View.OnClickListener {
    public final ClockSettingsFragment fragment;
    public final AlertDialog dialog;

    public RestoreSettingsListener(ClockSettingsFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ClockSettingsFragment clockSettingsFragment = this.fragment;
        AlertDialog alertDialog = this.dialog;
        Intrinsics.checkNotNullParameter(clockSettingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
        // Both kept values are read before clear(); read afterwards they would only reflect the
        // cleared state.
        boolean enableDigiLedClock = clockSettingsFragment.getCommonRepository().preferenceManager.getEnableDigiLedClock();
        int clockStyle = clockSettingsFragment.getCommonRepository().preferenceManager.getClockStyle();
        clockSettingsFragment.getCommonRepository().preferenceManager.clear();
        clockSettingsFragment.getCommonRepository().preferenceManager.setEnableDigiLedClock(enableDigiLedClock);
        clockSettingsFragment.getCommonRepository().preferenceManager.setClockStyle(clockStyle);
        // The kept values are written back before saveAndNotify and populateViews, so the
        // refreshed views include them.
        clockSettingsFragment.saveAndNotify();
        clockSettingsFragment.populateViews();
        alertDialog.dismiss();
        // requireActivity throws if the fragment is no longer attached when the button is tapped.
        Toast.makeText(clockSettingsFragment.requireActivity(), clockSettingsFragment.getString(R.string.msg_restore_settings), Toast.LENGTH_SHORT).show();
    }
}
