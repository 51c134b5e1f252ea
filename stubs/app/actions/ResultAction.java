// Stand-in for the Play in-app update check the app calls under app.consent.*: it finds no update and does nothing.
// This is the action run on the check's result, which the stand-in never delivers.
package app.actions;

public final class ResultAction {
    public ResultAction(int kind, Object owner) {
    }
}
