package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.n0_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui.base.BindingBottomSheetDialogFragment;

/**
 * Here injection calls initPreferences instead of injectInto. this is cast to
 * UpgradeDialogFragment, so other subclasses throw ClassCastException on attach.
 */
public abstract class BaseHiltPreferenceFragment<B extends r1.a_2> extends BindingBottomSheetDialogFragment<B> implements ya.b_2 {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean hasAppContext;
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public boolean injected = false;

    @Override
    public final void I(Activity activity) {
        T = true;
        // Attaching again is allowed only when the wrapper's base matches the given activity.
        e7.d_2.s(
                contextWrapper == null || dagger.hilt.android.internal.managers.f_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            PreferenceInitializer initializer = (PreferenceInitializer) a();
            UpgradeDialogFragment fragment = (UpgradeDialogFragment) this;
            initializer.initPreferences();
        }
    }

    @Override
    public final void J(Context context) {
        super.J(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            PreferenceInitializer initializer = (PreferenceInitializer) a();
            UpgradeDialogFragment fragment = (UpgradeDialogFragment) this;
            initializer.initPreferences();
        }
    }

    @Override
    public final LayoutInflater Q(Bundle savedInstanceState) {
        LayoutInflater inflater = super.Q(savedInstanceState);
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context t() {
        // Gives null when neither a context nor hasAppContext is available.
        if (super.t() == null && !hasAppContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * The wrapper and hasAppContext are fixed on the first call that finds contextWrapper null.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.t(), this);
            hasAppContext = ta.a_2.a(super.t());
        }
    }

    @Override
    public final Object a() {
        // Double-checked locking on a volatile field creates componentManager once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final n0_2.b_2 q() {
        return va.a_2.b(this, super.q());
    }
}
