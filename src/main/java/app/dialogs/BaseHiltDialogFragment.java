/*
 * Base bottom-sheet fragment that joins Hilt dependency injection through a lazily built
 * FragmentComponentManager. On attach it first makes sure a component-aware context wrapper
 * exists, then injects once by casting the generated component to AlertDialogInjector and itself
 * to ClockSettingsFragment. getContext and onGetLayoutInflater hand out wrapped contexts so
 * lookups made through them see this fragment's component, and the default ViewModel factory is
 * routed through DefaultViewModelFactories.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.ui.base.BindingBottomSheetDialogFragment;

public abstract class BaseHiltDialogFragment<B extends ViewBinding> extends BindingBottomSheetDialogFragment<B> implements GeneratedComponentManager<Object> {

    /**
     * Built on first need by ensureContextWrapper and then kept; getContext returns it instead of
     * the raw host context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set together with contextWrapper; when true, getContext keeps returning the wrapper even
     * after super.getContext() has become null.
     */
    public boolean hasAppContext;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    /**
     * Set to true before injecting, so whichever onAttach overload runs first does the injection
     * and the other one skips it.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stops reuse across hosts: a wrapper built for the first activity would otherwise keep
        // pointing at it after attaching to another.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((AlertDialogInjector) generatedComponent()).injectInto((ClockSettingsFragment) this
            );
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((AlertDialogInjector) generatedComponent()).injectInto((ClockSettingsFragment) this
            );
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context makes views inflated for this fragment
        // resolve through the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach super.getContext() is null; unless hasAppContext was set, null is returned
        // rather than building a wrapper around nothing.
        if (super.getContext() == null && !hasAppContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Reads super.getContext(), so it only works once super.onAttach has run; the wrapper
            // holds that context and this fragment.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasAppContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the lock guarantee one componentManager even under concurrent
        // generatedComponent() calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory from super is handed to DefaultViewModelFactories along with this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
