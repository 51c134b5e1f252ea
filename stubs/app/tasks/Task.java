// Stand-in for the Play in-app update check the app calls under app.consent.*: it finds no update and does nothing.
// This is its pending-result type; the stand-in never has one.
package app.tasks;

import app.actions.ResultAction;

public abstract class Task {
    public abstract void onComplete(ResultAction action);
}
