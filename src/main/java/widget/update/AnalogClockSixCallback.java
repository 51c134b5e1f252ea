/*
 * Declares a one-method callback that is handed an AnalogClockSixWidget to update.
 */
package widget.update;

import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSixWidget;

public interface AnalogClockSixCallback { void update(AnalogClockSixWidget widget); }
