package app.context;

import android.content.Context;

/**
 * Carries the application's Context into the component.
 */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
