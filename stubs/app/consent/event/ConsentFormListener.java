// Stand-in for the Play in-app update check the app calls under app.consent.*: it finds no update and does nothing.
package app.consent.event;

public interface ConsentFormListener {
    void onEvent(ConsentFormEvent event);
}
