/*
 * Declares a one-method callback that is handed an AnalogClockSevenWidget to update.
 */
package widget.update;

import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSevenWidget;

public interface AnalogClockSevenCallback { void update(AnalogClockSevenWidget widget); }
