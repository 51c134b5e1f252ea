// Stand-in for the Play in-app update check the app calls under app.consent.*: it finds no update and does nothing.
package app.consent.provider;

import app.consent.ConsentForm;

public final class ConsentInfoProvider {
    public Object requestForm() {
        return new ConsentForm();
    }
}
