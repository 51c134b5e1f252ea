/*
 * Declares the service-level Hilt component, with one members-injection method for each of the
 * seven clock services and one for the combined widget and screen-saver service. Hilt builds a
 * fresh component for each injected service, so anything scoped to it is not shared between
 * services, while application-wide objects come from the parent component.
 */
package app.di;

import com.prilavex.roman.clocklivewallpaper.service.AnalogClockFiveService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockFourService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockOneService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockSevenService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockSixService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockThreeService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockTwoService;
import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Service component, built for each injected service.
 */
public abstract class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent {

    /**
     * Each method fills the injected fields of the service passed in; Hilt calls it in the
     * service's onCreate, so those fields are unset before then.
     */
    public abstract void injectAnalogClockOneService(AnalogClockOneService analogClockOneService);

    public abstract void injectAnalogClockTwoService(AnalogClockTwoService analogClockTwoService);

    public abstract void injectAnalogClockThreeService(AnalogClockThreeService analogClockThreeService);

    public abstract void injectAnalogClockFourService(AnalogClockFourService analogClockFourService);

    public abstract void injectAnalogClockFiveService(AnalogClockFiveService analogClockFiveService);

    public abstract void injectAnalogClockSixService(AnalogClockSixService analogClockSixService);

    public abstract void injectAnalogClockSevenService(AnalogClockSevenService analogClockSevenService);

    public abstract void injectWidgetAndScreenSaverService(WidgetAndScreenSaverService widgetAndScreenSaverService);
}
