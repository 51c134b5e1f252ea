package app.dialogs;

/**
 * Cast target of generatedComponent() in BaseHiltPreferenceFragment. injectUpgradeDialogFragment
 * runs at most once per fragment instance.
 */
public interface PreferenceInitializer {
    void injectUpgradeDialogFragment();
}
