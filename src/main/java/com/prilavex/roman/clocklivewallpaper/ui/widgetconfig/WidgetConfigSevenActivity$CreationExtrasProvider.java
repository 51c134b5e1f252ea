package com.prilavex.roman.clocklivewallpaper.ui.widgetconfig;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's default creation extras, which carry the launching intent's extras, to
 * the factory.
 */
public final class WidgetConfigSevenActivity$CreationExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;
    
    public WidgetConfigSevenActivity$CreationExtrasProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public final CreationExtras invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
