/*
 * Dialog item listener that stores the picked item's index through the fragment's preference
 * manager and then calls saveAndNotify.
 */
package app.dialogs;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final ClockSettingsFragment fragment;

    public ChoiceClickListener(ClockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ClockSettingsFragment clockSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(clockSettingsFragment, "this$0");
        // which is stored unchanged, so picking the third item stores 2; saveAndNotify runs only
        // after the value is set.
        clockSettingsFragment.getCommonRepository().preferenceManager.setChoice(which);
        clockSettingsFragment.saveAndNotify();
    }
}
