/*
 * Declares a one-method callback that is handed an AnalogClockOneWidget to update.
 */
package widget.update;

import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget;

public interface AnalogClockOneCallback { void update(AnalogClockOneWidget widget); }
