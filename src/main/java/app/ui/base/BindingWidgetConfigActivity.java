/*
 * Base for widget configuration screens. onCreate reads the widget id, marks the result as
 * cancelled and applies the stored language. It may start the widget service, then binds the
 * layout and runs initData followed by initViews. onResume records the session. showWidgetDialog
 * replaces any open settings dialog with a new one.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import app.data.CommonRepository;

import app.dialogs.ClockSettingsFragment;

import app.tracking.SessionTracker;
import app.tracking.config.TrackerConfig;

import app.util.compat.AppContextHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public abstract class BindingWidgetConfigActivity<B extends ViewBinding> extends AppCompatActivity {
    public B binding;
    public ClockSettingsFragment configDialog;
    /**
     * Despite its name, this holds the SessionTracker built in onCreate and tracked on every
     * resume.
     */
    public SessionTracker preferences;
    /**
     * 0 when the intent, its extras or the "appWidgetId" extra is missing.
     */
    public Integer widgetId;

    /**
     * Dismisses the previous dialog's window if one is showing, then shows a new settings fragment
     * tagged with its simple class name. If show throws, the exception is swallowed and
     * configDialog keeps the old reference even though that dialog was already dismissed.
     */
    public final void showWidgetDialog() {
        try {
            DialogFragment previous = this.configDialog;
            if (previous != null) {
                Dialog dialog = previous.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            ClockSettingsFragment dialog2 = new ClockSettingsFragment();
            dialog2.show(getSupportFragmentManager(), ClockSettingsFragment.class.getSimpleName());
            this.configDialog = dialog2;
        } catch (Exception unused) {
        }
    }

    public abstract void initData();

    public abstract B createBinding();

    public abstract void initViews();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            applicationContext = this;
        }
        this.preferences = new SessionTracker(new TrackerConfig(applicationContext));
        Intent intent = getIntent();
        // "appWidgetId" is the AppWidgetManager.EXTRA_APPWIDGET_ID key, and 0 matches
        // INVALID_APPWIDGET_ID.
        this.widgetId = Integer.valueOf((intent == null || intent.getExtras() == null) ? 0 : intent.getExtras().getInt("appWidgetId", 0));
        // 0 is RESULT_CANCELED, so leaving before a subclass sets a success result tells the host
        // the widget was not configured.
        setResult(0);
        // The language is applied before setContentView, so the layout inflates with the chosen
        // locale.
        Locale localeForIndex = AppContextHolder.getLocaleForIndex(getSettingsState().preferenceManager.getLanguageIndex());
        Configuration configuration = getResources().getConfiguration();
        Locale.setDefault(localeForIndex);
        int sdk_int = Build.VERSION.SDK_INT;
        configuration.setLocale(localeForIndex);
        if (sdk_int >= 24) {
            createConfigurationContext(configuration);
        }
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        if (AppContextHolder.hasAnyWidgetInstalled(this) || getSettingsState().settings.floatingClockEnabled || getSettingsState().settings.notificationClockEnabled) {
            AppContextHolder.startWidgetService(this);
        }
        B binding = createBinding();
        this.binding = binding;
        setContentView(getBinding().getRoot());
        initData();
        initViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            SessionTracker sessionTracker = this.preferences;
            if (sessionTracker != null) {
                sessionTracker.track();
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException until onCreate has set the binding; the
     * throw null line is never reached.
     */
    public final B getBinding() {
        B b = this.binding;
        if (b != null) {
            return b;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public abstract CommonRepository getSettingsState();
}
