package app.dialogs;

/**
 * Cast target of generatedComponent() in BaseHiltDialogFragment. It receives the
 * ClockSettingsFragment to inject.
 */
public interface AlertDialogInjector {
    void injectInto(ClockSettingsFragment injected);
}
