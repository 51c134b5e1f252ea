package com.prilavex.roman.clocklivewallpaper.ui.widgetconfig;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies this activity's own ViewModelStore, so the ViewModel is scoped to it and kept across
 * configuration changes.
 */
public final class WidgetConfigSevenActivity$ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;
    
    public WidgetConfigSevenActivity$ViewModelStoreProvider(final ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public final ViewModelStore invoke() {
        final ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
