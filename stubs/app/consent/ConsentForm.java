// Stand-in for the Play in-app update check the app calls under app.consent.*: it finds no update and does nothing.
package app.consent;

import app.consent.event.ConsentFormListener;
import app.tasks.Task;

public final class ConsentForm {
    public void setListener(ConsentFormListener listener) {
    }

    public void reset() {
    }

    public void show(ConsentFormListener listener) {
    }

    /** No update check is ever pending. */
    public Task getTask() {
        return null;
    }
}
