package app.prefs;

import android.content.SharedPreferences;

/** The AppPreferences over the app's SharedPreferences file. */
public final class PreferenceStore extends AppPreferences {

    public PreferenceStore(SharedPreferences preferences) {
        super(preferences);
    }
}
