/*
 * Copies time changes from the circular alarm timer view into the dialog's start and end text
 * fields, which TimeSelectionSaveListener later reads and saves.
 */
package app.dialogs;

import com.prilavex.roman.clocklivewallpaper.widget.CircleAlarmTimerView;

import app.viewbinding.DialogTimeSelectionBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TimerTextListener implements CircleAlarmTimerView.OnTimeChangeListener {
    public final DialogTimeSelectionBinding binding;

    public TimerTextListener(DialogTimeSelectionBinding dialogTimeSelectionBinding) {
        this.binding = dialogTimeSelectionBinding;
    }

    @Override
    public final void onStartTimeChanged(String starting) {
        // A null string fails here with a Kotlin parameter exception before the field is touched.
        Intrinsics.checkNotNullParameter(starting, "starting");
        this.binding.startTime.setText(starting);
    }

    @Override
    public final void onEndTimeChanged(String ending) {
        Intrinsics.checkNotNullParameter(ending, "ending");
        this.binding.endTime.setText(ending);
    }
}
