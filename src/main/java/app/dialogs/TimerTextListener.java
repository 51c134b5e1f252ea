package app.dialogs;

import com.prilavex.roman.clocklivewallpaper.widget.CircleAlarmTimerView;

import app.viewbinding.DialogTimeSelectionBinding;

/**
 * Copies the timer view's start and end times into the dialog's text fields.
 * TimeSelectionSaveListener later reads and saves them.
 */
public final class TimerTextListener implements CircleAlarmTimerView.OnTimeChangeListener {
    public final DialogTimeSelectionBinding binding;

    public TimerTextListener(DialogTimeSelectionBinding dialogTimeSelectionBinding) {
        this.binding = dialogTimeSelectionBinding;
    }

    @Override
    public final void onStartTimeChanged(String starting) {
        rc.f_2.e(starting, "starting");
        this.binding.startTime.setText(starting);
    }

    @Override
    public final void onEndTimeChanged(String ending) {
        rc.f_2.e(ending, "ending");
        this.binding.endTime.setText(ending);
    }
}
