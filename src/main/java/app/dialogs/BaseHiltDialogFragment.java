package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.n0_2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.ui.base.BindingBottomSheetDialogFragment;

/**
 * Injection casts this to ClockSettingsFragment through AlertDialogInjector, so only that subclass
 * can attach.
 */
public abstract class BaseHiltDialogFragment<B extends r1.a_2> extends BindingBottomSheetDialogFragment<B> implements ya.b_2 {

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean hasAppContext;
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public boolean injected = false;

    @Override
    public final void I(Activity activity) {
        T = true;
        // A second attach is accepted only if the current wrapper wraps this same activity.
        e7.d_2.s(
                contextWrapper == null || dagger.hilt.android.internal.managers.f_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((AlertDialogInjector) a()).injectInto((ClockSettingsFragment) this
            );
        }
    }

    @Override
    public final void J(Context context) {
        super.J(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((AlertDialogInjector) a()).injectInto((ClockSettingsFragment) this
            );
        }
    }

    @Override
    public final LayoutInflater Q(Bundle savedInstanceState) {
        LayoutInflater inflater = super.Q(savedInstanceState);
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context t() {
        // No context and no recorded hasAppContext yields null instead of a wrapper.
        if (super.t() == null && !hasAppContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * Runs its body only while contextWrapper is null, so the first context seen is kept.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.t(), this);
            hasAppContext = ta.a_2.a(super.t());
        }
    }

    @Override
    public final Object a() {
        // The volatile field plus the lock guarantee one componentManager even under concurrent
        // a() calls.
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
