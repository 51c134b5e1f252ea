// Stand-in for the session tracker the app calls under app.tracking.*: it does nothing.
package app.tracking.config;

import android.content.Context;

public final class TrackerConfig {
    public TrackerConfig(Context context) {
    }
}
