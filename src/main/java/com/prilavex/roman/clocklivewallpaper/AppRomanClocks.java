/*
 * Owns the app-wide dependency graph: the component is made by the supplier below when
 * generatedComponent is first asked for it, and onCreate asks for it to inject the application
 * itself.
 */
package com.prilavex.roman.clocklivewallpaper;

import android.app.Application;

import app.di.ClockComponent;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import app.context.ContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application. It holds the app-wide ClockComponent, built on first use with this application
 * as its context.
 */
public class AppRomanClocks extends Application implements GeneratedComponentManager<Object> {

    /**
     * The supplier gives the builder a ContextModule holding this application, so the module's
     * context is the application rather than any activity.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            ClockComponent.AppComponentBuilder builder = ClockComponent.builder();
            builder.contextModule(new ContextModule(AppRomanClocks.this));
            return builder.build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((ClockComponent.AppComponentImpl) generatedComponent()).injectAppRomanClocks();
        // Injection runs before super.onCreate, so injected members are already set when the base
        // Application's onCreate runs.
        super.onCreate();
    }
}
