// Stand-in for the Play in-app update check the app calls under app.consent.*: it finds no update and does nothing.
package app.consent.request;

import android.content.Context;

public final class ConsentRequestBuilder {
    public ConsentRequestBuilder(int kind, Context context) {
    }
}
