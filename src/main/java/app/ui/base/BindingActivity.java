/*
 * Abstract base for the app's view-binding activities. onCreate builds a session tracker, applies
 * the stored language and may start the widget service. It then creates a double-tap detector and
 * the binding, sets the content view and calls the initViews, initAds and initListeners hooks in
 * that order. Every touch is fed to the detector. onResume loads the consent form and records the
 * session. Back either closes the open drawer or shows a confirm-close dialog that may carry a
 * native ad.
 */
package app.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import app.prefs.AppPreferences;

import app.actions.ResultAction;

import app.consent.ConsentForm;
import app.consent.ConsentFormManager;
import app.consent.event.ConsentFormEvent;
import app.consent.event.ConsentFormListener;
import app.consent.info.ConsentInfoManager;
import app.consent.provider.ConsentInfoProvider;
import app.consent.request.ConsentRequestBuilder;

import app.data.CommonRepository;

import app.dialogs.BatteryOptimizeClickListener;

import app.tasks.Task;

import app.tracking.SessionTracker;
import app.tracking.config.TrackerConfig;

import app.ui.DismissAndFinishListener;
import app.ui.DoubleTapCallbackDetector;
import app.ui.TimeAnnouncer;

import app.util.compat.AppContextHolder;

import app.viewbinding.CloseAppBinding;

import ads.AdManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public abstract class BindingActivity<B extends ViewBinding> extends AppCompatActivity {
    /**
     * Set once in onCreate from createBinding; read it through getBinding, which throws while it
     * is still null.
     */
    public B binding;
    public ConsentForm consentForm;
    /**
     * Receives every touch through dispatchTouchEvent. It is nulled in onDestroy so later touches
     * are no longer forwarded.
     */
    public DoubleTapCallbackDetector idleTimer;
    public long lastTouchTime;
    public SessionTracker sessionTracker;
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Creates the shared ConsentFormManager instance under a class lock on first use. It requests
     * a form only while this activity holds none. The listener and the task completion action are
     * attached again on every call, and onResume makes that call each time the activity resumes.
     */
    public final void loadConsentForm() {
        final ConsentInfoManager formFactory;
        if (this.consentForm == null) {
            synchronized (ConsentFormManager.class) {
                if (ConsentFormManager.instance == null) {
                    Context applicationContext = getApplicationContext();
                    // Falls back to the activity itself when no application context is available.
                    if (applicationContext == null) {
                        applicationContext = this;
                    }
                    ConsentRequestBuilder consentParams = new ConsentRequestBuilder(17, applicationContext);
                    ConsentFormManager.instance = new ConsentInfoManager(consentParams);
                }
                formFactory = ConsentFormManager.instance;
            }
            // Casts the provider to ConsentInfoProvider; any other provider type throws a
            // ClassCastException here.
            ConsentForm form = (ConsentForm) ((ConsentInfoProvider) formFactory.provider).requestForm();
            this.consentForm = form;
        }
        ConsentForm consentForm = this.consentForm;
        if (consentForm != null) {
            // Only event types 11 and 4 are acted on, and any exception thrown while handling an
            // event is swallowed.
            consentForm.setListener(new ConsentFormListener() {
                @Override
                public final void onEvent(ConsentFormEvent consentFormEvent) {
                    try {
                        if (consentFormEvent.getType() == 11) {
                            ConsentForm consentForm2 = BindingActivity.this.consentForm;
                            if (consentForm2 != null) {
                                consentForm2.reset();
                            }
                        } else if (consentFormEvent.getType() == 4) {
                            ConsentForm consentForm3 = BindingActivity.this.consentForm;
                            if (consentForm3 != null) {
                                consentForm3.show(this);
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
            });
        }
        ConsentForm consentForm2 = this.consentForm;
        if (consentForm2 != null) {
            Task formTask = consentForm2.getTask();
            if (formTask != null) {
                // Registered only when the form exposes a task; a null form or task skips this
                // step.
                formTask.onComplete(new ResultAction(5, this));
            }
        }
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException before onCreate has assigned the
     * binding; the throw null line is never reached.
     */
    public final B getBinding() {
        B b = this.binding;
        if (b != null) {
            return b;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Called once in onCreate, before setContentView and before any init hook.
     */
    public abstract B createBinding();

    /**
     * Used by the back handler without a null check, so it must return a drawer.
     */
    public abstract DrawerLayout getDrawer();

    public abstract CommonRepository getSettingsState();

    /**
     * Runs after initViews and before initListeners, once the content view is set.
     */
    public abstract void initAds();

    public abstract void initListeners();

    public abstract void initViews();

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        DoubleTapCallbackDetector doubleTapCallbackDetector = this.idleTimer;
        if (doubleTapCallbackDetector != null) {
            doubleTapCallbackDetector.forwardTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            this.idleTimer = null;
        } catch (Exception unused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The consent form is loaded only on API 21 and above; the session is tracked on every
            // API level.
            if (Build.VERSION.SDK_INT >= 21) {
                loadConsentForm();
            }
            SessionTracker sessionTracker = this.sessionTracker;
            if (sessionTracker != null) {
                sessionTracker.track();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            applicationContext = this;
        }
        // A new tracker is built on each onCreate, so a recreated activity starts with a fresh
        // one.
        this.sessionTracker = new SessionTracker(new TrackerConfig(applicationContext));
        // Applies the stored language before setContentView, so the inflated layout resolves its
        // resources with that locale. The createConfigurationContext result is discarded; it is
        // updateConfiguration that changes this activity's resources.
        Locale localeForIndex = AppContextHolder.getLocaleForIndex(getSettingsState().preferenceManager.getLanguageIndex());
        Configuration configuration = getResources().getConfiguration();
        Locale.setDefault(localeForIndex);
        int sdk_int = Build.VERSION.SDK_INT;
        configuration.setLocale(localeForIndex);
        if (sdk_int >= 24) {
            createConfigurationContext(configuration);
        }
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // The widget service starts when any widget exists or when either floating or notification
        // clock is enabled.
        if (AppContextHolder.hasAnyWidgetInstalled(this) || getSettingsState().settings.floatingClockEnabled || getSettingsState().settings.notificationClockEnabled) {
            AppContextHolder.startWidgetService(this);
        }
        final class SpeakTimeAction extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // The setting is read on each double tap, so toggling it takes effect without
                // recreating the activity.
                if (BindingActivity.this.getSettingsState().settings.speakTimeOnDoubleTap) {
                    TimeAnnouncer.speakCurrentTime(BindingActivity.this.getSettingsState().speaker);
                }
                return Unit.INSTANCE;
            }

            public SpeakTimeAction() {
                super(0);
            }
        }
        this.idleTimer = new DoubleTapCallbackDetector(this, new SpeakTimeAction());
        B binding = createBinding();
        this.binding = binding;
        setContentView(getBinding().getRoot());
        initViews();
        initAds();
        initListeners();
        // Registered with the activity as lifecycle owner, so androidx removes the callback when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                DrawerLayout drawer = BindingActivity.this.getDrawer();
                // 8388611 is Gravity.START. When that drawer is open, back closes the drawers and
                // stops there.
                boolean sideMenuOpen = drawer.isDrawerOpen(8388611);
                if (sideMenuOpen) {
                    BindingActivity.this.getDrawer().closeDrawers();
                    return;
                }
                AppPreferences prefs = BindingActivity.this.getSettingsState().preferenceManager;
                AdManager ad = BindingActivity.this.getSettingsState().adManager;
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BindingActivity.this);
                    LayoutInflater inflater = BindingActivity.this.getLayoutInflater();
                    CloseAppBinding bind = CloseAppBinding.bind(inflater.inflate(com.prilavex.roman.clocklivewallpaper.R.layout.dialog_close_application, null));
                    builder.setView(bind.root);
                    AlertDialog create = builder.create();
                    // Feature 1 is Window.FEATURE_NO_TITLE; -1 and -2 below are MATCH_PARENT and
                    // WRAP_CONTENT, giving a full-width dialog with a transparent background.
                    create.requestWindowFeature(1);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    Window window = create.getWindow();
                    if (window != null) {
                        lp.copyFrom(window.getAttributes());
                    }
                    lp.width = -1;
                    lp.height = -2;
                    if (window != null) {
                        window.setAttributes(lp);
                    }
                    Window window2 = create.getWindow();
                    if (window2 != null) {
                        window2.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    // Not cancelable, so back or an outside tap does not close it; only the button
                    // listeners act.
                    create.setCancelable(false);
                    bind.messageText.setText(BindingActivity.this.getString(com.prilavex.roman.clocklivewallpaper.R.string.msg_close));
                    bind.closeButton.setOnClickListener(new DismissAndFinishListener(create, BindingActivity.this));
                    bind.cancelButton.setOnClickListener(new BatteryOptimizeClickListener(1, create));
                    create.show();
                    // The native ad loads only when preferences exist and the user is not ad-free.
                    // It goes into the dialog's container after the dialog is shown. Any exception
                    // while building the dialog is swallowed, and back then does nothing.
                    boolean shouldShowNativeAd = prefs != null && !prefs.isAdFree();
                    if (shouldShowNativeAd && ad != null) {
                        ad.showNative(bind.adContainer);
                    }
                } catch (Exception unused) {
                }
            }
        });
    }
}
