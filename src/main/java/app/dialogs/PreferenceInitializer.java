package app.dialogs;

/**
 * Cast target of a() in BaseHiltPreferenceFragment. initPreferences runs at most once per fragment
 * instance.
 */
public interface PreferenceInitializer {
    void initPreferences();
}
