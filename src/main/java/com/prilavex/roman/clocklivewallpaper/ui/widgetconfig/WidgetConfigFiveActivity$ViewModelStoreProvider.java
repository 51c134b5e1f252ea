package com.prilavex.roman.clocklivewallpaper.ui.widgetconfig;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import qc.a_2;

import rc.f_2;
import rc.g_2;

/**
 * Supplies this activity's own ViewModelStore, so the ViewModel is scoped to it and kept across
 * configuration changes.
 */
public final class WidgetConfigFiveActivity$ViewModelStoreProvider extends g_2 implements a_2 {
    public final ComponentActivity activity;
    
    public WidgetConfigFiveActivity$ViewModelStoreProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public final ViewModelStore a() {
        final ViewModelStore viewModelStore = this.activity.getViewModelStore();
        f_2.d(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
