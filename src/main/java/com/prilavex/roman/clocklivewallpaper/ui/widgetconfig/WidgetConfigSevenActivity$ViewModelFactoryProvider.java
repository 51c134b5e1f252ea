package com.prilavex.roman.clocklivewallpaper.ui.widgetconfig;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import qc.a_2;

import rc.f_2;
import rc.g_2;

/**
 * Gives ViewModelLazy this activity's default factory, asked for only when the ViewModel has to be
 * created rather than reused.
 */
public final class WidgetConfigSevenActivity$ViewModelFactoryProvider extends g_2 implements a_2 {
    public final ComponentActivity activity;
    
    public WidgetConfigSevenActivity$ViewModelFactoryProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public final ViewModelProvider.Factory a() {
        final ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        f_2.d(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
