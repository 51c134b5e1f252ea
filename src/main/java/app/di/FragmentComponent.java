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
import app.dialogs.PreferenceInitializer;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment component. The fragment bases cast it to their injector interface and call its inject
 * method.
 */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, AlertDialogInjector,
        BatteryDialogInjector, PreferenceInitializer, ClockOneComponent, ClockTwoComponent,
        ClockThreeComponent, ClockFourComponent, ClockFiveComponent, ClockSixComponent,
        ClockSevenComponent {
}
