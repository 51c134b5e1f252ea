/*
 * Builds the Hilt service component on first use and injects the subclass into it at most once.
 * onCreate calls inject, which fetches the component from generatedComponent; the cast assumes
 * this object is an AnalogClockSixService.
 */
package widgetupdate;

import android.service.wallpaper.WallpaperService;

import app.di.ServiceComponent;

import com.prilavex.roman.clocklivewallpaper.service.AnalogClockSixService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base class for AnalogClockSixService. It injects the service in onCreate, before the
 * service's own code runs.
 */
public abstract class BaseAnalogClockSixService extends WallpaperService implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public final void inject() {
        if (!injected) {
            // The flag is set before the injection call, so a call that throws is not tried again.
            injected = true;
            ((ServiceComponent) generatedComponent()).injectAnalogClockSixService((AnalogClockSixService) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read outside the lock skips locking once a manager exists, and the second
        // check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
