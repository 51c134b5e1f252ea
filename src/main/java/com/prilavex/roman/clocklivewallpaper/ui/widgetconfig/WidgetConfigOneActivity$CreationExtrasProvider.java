package com.prilavex.roman.clocklivewallpaper.ui.widgetconfig;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import qc.a_2;

import rc.g_2;

/**
 * Supplies the activity's default creation extras, which carry the launching intent's extras, to
 * the factory.
 */
public final class WidgetConfigOneActivity$CreationExtrasProvider extends g_2 implements a_2 {
    public final ComponentActivity activity;
    
    public WidgetConfigOneActivity$CreationExtrasProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public final CreationExtras a() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
