/*
 * Base bottom-sheet fragment for Hilt injection whose attach path ends in the no-argument
 * injectUpgradeDialogFragment call. Both onAttach overloads build the wrapped context before
 * injecting, and the injected flag limits injection to the first of them. The component comes from
 * a FragmentComponentManager made lazily under a lock, getContext and the cloned inflater expose
 * the wrapped context, and ViewModel creation goes through DefaultViewModelFactories.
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

/**
 * Here injection calls injectUpgradeDialogFragment instead of injectInto. this is cast to
 * UpgradeDialogFragment, so other subclasses throw ClassCastException on attach.
 */
public abstract class BaseHiltPreferenceFragment<B extends ViewBinding> extends BindingBottomSheetDialogFragment<B> implements GeneratedComponentManager<Object> {

    /**
     * Made on first need and reused; getContext returns this wrapper in place of the host context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Decides whether getContext may still return the wrapper once super.getContext() is null.
     */
    public boolean hasAppContext;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    /**
     * Set before the injector call so a second onAttach overload on the same instance does not
     * inject again.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching to a different activity than the wrapper was built for fails here with an
        // IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // First call here builds the component manager if no earlier call has.
            PreferenceInitializer initializer = (PreferenceInitializer) generatedComponent();
            UpgradeDialogFragment fragment = (UpgradeDialogFragment) this;
            initializer.injectUpgradeDialogFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            PreferenceInitializer initializer = (PreferenceInitializer) generatedComponent();
            UpgradeDialogFragment fragment = (UpgradeDialogFragment) this;
            initializer.injectUpgradeDialogFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context wrapped around it, giving them access to
        // its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach super.getContext() is null, so null is returned unless hasAppContext was
        // already set.
        if (super.getContext() == null && !hasAppContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Reads super.getContext(), so the wrapper can only be built after super.onAttach.
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasAppContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Volatile read plus a second check under componentLock keeps concurrent first calls from
        // creating two managers.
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
        // DefaultViewModelFactories receives this fragment and the factory from super.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
