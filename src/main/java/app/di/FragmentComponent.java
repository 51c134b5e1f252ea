package app.di;

import app.analogclock.ClockFiveComponent;
import app.analogclock.ClockFourComponent;
import app.analogclock.ClockOneComponent;
import app.analogclock.ClockSevenComponent;
import app.analogclock.ClockSixComponent;
import app.analogclock.ClockThreeComponent;
import app.analogclock.ClockTwoComponent;
import app.dialogs.AlertDialogInjector;
import app.dialogs.BatteryDialogInjector;
import app.dialogs.BatteryOptimizationDialogFragment;
import app.dialogs.ClockSettingsFragment;
import app.dialogs.PreferenceInitializer;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment component. The fragment bases cast it to their injector interface, which forwards to
 * the inject method for that fragment.
 */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, AlertDialogInjector,
        BatteryDialogInjector, PreferenceInitializer, ClockOneComponent, ClockTwoComponent,
        ClockThreeComponent, ClockFourComponent, ClockFiveComponent, ClockSixComponent,
        ClockSevenComponent {

    public abstract void injectPreferenceFragment(BatteryOptimizationDialogFragment batteryOptimizationDialogFragment);

    public abstract void injectSettingsFragment(ClockSettingsFragment clockSettingsFragment);

    public abstract void onCreate();

    public abstract void onResume();

    public abstract void onCreateView();

    public abstract void onViewCreated();

    public abstract void onStop();

    public abstract void onStart();

    public abstract void onDestroy();

    public abstract void onPause();

    @Override
    public final void injectInto(ClockSettingsFragment injected) {
        injectSettingsFragment(injected);
    }

    @Override
    public final void injectInto(BatteryOptimizationDialogFragment injected) {
        injectPreferenceFragment(injected);
    }

    @Override
    public final void initPreferences() {
        onCreate();
    }

    @Override
    public final void injectClockOneFragment() {
        onResume();
    }

    @Override
    public final void injectClockTwoFragment() {
        onCreateView();
    }

    @Override
    public final void injectAnalogClockThreeFragment() {
        onViewCreated();
    }

    @Override
    public final void injectClockFourFragment() {
        onStop();
    }

    @Override
    public final void injectClockFiveFragment() {
        onStart();
    }

    @Override
    public final void injectClockSixFragment() {
        onDestroy();
    }

    @Override
    public final void injectFragment() {
        onPause();
    }
}
