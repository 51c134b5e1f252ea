// Stand-in for the session tracker the app calls under app.tracking.*: it does nothing.
package app.tracking;

import app.tracking.config.TrackerConfig;

public final class SessionTracker {
    public SessionTracker(TrackerConfig config) {
    }

    public void track() {
    }
}
