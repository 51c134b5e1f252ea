// Stand-in for the Play in-app update check the app calls under app.consent.*: it finds no update and does nothing.
package app.consent.event;

public final class ConsentFormEvent {
    private final int type;

    public ConsentFormEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
