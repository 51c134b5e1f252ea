// Stand-in for the Play in-app update check the app calls under app.consent.*: it finds no update and does nothing.
package app.consent;

import app.consent.info.ConsentInfoManager;

public final class ConsentFormManager {
    public static ConsentInfoManager instance;
}
