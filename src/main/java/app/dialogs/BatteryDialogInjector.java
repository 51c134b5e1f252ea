package app.dialogs;

/**
 * Cast target of generatedComponent() in BaseHiltFragment. It receives the fragment to inject.
 */
public interface BatteryDialogInjector {
    void injectInto(BatteryOptimizationDialogFragment injected);
}
