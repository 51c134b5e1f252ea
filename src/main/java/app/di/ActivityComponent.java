/*
 * Declares the activity-level Hilt component: one members-injection method per activity type and,
 * through the Hilt entry points it implements, the hooks Hilt's managers use to build fragment and
 * view components and an activity's default view-model factory. Since the class is abstract, a
 * concrete implementation must supply every method before an activity can be injected.
 */
package app.di;

import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigFiveActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigFourActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigOneActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigSevenActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigSixActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigThreeActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigTwoActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity component. It injects the activities and builds their fragment and view components and
 * the view-model factory.
 */
public abstract class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
        GeneratedComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint {

    /**
     * Each method fills the injected fields of the activity passed in, so those fields must not be
     * read before it has run; an activity type without a method here cannot be injected by this
     * component.
     */
    public abstract void injectWidgetConfigOneActivity(WidgetConfigOneActivity widgetConfigOneActivity);

    public abstract void injectWidgetConfigTwoActivity(WidgetConfigTwoActivity widgetConfigTwoActivity);

    public abstract void injectWidgetConfigThreeActivity(WidgetConfigThreeActivity widgetConfigThreeActivity);

    public abstract void injectWidgetConfigFourActivity(WidgetConfigFourActivity widgetConfigFourActivity);

    public abstract void injectWidgetConfigFiveActivity(WidgetConfigFiveActivity widgetConfigFiveActivity);

    public abstract void injectWidgetConfigSixActivity(WidgetConfigSixActivity widgetConfigSixActivity);

    public abstract void injectWidgetConfigSevenActivity(WidgetConfigSevenActivity widgetConfigSevenActivity);

    public abstract void injectMainActivity(MainActivity mainActivity);

    public abstract void injectPlainActivity();

    public abstract void injectSecondPlainActivity();
}
