// Stand-in for the Play in-app update check the app calls under app.consent.*: it finds no update and does nothing.
package app.consent.info;

import app.consent.provider.ConsentInfoProvider;
import app.consent.request.ConsentRequestBuilder;

public final class ConsentInfoManager {
    public final Object provider;

    public ConsentInfoManager(ConsentRequestBuilder request) {
        this.provider = new ConsentInfoProvider();
    }
}
