/*
 * Injects MainActivity through the activity component as soon as its context is available, using a
 * callback registered in the constructor. The component manager is created once and lazily under a
 * lock and is reused by generatedComponent. View models made with the default factory go through
 * Hilt's activity factory, which falls back to the superclass's factory.
 */
package base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.di.ActivityComponent;
import app.ui.base.BindingActivity;

import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base class for MainActivity. It injects the activity as soon as a context is available,
 * before onCreate reads the repository, holds its activity component and gives its view models the
 * component's factory.
 */
public abstract class BaseMainActivity<B extends ViewBinding> extends BindingActivity<B> implements GeneratedComponentManager<Object> {
    /**
     * volatile so the unlocked read in generatedComponent never sees a manager that is only partly
     * built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseMainActivity() {
        // The listener fires during ComponentActivity's onCreate, before the binding activity's
        // own setup runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final void inject() {
        if (!injected) {
            // The flag is raised first, so the injection runs once per instance; if it throws,
            // later calls skip it. The cast fails unless this object is a MainActivity.
            injected = true;
            ((ActivityComponent) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Second null check under the lock: two threads that both saw null still create only
            // one manager.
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
        // Wraps the superclass's default factory, which Hilt uses for view models it does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
