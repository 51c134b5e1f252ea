/*
 * Base for WidgetConfigOneActivity that overrides the hooks of BindingWidgetConfigActivity as
 * final methods, each handing off to an abstract method the subclass fills in. Injection is queued
 * in the constructor and reaches the component through a lazily built, lock-guarded manager.
 */
package base;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.data.CommonRepository;
import app.di.ActivityComponent;
import app.ui.base.BindingWidgetConfigActivity;

import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigOneActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base class for WidgetConfigOneActivity. It injects the activity as soon as a context is
 * available, before onCreate reads the repository, holds its activity component and gives its view
 * models the component's factory.
 */
public abstract class BaseWidgetConfigOneActivity extends BindingWidgetConfigActivity<ViewBinding> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked first check in generatedComponent never sees a half-built manager
     * from another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Null when the launch carried no valid widget id; otherwise equal to widgetId.
     */
    public Integer appWidgetId;

    public BaseWidgetConfigOneActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Any subclass that is not a WidgetConfigOneActivity fails the cast below with
     * ClassCastException.
     */
    public final void inject() {
        if (!injected) {
            // Raised before the component call, so a repeated or nested call returns without
            // injecting twice.
            injected = true;
            ((ActivityComponent) generatedComponent()).injectWidgetConfigOneActivity((WidgetConfigOneActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only while no manager exists; the second check stops two threads from
        // each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback that Hilt's factory wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public abstract CommonRepository getCommonRepository();

    public abstract ViewBinding inflateBinding();

    public abstract void loadBannerAd();

    public abstract void setupListeners();

    public final void openSettings() {
        showWidgetDialog();
    }

    @Override
    public final CommonRepository getSettingsState() {
        return getCommonRepository();
    }

    @Override
    public final ViewBinding createBinding() {
        return inflateBinding();
    }

    @Override
    public final void initData() {
        // A missing id stays null, so Done sets no result.
        appWidgetId = widgetId == AppWidgetManager.INVALID_APPWIDGET_ID ? null : widgetId;
        // Example: widgetId 0, which is AppWidgetManager.INVALID_APPWIDGET_ID, gives null;
        // widgetId 17 gives 17.
        loadBannerAd();
    }

    @Override
    public final void initViews() {
        setupListeners();
    }
}
