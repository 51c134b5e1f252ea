package com.prilavex.roman.clocklivewallpaper;

import org.robolectric.RuntimeEnvironment;

import app.data.CommonRepository;
import app.di.ClockComponent;

/** Reaches the app's one repository through the graph the Application built. */
final class TestGraph {
    private TestGraph() {
    }

    static AppRomanClocks app() {
        return (AppRomanClocks) RuntimeEnvironment.getApplication();
    }

    static CommonRepository repository() {
        return ((ClockComponent.AppComponentImpl) app().generatedComponent()).clockRepositoryProvider.get();
    }
}
