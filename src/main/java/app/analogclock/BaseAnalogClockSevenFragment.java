/*
 * Base fragment hooked into Hilt injection. Each attach builds a wrapper around the host context
 * if none exists; the first attach also calls injectClockSevenFragment on the component that
 * generatedComponent returns. The component manager is created lazily with double-checked locking.
 * getContext and onGetLayoutInflater expose the wrapper, and Hilt's fragment factory wraps the
 * default view-model factory.
 */
package app.analogclock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BindingFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseAnalogClockSevenFragment<B extends ViewBinding> extends BindingFragment<B> implements GeneratedComponentManager {
    /**
     * Context wrapper built once by initializeComponentContext and never reset by this class.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Recorded with the wrapper; when true, getContext returns the wrapper even if the host
     * context is null.
     */
    public boolean contextFixDisabled;
    /**
     * volatile so threads that skip the lock still see a completely built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Marks that injection has run, so a later attach does not repeat it.
     */
    public boolean injectionDone = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
        // A wrapper from an earlier attach must point to this same activity, or the check fails.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Wrapper first so that the component used for injection is built against it.
        initializeComponentContext();
        // Injects only on the first attach.
        if (!injectionDone) {
            injectionDone = true;
            // ClassCastException here if the generated component does not implement
            // ClockSevenComponent.
            ClockSevenComponent component = (ClockSevenComponent) generatedComponent();
            component.injectClockSevenFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive this fragment's wrapper context through the cloned inflater.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first null test avoids the lock on later calls, and the second keeps a racing thread
        // from creating another manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initializeComponentContext() {
        // Runs its body only once, so the wrapper stays tied to the first host context.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Mirrors the Activity overload but skips the same-activity check.
        initializeComponentContext();
        // Injects only on the first attach.
        if (!injectionDone) {
            injectionDone = true;
            ClockSevenComponent component = (ClockSevenComponent) generatedComponent();
            component.injectClockSevenFragment();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass's default factory, so view models created for this fragment
        // can use its component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attach, returns null unless the context fix is disabled.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        // After attach, hands out the wrapper, building it first if needed, instead of the raw
        // host context.
        initializeComponentContext();
        return componentContext;
    }
}
