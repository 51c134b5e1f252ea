/*
 * Injects a clock view while it is constructed, choosing the inject method by concrete type from a
 * lazily created component.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.di.ViewComponent;

import com.prilavex.roman.clocklivewallpaper.widget.CircleAlarmTimerView;
import com.prilavex.roman.clocklivewallpaper.widget.ViewClock;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base class for ViewClock and CircleAlarmTimerView. Each constructor injects the view from
 * the component of the activity it is inflated in.
 */
public abstract class ClockViewBase extends View implements GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    public boolean injected = false;

    public ClockViewBase(Context context) {
        super(context);
        // inject runs inside the base constructor, so the subclass's own field initializers and
        // constructor body run after its members are injected.
        inject();
    }

    public ClockViewBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inject();
    }

    public ClockViewBase(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inject();
    }

    public final void inject() {
        if (!injected) {
            // Set before injecting, so an inject that throws is not retried on a later call.
            injected = true;
            ViewComponent component = (ViewComponent) generatedComponent();
            // Any subclass that is not a ViewClock is cast to CircleAlarmTimerView.
            if (this instanceof ViewClock) {
                component.injectViewClock((ViewClock) this);
            } else {
                component.injectCircleAlarmTimerView((CircleAlarmTimerView) this);
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Created on the first call and then reused by every later call.
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }
}
