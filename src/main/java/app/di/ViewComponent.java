/*
 * Declares the view-level Hilt component, with one members-injection method for ViewClock and one
 * for CircleAlarmTimerView; each injected view gets its own component instance.
 */
package app.di;

import com.prilavex.roman.clocklivewallpaper.widget.CircleAlarmTimerView;
import com.prilavex.roman.clocklivewallpaper.widget.ViewClock;

import dagger.hilt.internal.GeneratedComponent;

/**
 * View component, built for each injected view.
 */
public abstract class ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {

    public abstract void injectViewClock(ViewClock viewClock);

    public abstract void injectCircleAlarmTimerView(CircleAlarmTimerView circleAlarmTimerView);
}
