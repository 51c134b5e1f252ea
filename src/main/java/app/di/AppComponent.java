/*
 * Declares the application-wide Hilt component, which lives as long as the application process.
 * Besides the SingletonComponent marker it implements entry points through which Hilt's managers
 * obtain builders for activity-retained and service components and read the fragment get-context
 * flag. Its abstract methods inject the boot receiver and the seven clock widget providers, and a
 * concrete subclass must supply them.
 */
package app.di;

import com.prilavex.roman.clocklivewallpaper.receiver.BootCompleteReceiver;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFiveWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFourWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSevenWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSixWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockThreeWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockTwoWidget;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Application-wide component. Hilt's managers reach the retained and service builders and the
 * get-context flag through the entry points it implements.
 */
public abstract class AppComponent implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * The boot receiver is injected from the application component because a broadcast receiver
     * gets no component of its own in Hilt's hierarchy.
     */
    public abstract void injectBootCompleteReceiver(BootCompleteReceiver bootCompleteReceiver);

    /**
     * Widget providers are broadcast receivers too, so each is injected here and can draw only on
     * application-scoped objects.
     */
    public abstract void injectAnalogClockOneWidget(AnalogClockOneWidget analogClockOneWidget);

    public abstract void injectAnalogClockTwoWidget(AnalogClockTwoWidget analogClockTwoWidget);

    public abstract void injectAnalogClockThreeWidget(AnalogClockThreeWidget analogClockThreeWidget);

    public abstract void injectAnalogClockFourWidget(AnalogClockFourWidget analogClockFourWidget);

    public abstract void injectAnalogClockFiveWidget(AnalogClockFiveWidget analogClockFiveWidget);

    public abstract void injectAnalogClockSixWidget(AnalogClockSixWidget analogClockSixWidget);

    public abstract void injectAnalogClockSevenWidget(AnalogClockSevenWidget analogClockSevenWidget);

    public abstract void injectAppRomanClocks();
}
