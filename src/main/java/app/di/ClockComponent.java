/*
 * Builds and wires the app's objects: builder() yields an AppComponentBuilder whose build() makes
 * one AppComponentImpl, which holds sixteen bindings that are created lazily and cached once per
 * component. Chief among them is the CommonRepository, which the widgets, services, activities,
 * fragments, views and view models shown here receive. Child components come from their parent.
 * The app component hands out retained and service builders, a retained component hands out
 * activity builders, an activity hands out fragment and view builders, and the activity's factory
 * hands out view model builders. Each child keeps the same AppComponentImpl, so all of them read
 * one set of cached providers. Nothing is built until a provider's get() runs, so a null Context
 * surfaces then and not at build time.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import ads.AdManager;
import app.collect.FixedSet;
import app.config.AppSettings;
import app.context.ContextModule;
import app.data.CommonRepository;
import app.dialogs.BatteryOptimizationDialogFragment;
import app.dialogs.ClockSettingsFragment;
import app.module.AppModule;
import app.prefs.AppPreferences;
import app.prefs.PreferenceStore;
import app.viewmodel.ViewModelBuilder;
import app.ui.FontLoader;
import app.ui.TimeAnnouncer;
import app.watchface.CircleDialPainter;
import app.watchface.ClassicDialPainter;
import app.watchface.FaceRenderer;
import app.watchface.GradientDialPainter;
import app.watchface.GradientDialPainter2;
import app.watchface.HandPainter;
import app.watchface.MinimalDialPainter;
import app.watchface.TickDialPainter;
import com.prilavex.roman.clocklivewallpaper.AppRomanClocks;
import com.prilavex.roman.clocklivewallpaper.adData.AppOpenManager;
import com.prilavex.roman.clocklivewallpaper.receiver.BootCompleteReceiver;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockFiveService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockFourService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockOneService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockSevenService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockSixService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockThreeService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockTwoService;
import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService;
import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigFiveActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigFourActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigOneActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigSevenActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigSixActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigThreeActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigTwoActivity;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockFiveViewModel;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockFourViewModel;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockOneViewModel;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockSevenViewModel;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockSixViewModel;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockThreeViewModel;
import com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockTwoViewModel;
import com.prilavex.roman.clocklivewallpaper.viewmodels.ChangePositionViewModel;
import com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel;
import com.prilavex.roman.clocklivewallpaper.viewmodels.ScreenSaverViewModel;
import com.prilavex.roman.clocklivewallpaper.widget.CircleAlarmTimerView;
import com.prilavex.roman.clocklivewallpaper.widget.ViewClock;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFiveWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFourWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSevenWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSixWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockThreeWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockTwoWidget;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds no state of its own. It groups the component and builder classes and offers builder() as
 * the single entry point for creating the graph.
 */
public final class ClockComponent {

  /**
   * Each call returns a fresh builder with both modules unset. The caller must supply a
   * ContextModule before calling build().
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Both module fields are public and mutable. Only contextModule has a setter, so a custom
   * AppModule has to be assigned to the field directly.
   */
  public static final class AppComponentBuilder {
    public AppModule appModule;

    public ContextModule contextModule;

    /**
     * Stores the argument without a null check. Passing null here is only detected later, when
     * build() runs checkBuilderRequirement on the field.
     */
    public final void contextModule(ContextModule contextModule) {
      this.contextModule = contextModule;
    }

    /**
     * appModule falls back to a fresh AppModule when unset. contextModule has no default and is
     * passed to checkBuilderRequirement first. The Context it carries is not checked here, only when a
     * binding that needs it is first requested.
     */
    public final AppComponentImpl build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      // Each build() call creates a new component with its own DoubleCheck caches. Building twice
      // from the same builder therefore yields two independent graphs, each with its own
      // CommonRepository and preference objects.
      return new AppComponentImpl(appModule, contextModule);
    }
  }

  /**
   * Takes no inputs beyond the app component. Each build() produces a separate
   * RetainedComponentImpl, and with it a separate cached ActivityRetainedLifecycle.
   */
  public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponentImpl appComponentImpl;

    public ActivityRetainedComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final RetainedComponentImpl build() {
      return new RetainedComponentImpl(appComponentImpl);
    }
  }

  public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public Service service;

    public final AppComponentImpl appComponentImpl;

    public ServiceComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final ServiceComponentBuilder service(Service service) {
      // checkNotNull rejects a null service immediately here, so a null argument fails at this
      // call and not later in build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public final ServiceInjector build() {
      // Fails if build() is called before service(). The returned injector is constructed from the
      // app component alone, so its injections read app-level providers only.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceInjector(appComponentImpl);
    }
  }

  /**
   * The constructor is handed the retained and activity components but keeps only the app
   * component. ViewInjector reads nothing else.
   */
  public static final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
    public View view;

    public final AppComponentImpl appComponentImpl;

    public ViewComponentBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, ActivityImpl activityImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final ViewComponentBuilder view(View view) {
      // As with the other builders, null is rejected at the setter and a missing call is rejected
      // in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public final ViewInjector build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewInjector(appComponentImpl);
    }
  }

  /**
   * A new instance is made each time ActivityImpl.getHiltInternalFactoryFactory runs. Both
   * savedStateHandle and viewModelLifecycle must be set before build().
   */
  public static final class ViewModelComponentBuilder implements ViewModelBuilder {
    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public final AppComponentImpl appComponentImpl;

    public final RetainedComponentImpl retainedComponentImpl;

    public ViewModelComponentBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected here at once, while forgetting to call this setter at all is only caught
      // by build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public final ViewModelComponentImpl build() {
      // The two requirements are checked in this order. If both setters were skipped, the error
      // names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build() creates a new ViewModelComponentImpl and so ten new providers. View models
      // from different builds share only the app-level singletons such as the repository.
      return new ViewModelComponentImpl(appComponentImpl, retainedComponentImpl);
    }
  }

  public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public Activity activity;

    public final AppComponentImpl appComponentImpl;

    public final RetainedComponentImpl retainedComponentImpl;

    public ActivityComponentBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
      // Null is rejected here. A builder whose activity() was never called fails in build()
      // instead.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public final ActivityImpl build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new ActivityImpl keeps the same retained component this builder was made from.
      // Fragments and view models created under that activity are therefore tied to the same
      // retained scope.
      return new ActivityImpl(appComponentImpl, retainedComponentImpl);
    }
  }

  public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public Fragment fragment;

    public final AppComponentImpl appComponentImpl;

    public final RetainedComponentImpl retainedComponentImpl;

    public final ActivityImpl activityImpl;

    public FragmentComponentBuilder(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl, ActivityImpl activityImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
      // Rejects a null fragment at once. build() separately rejects a builder where fragment() was
      // never called.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public final FragmentImpl build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The fragment component receives the activity component it came from, which it later uses
      // to answer getHiltInternalFactoryFactory.
      return new FragmentImpl(appComponentImpl, retainedComponentImpl, activityImpl);
    }
  }

  /**
   * Ten view model providers with ids 0 to 9. Each id must match its case in
   * ViewModelSwitchingProvider.get and the key it is stored under in getHiltViewModelMap. The keys
   * must also match the set in ActivityImpl.getHiltInternalFactoryFactory. Because the cast in get() is
   * unchecked, a mismatch surfaces as a ClassCastException at the caller rather than here.
   */
  public static final class ViewModelComponentImpl extends ViewModelComponent {
    /**
     * The fields are raw-typed, so the compiler does not tie a field to its view model class. Only
     * the id passed in the constructor decides what each one builds.
     */
    public ViewModelSwitchingProvider analogClockFiveViewModelProvider;
    public ViewModelSwitchingProvider analogClockFourViewModelProvider;
    public ViewModelSwitchingProvider analogClockOneViewModelProvider;
    public ViewModelSwitchingProvider analogClockSevenViewModelProvider;
    public ViewModelSwitchingProvider analogClockSixViewModelProvider;
    public ViewModelSwitchingProvider analogClockThreeViewModelProvider;
    public ViewModelSwitchingProvider analogClockTwoViewModelProvider;
    public ViewModelSwitchingProvider changePositionViewModelProvider;
    public ViewModelSwitchingProvider inAppViewModelProvider;
    public ViewModelSwitchingProvider screenSaverViewModelProvider;

    public ViewModelComponentImpl(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl) {
      // Ids are handed out in the same order as the fields are declared. A provider added or
      // removed here must shift the switch cases in ViewModelSwitchingProvider.get to match.
      analogClockFiveViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 0);
      analogClockFourViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 1);
      analogClockOneViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 2);
      analogClockSevenViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 3);
      analogClockSixViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 4);
      analogClockThreeViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 5);
      analogClockTwoViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 6);
      changePositionViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 7);
      inAppViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 8);
      screenSaverViewModelProvider = new ViewModelSwitchingProvider<>(appComponentImpl, 9);
    }

    /**
     * Keys are fully qualified class names held as plain strings. Renaming or moving a view model
     * class breaks its lookup unless the string here and the one in
     * ActivityImpl.getHiltInternalFactoryFactory are both updated. The size 10 passed to the builder and
     * to the check equals the number of put calls below.
     */
    @Override
    public final Map getHiltViewModelMap() {
      MapBuilder builder = MapBuilder.newMapBuilder(10);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockFiveViewModel", analogClockFiveViewModelProvider);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockFourViewModel", analogClockFourViewModelProvider);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockOneViewModel", analogClockOneViewModelProvider);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockSevenViewModel", analogClockSevenViewModelProvider);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockSixViewModel", analogClockSixViewModelProvider);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockThreeViewModel", analogClockThreeViewModelProvider);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockTwoViewModel", analogClockTwoViewModelProvider);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.ChangePositionViewModel", changePositionViewModelProvider);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel", inAppViewModelProvider);
      builder.put("com.prilavex.roman.clocklivewallpaper.viewmodels.ScreenSaverViewModel", screenSaverViewModelProvider);
      // Each call builds a new map over the same ten provider objects. Repeated lookups of one key
      // within this component therefore reach the same provider, yet still receive a fresh view
      // model from each get().
      return builder.build();
    }

    /**
     * Performs no caching. Each get() constructs a new view model, and only the CommonRepository
     * passed into it is shared, through the app component's DoubleCheck.
     */
    public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
      public final AppComponentImpl appComponentImpl;

      public final int id;

      // Creates the view model selected by id.
      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        // For example, id 2 builds an AnalogClockOneViewModel from the Application resolved from
        // the module's context plus the shared repository. If the repository has not been built
        // yet, that first get() also builds the adverts, preference, settings, font and painter
        // objects it depends on. An id of 10 reaches the default case.
        switch (id) {
          case 0:
            return (T) new AnalogClockFiveViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          case 1:
            return (T) new AnalogClockFourViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          case 2:
            return (T) new AnalogClockOneViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          case 3:
            return (T) new AnalogClockSevenViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          case 4:
            return (T) new AnalogClockSixViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          case 5:
            return (T) new AnalogClockThreeViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          case 6:
            return (T) new AnalogClockTwoViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          case 7:
            return (T) new ChangePositionViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          case 8:
            return (T) new InAppViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          case 9:
            return (T) new ScreenSaverViewModel(Contexts.getApplication(appComponentImpl.contextModule.context), appComponentImpl.clockRepositoryProvider.get());
          default:
            // Reached only if a provider was created with an id outside 0 to 9. The AssertionError
            // carries that id.
            throw new AssertionError(id);
        }
      }

      public ViewModelSwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }
    }
  }

  /**
   * One instance exists per ActivityComponentBuilder.build() call. It injects activity fields from
   * app-level providers and creates the fragment, view and view model builders that hang off this
   * activity.
   */
  public static final class ActivityImpl extends ActivityComponent {
    public final AppComponentImpl appComponentImpl;

    public final RetainedComponentImpl retainedComponentImpl;

    /**
     * A self-reference set by a field initializer. It is assigned before the constructor body
     * runs, so it is non-null in every method, including the builder factories that pass it on.
     */
    public final ActivityImpl activityImpl = this;

    public ActivityImpl(AppComponentImpl appComponentImpl,
        RetainedComponentImpl retainedComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.retainedComponentImpl = retainedComponentImpl;
    }

    /**
     * Declares which view model keys this activity can create, paired with a builder for new view
     * model components. The ten strings must equal the keys in
     * ViewModelComponentImpl.getHiltViewModelMap, and expectedSize tracks their count.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      int expectedSize = 10;
      FixedSet viewModelKeys =
          FixedSet.fromArray(expectedSize, new Object[] {"com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockFiveViewModel", "com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockFourViewModel", "com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockOneViewModel", "com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockSevenViewModel", "com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockSixViewModel", "com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockThreeViewModel", "com.prilavex.roman.clocklivewallpaper.viewmodels.AnalogClockTwoViewModel", "com.prilavex.roman.clocklivewallpaper.viewmodels.ChangePositionViewModel", "com.prilavex.roman.clocklivewallpaper.viewmodels.InAppViewModel", "com.prilavex.roman.clocklivewallpaper.viewmodels.ScreenSaverViewModel"});
      // A new view model component builder is created on each call, so each factory obtained here
      // starts fresh view model components of its own.
      ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(appComponentImpl, retainedComponentImpl);
      // Pairs the allowed keys with the builder. A view model class whose name is missing from the
      // set is not served by this factory, even if the map holds a provider for it.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder);
    }

    @Override
    public final void injectWidgetConfigTwoActivity(WidgetConfigTwoActivity widgetConfigTwoActivity) {
      // All seven widget configuration activities receive the same CommonRepository instance,
      // because clockRepositoryProvider is wrapped in DoubleCheck and caches its first result.
      widgetConfigTwoActivity.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectWidgetConfigFourActivity(WidgetConfigFourActivity widgetConfigFourActivity) {
      widgetConfigFourActivity.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectWidgetConfigFiveActivity(WidgetConfigFiveActivity widgetConfigFiveActivity) {
      widgetConfigFiveActivity.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectWidgetConfigSixActivity(WidgetConfigSixActivity widgetConfigSixActivity) {
      widgetConfigSixActivity.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectWidgetConfigSevenActivity(
        WidgetConfigSevenActivity widgetConfigSevenActivity) {
      widgetConfigSevenActivity.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectWidgetConfigOneActivity(WidgetConfigOneActivity widgetConfigOneActivity) {
      widgetConfigOneActivity.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectWidgetConfigThreeActivity(
        WidgetConfigThreeActivity widgetConfigThreeActivity) {
      widgetConfigThreeActivity.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
      // Calling get() here makes the first MainActivity injection create the app-wide
      // AppOpenManager if it does not exist yet. That creation casts the ContextModule context to
      // AppRomanClocks, so a context of any other type throws ClassCastException at this point.
      AppOpenManager appOpenManager = appComponentImpl.appOpenManager.get();
      mainActivity.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    /**
     * Has no fields to fill. The empty body only satisfies the parent type's contract; the next
     * method likewise.
     */
    @Override
    public final void injectPlainActivity() {
    }

    @Override
    public final void injectSecondPlainActivity() {
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
      // Each call returns a new builder. All views built through it share this activity's app and
      // retained components.
      return new ViewComponentBuilder(appComponentImpl, retainedComponentImpl, activityImpl);
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call returns a new builder bound to this activity. The fragment components it builds
      // delegate view model factory lookups back here.
      return new FragmentComponentBuilder(appComponentImpl, retainedComponentImpl, activityImpl);
    }
  }

  /**
   * Receives the retained component in its constructor but keeps only the app and activity
   * components, since its injections and factory lookup use those two alone.
   */
  public static final class FragmentImpl extends FragmentComponent {
    public final AppComponentImpl appComponentImpl;

    public final ActivityImpl activityImpl;

    public FragmentImpl(AppComponentImpl appComponentImpl, RetainedComponentImpl retainedComponentImpl,
        ActivityImpl activityImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public final void injectInto(
        BatteryOptimizationDialogFragment batteryOptimizationDialogFragment) {
      // The fragment receives the cached preference object built by case 1 of SwitchingProvider.
      // It is the same instance that AppSettings and the repository were given.
      batteryOptimizationDialogFragment.preference = appComponentImpl.preferenceSource.get();
    }

    @Override
    public final void injectInto(ClockSettingsFragment clockSettingsFragment) {
      // Shares the single CommonRepository with every other injection site in this component.
      clockSettingsFragment.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    /**
     * The empty inject methods from here down have nothing to assign and exist only to satisfy the
     * parent type.
     */
    @Override
    public final void injectUpgradeDialogFragment() {
    }

    @Override
    public final void injectClockOneFragment() {
    }

    @Override
    public final void injectClockTwoFragment() {
    }

    @Override
    public final void injectAnalogClockThreeFragment() {
    }

    @Override
    public final void injectClockFourFragment() {
    }

    @Override
    public final void injectClockFiveFragment() {
    }

    @Override
    public final void injectClockSixFragment() {
    }

    @Override
    public final void injectClockSevenFragment() {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments defer to their activity. A fragment therefore sees the same ten view model keys,
      // though each call still builds a fresh key set and builder.
      return activityImpl.getHiltInternalFactoryFactory();
    }
  }

  /**
   * Built by ViewComponentBuilder with only the app component, so both injections read app-level
   * providers.
   */
  public static final class ViewInjector extends ViewComponent {
    public final AppComponentImpl appComponentImpl;

    public ViewInjector(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void injectViewClock(ViewClock viewClock) {
      // The view receives the shared repository. If this is the first get() in the process, it
      // triggers construction of the repository and its dependencies on the calling thread.
      viewClock.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectCircleAlarmTimerView(CircleAlarmTimerView circleAlarmTimerView) {
      circleAlarmTimerView.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }
  }

  /**
   * One instance is created per ActivityRetainedComponentBuilder.build(). It owns one cached
   * lifecycle object and builds the activity components that share it.
   */
  public static final class RetainedComponentImpl extends RetainedComponent {
    public final AppComponentImpl appComponentImpl;

    /**
     * A self-reference set before the constructor body, so activityComponentBuilder() can pass it
     * to new activity builders.
     */
    public final RetainedComponentImpl retainedComponentImpl = this;

    public Provider<ActivityRetainedLifecycle> retainedProvider;

    public RetainedComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      // initialize() runs inside the constructor, so retainedProvider is set before any caller can
      // reach getActivityRetainedLifecycle().
      initialize();
    }

    private void initialize() {
      // DoubleCheck makes the first get() create the lifecycle and every later get() on this
      // component return that same object.
      this.retainedProvider = DoubleCheck.provider(new LifecycleProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Repeated calls on one retained component return one lifecycle. A different retained
      // component has its own.
      return retainedProvider.get();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
      // Each call makes a new builder, and all activities built from it share this retained
      // component and its lifecycle.
      return new ActivityComponentBuilder(appComponentImpl, retainedComponentImpl);
    }

    /**
     * Each get() returns a new RetainedLifecycleImpl. Any reuse comes from the DoubleCheck
     * wrapping it in initialize().
     */
    public static final class LifecycleProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        return (T) new RetainedLifecycleImpl();
      }
    }
  }

  /**
   * Application-wide bindings. Each one is a SwitchingProvider wrapped by DoubleCheck.provider, keyed
   * by an id from 0 to 15 that selects a case in SwitchingProvider.get.
   */
  public static final class AppComponentImpl extends AppComponent {
    /**
     * This field is assigned by its initializer before the constructor body runs. The
     * SwitchingProviders created in the constructor therefore receive a non-null component
     * reference.
     */
    public final AppComponentImpl appComponentImpl = this;

    public final AppModule appModule;

    /**
     * The provider fields are written only by the constructor. SwitchingProvider reads them
     * through appComponentImpl when get() runs, not when it is created.
     */
    public Provider<AppSettings> configProvider;

    public Provider<AppPreferences> preferenceSource;

    public final ContextModule contextModule;

    public Provider<SharedPreferences> sharedPreferencesProvider;

    public Provider<AdManager> adManagerProvider;

    public Provider<TimeAnnouncer> speakManager;

    public Provider<FontLoader> typefaceManager;

    public Provider<HandPainter> clockHands;
    public Provider<CircleDialPainter> analogClockOne;
    public Provider<FaceRenderer> analogClockTwo;
    public Provider<MinimalDialPainter> analogClockThree;
    public Provider<TickDialPainter> analogClockFour;
    public Provider<GradientDialPainter> analogClockFive;
    public Provider<GradientDialPainter2> analogClockSix;

    public Provider<ClassicDialPainter> analogClockSeven;

    public Provider<CommonRepository> clockRepositoryProvider;
    public Provider<AppOpenManager> appOpenManager;


    public AppComponentImpl(AppModule appModule, ContextModule contextModule) {
      this.appModule = appModule;
      this.contextModule = contextModule;

      // The assignments do not follow id order, and they need not. No provider's get() runs during
      // construction, so each dependency field is already set by the time it is first read.
      this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(appComponentImpl, 2));
      this.preferenceSource = DoubleCheck.provider(new SwitchingProvider<AppPreferences>(appComponentImpl, 1));
      this.configProvider = DoubleCheck.provider(new SwitchingProvider<AppSettings>(appComponentImpl, 0));
      this.adManagerProvider = DoubleCheck.provider(new SwitchingProvider<AdManager>(appComponentImpl, 4));
      this.speakManager = DoubleCheck.provider(new SwitchingProvider<TimeAnnouncer>(appComponentImpl, 5));
      this.typefaceManager = DoubleCheck.provider(new SwitchingProvider<FontLoader>(appComponentImpl, 6));
      this.clockHands = DoubleCheck.provider(new SwitchingProvider<HandPainter>(appComponentImpl, 7));
      this.analogClockOne = DoubleCheck.provider(new SwitchingProvider<CircleDialPainter>(appComponentImpl, 8));
      this.analogClockTwo = DoubleCheck.provider(new SwitchingProvider<FaceRenderer>(appComponentImpl, 9));
      this.analogClockThree = DoubleCheck.provider(new SwitchingProvider<MinimalDialPainter>(appComponentImpl, 10));
      this.analogClockFour = DoubleCheck.provider(new SwitchingProvider<TickDialPainter>(appComponentImpl, 11));
      this.analogClockFive = DoubleCheck.provider(new SwitchingProvider<GradientDialPainter>(appComponentImpl, 12));
      this.analogClockSix = DoubleCheck.provider(new SwitchingProvider<GradientDialPainter2>(appComponentImpl, 13));
      this.analogClockSeven = DoubleCheck.provider(new SwitchingProvider<ClassicDialPainter>(appComponentImpl, 14));
      // The repository depends on thirteen other providers: adverts, preferences, settings,
      // speech, fonts, hands and the seven dial painters. Its first get() therefore builds all of
      // those that are not yet cached.
      this.clockRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CommonRepository>(appComponentImpl, 3));
      this.appOpenManager = DoubleCheck.provider(new SwitchingProvider<AppOpenManager>(appComponentImpl, 15));
    }


    @Override
    public final void injectBootCompleteReceiver(BootCompleteReceiver bootCompleteReceiver) {
      // The receiver gets the cached AppSettings. If nothing has read it yet, this builds
      // AppSettings, then the preference store, then the SharedPreferences it wraps, in that
      // order.
      bootCompleteReceiver.settings = configProvider.get();
    }

    @Override
    public final void injectAnalogClockTwoWidget(AnalogClockTwoWidget analogClockTwoWidget) {
      // All seven widget inject methods below assign the one cached repository. Widgets never hold
      // separate copies.
      analogClockTwoWidget.commonRepository = clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockThreeWidget(AnalogClockThreeWidget analogClockThreeWidget) {
      analogClockThreeWidget.commonRepository = clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockFourWidget(AnalogClockFourWidget analogClockFourWidget) {
      analogClockFourWidget.commonRepository = clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockOneWidget(AnalogClockOneWidget analogClockOneWidget) {
      analogClockOneWidget.commonRepository = clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockFiveWidget(AnalogClockFiveWidget analogClockFiveWidget) {
      analogClockFiveWidget.commonRepository = clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockSixWidget(AnalogClockSixWidget analogClockSixWidget) {
      analogClockSixWidget.commonRepository = clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockSevenWidget(AnalogClockSevenWidget analogClockSevenWidget) {
      analogClockSevenWidget.commonRepository = clockRepositoryProvider.get();
    }


    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder. Each retained component it produces shares this app
      // component's cached bindings.
      return new ActivityRetainedComponentBuilder(appComponentImpl);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per call. The service passed to it is checked for presence, and injections
      // then read this component's providers.
      return new ServiceComponentBuilder(appComponentImpl);
    }

    /**
     * Nothing is injected into the application object. The empty body only fulfils the parent
     * contract.
     */
    @Override
    public final void injectAppRomanClocks() {
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
      // Returning an empty set means no value is supplied for this flag.
      return Collections.emptySet();
    }

    /**
     * One class serves all sixteen app bindings, with id choosing what to build. Each get() call
     * constructs a new object, so any sharing depends on the DoubleCheck around it.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * The component reference is read at get() time, so bindings see provider fields that were
       * assigned after this object was constructed.
       */
      public final AppComponentImpl appComponentImpl;
      public final int id;

      public SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      // Creates the binding selected by id.
      @SuppressWarnings("unchecked")
      @Override
      public final T get() {
        // Ids 0 to 15 each map to one case. The DoubleCheck wrapper around each provider decides
        // whether a built object is reused.
        switch (id) {
          case 0: {
            // Wraps the cached preference object. AppSettings and every other consumer of
            // preferenceSource share one instance.
            AppSettings appSettings = new AppSettings(appComponentImpl.preferenceSource.get());
            return (T) appSettings;
          }
          case 1: {
            // The preference store is built over the single cached SharedPreferences from case 2.
            PreferenceStore preferenceStore = new PreferenceStore(appComponentImpl.sharedPreferencesProvider.get());
            return (T) preferenceStore;
          }
          case 2: {
            Context context = appComponentImpl.contextModule.context;
            // Checked only when this binding is first requested. A ContextModule holding null
            // passes build() and fails here with a NullPointerException.
            if (context == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            // Opens a preferences file named after the context's package name in MODE_PRIVATE. Any
            // code reading the same name and mode through the platform sees the same data.
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            return (T) sharedPreferences;
          }
          case 3: {
            // Worked trace of a first call: adManagerProvider runs case 4, preferenceSource runs
            // case 1 and thus case 2, and configProvider runs case 0, which reuses the now cached
            // preferences. The speech, font and hand providers then run cases 5, 6 and 7, and the
            // dials run cases 8 to 14, each reusing the cached settings, fonts and hands.
            CommonRepository clockRepository = new CommonRepository(appComponentImpl.adManagerProvider.get(),
                    appComponentImpl.preferenceSource.get(), appComponentImpl.configProvider.get(), appComponentImpl.speakManager.get(),
                    appComponentImpl.typefaceManager.get(), appComponentImpl.clockHands.get(), appComponentImpl.analogClockOne.get(),
                    appComponentImpl.analogClockTwo.get(), appComponentImpl.analogClockThree.get(), appComponentImpl.analogClockFour.get(),
                    appComponentImpl.analogClockFive.get(), appComponentImpl.analogClockSix.get(), appComponentImpl.analogClockSeven.get()
                    );
            return (T) clockRepository;
          }
          case 4: {
            Context context = appComponentImpl.contextModule.context;
            if (context == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            // Receives the raw ContextModule context, not the Application resolved through
            // Contexts as the view models do.
            AdManager adManager = new AdManager(context);
            return (T) adManager;
          }
          case 5: {
            Context context = appComponentImpl.contextModule.context;
            if (context == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            // Reads configProvider. If settings are not cached yet, this call builds them,
            // together with the preference chain beneath them.
            TimeAnnouncer timeAnnouncer = new TimeAnnouncer(context, appComponentImpl.configProvider.get());
            return (T) timeAnnouncer;
          }
          case 6: {
            Context context = appComponentImpl.contextModule.context;
            if (context == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            FontLoader fontLoader = new FontLoader(context);
            return (T) fontLoader;
          }
          case 7: {
            // The single HandPainter built here is shared by all seven dial painters in cases 8 to
            // 14.
            HandPainter handPainter = new HandPainter(appComponentImpl.configProvider.get());
            return (T) handPainter;
          }
          case 8: {
            // Cases 8 to 14 pass the same three dependencies to each dial painter: the cached
            // settings, font loader and hand painter. A change to any of those objects is
            // therefore seen by every dial.
            CircleDialPainter circleDialPainter = new CircleDialPainter(appComponentImpl.configProvider.get(), appComponentImpl.typefaceManager.get(), appComponentImpl.clockHands.get());
            return (T) circleDialPainter;
          }
          case 9: {
            FaceRenderer faceRenderer = new FaceRenderer(appComponentImpl.configProvider.get(), appComponentImpl.typefaceManager.get(), appComponentImpl.clockHands.get());
            return (T) faceRenderer;
          }
          case 10: {
            MinimalDialPainter minimalDialPainter = new MinimalDialPainter(appComponentImpl.configProvider.get(), appComponentImpl.typefaceManager.get(), appComponentImpl.clockHands.get());
            return (T) minimalDialPainter;
          }
          case 11: {
            TickDialPainter tickDialPainter = new TickDialPainter(appComponentImpl.configProvider.get(), appComponentImpl.typefaceManager.get(), appComponentImpl.clockHands.get());
            return (T) tickDialPainter;
          }
          case 12: {
            GradientDialPainter gradientDialPainter = new GradientDialPainter(appComponentImpl.configProvider.get(), appComponentImpl.typefaceManager.get(), appComponentImpl.clockHands.get());
            return (T) gradientDialPainter;
          }
          case 13: {
            GradientDialPainter2 gradientDialPainter2 = new GradientDialPainter2(appComponentImpl.configProvider.get(), appComponentImpl.typefaceManager.get(), appComponentImpl.clockHands.get());
            return (T) gradientDialPainter2;
          }
          case 14: {
            ClassicDialPainter classicDialPainter = new ClassicDialPainter(appComponentImpl.configProvider.get(), appComponentImpl.typefaceManager.get(), appComponentImpl.clockHands.get());
            return (T) classicDialPainter;
          }
          case 15: {
            Context context = appComponentImpl.contextModule.context;
            if (context == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            // The context is cast to AppRomanClocks. A ContextModule holding any other Context
            // type passes the null check above and then throws ClassCastException on first get().
            AppOpenManager appOpenManager = new AppOpenManager((AppRomanClocks) context, appComponentImpl.preferenceSource.get());
            return (T) appOpenManager;
          }
          default:
            // Reached only if a SwitchingProvider was created with an id outside 0 to 15. The
            // AssertionError reports that id.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Created per ServiceComponentBuilder.build() with only the app component. All eight service
   * injections below assign the same cached repository.
   */
  public static final class ServiceInjector extends ServiceComponent {
    public final AppComponentImpl appComponentImpl;

    public ServiceInjector(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public final void injectAnalogClockOneService(AnalogClockOneService analogClockOneService) {
      // The first service injected triggers repository construction if no widget, activity or view
      // has done so yet.
      analogClockOneService.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockTwoService(AnalogClockTwoService analogClockTwoService) {
      analogClockTwoService.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockThreeService(AnalogClockThreeService analogClockThreeService) {
      analogClockThreeService.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockFourService(AnalogClockFourService analogClockFourService) {
      analogClockFourService.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockFiveService(AnalogClockFiveService analogClockFiveService) {
      analogClockFiveService.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockSixService(AnalogClockSixService analogClockSixService) {
      analogClockSixService.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectAnalogClockSevenService(AnalogClockSevenService analogClockSevenService) {
      analogClockSevenService.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }

    @Override
    public final void injectWidgetAndScreenSaverService(WidgetAndScreenSaverService widgetAndScreenSaverService) {
      // Shares the repository with the seven clock services above, so changes made through it by
      // one service are seen by the others.
      widgetAndScreenSaverService.commonRepository = appComponentImpl.clockRepositoryProvider.get();
    }
  }
}
