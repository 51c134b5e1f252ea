/*
 * Runs Hilt injection from a context-available callback registered in the constructor. The
 * activity component is created lazily under a lock and shared through generatedComponent. View
 * models made with the default factory get Hilt's activity factory wrapped around it. The
 * injection call passes no activity, so only the component's own setup takes place.
 */
package base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base class for activities without injected fields (the screen saver and the clock position
 * screen). It holds the activity component, which their views and fragments use, and gives their
 * view models the component's factory.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseActivity() {
        // Context-available listeners fire during ComponentActivity's onCreate, so the component
        // exists before a subclass's onCreate body uses it.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final void inject() {
        // Set before the injection call, so a second callback does nothing and an injection that
        // throws is not tried again.
        if (!injected) {
            injected = true;
            ((ActivityComponent) generatedComponent()).injectPlainActivity();
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Double-checked locking: the first read avoids the lock once the manager exists, and
            // the second read stops two threads from both creating one.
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
        // Hilt's factory receives the default factory as its fallback for view models it does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
