package app.data;

import android.app.Application;

import app.context.ContextModule;

import dagger.hilt.android.internal.Contexts;

/**
 * The Application behind the component's Context.
 */
public final class ApplicationSource {
    private ApplicationSource() {
    }

    public static Application from(ContextModule contextModule) {
        return Contexts.getApplication(contextModule.context);
    }
}
