/*
 * Declares a one-method callback that is handed an AnalogClockThreeWidget to update.
 */
package widget.update;

import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockThreeWidget;

public interface AnalogClockThreeCallback { void update(AnalogClockThreeWidget widget); }
