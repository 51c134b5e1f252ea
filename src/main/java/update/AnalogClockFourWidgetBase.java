/*
 * Injects AnalogClockFourWidget from the application component before the provider's callbacks
 * run, with double-checked locking so only one broadcast does the work.
 */
package update;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import app.di.AppComponent;

import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFourWidget;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Hilt base class for AnalogClockFourWidget. Its first onReceive injects it from the application
 * component.
 */
public abstract class AnalogClockFourWidgetBase extends AppWidgetProvider {
    public volatile boolean injected = false;
    public final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come before super.onReceive, which dispatches to callbacks such as onUpdate that
        // then use the injected members.
        inject(context);
        super.onReceive(context, intent);
    }

    public final void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((AppComponent) BroadcastReceiverComponentManager.generatedComponent(context)).injectAnalogClockFourWidget((AnalogClockFourWidget) this);
                    // Set only after injection returns, so an injection that throws leaves it
                    // false and the next broadcast retries.
                    injected = true;
                }
            }
        }
    }
}
