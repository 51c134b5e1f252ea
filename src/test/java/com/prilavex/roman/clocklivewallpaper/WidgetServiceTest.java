/*
 * Runs the widget and screen-saver service under Robolectric and checks its foreground
 * notification, its loop that updates placed widgets and speaks due times, and how it reacts to
 * screen broadcasts and call state. It also checks restarting the loop from an activity and the
 * boot receiver's choice of whether to start the service. start() moves the shadow clock on five
 * seconds, builds, creates and starts the service, and idles the main looper. The controller of
 * the last start is kept so tear-down can destroy it after putting the default time zone back.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;

import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService;
import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;
import com.prilavex.roman.clocklivewallpaper.ui.ScreenSaverActivity;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget;

import java.time.Duration;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.util.compat.AppContextHolder;
import kotlinx.coroutines.Job;

/** The widget and screen-saver service, its loop, and the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {
    private final TimeZone savedZone = TimeZone.getDefault();
    /**
     * Holds the most recent service; each start() replaces it, and tearDown destroys only this
     * one.
     */
    private ServiceController<WidgetAndScreenSaverService> controller;

    private WidgetAndScreenSaverService start() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // startCommand gets flags 0 and start id 1. Idling afterwards lets the work posted by
        // create and start run.
        controller = Robolectric.buildService(WidgetAndScreenSaverService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        if (controller != null) {
            controller.destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Binds id 7 to the first widget provider, so the service finds a placed widget.
     */
    private static void placeWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(TestGraph.app());
        shadowOf(manager).bindAppWidgetId(7, new ComponentName(TestGraph.app(), AnalogClockOneWidget.class));
    }

    /**
     * Broadcasts a screen action and idles so the registered receivers handle it.
     */
    private static void screen(String action) {
        TestGraph.app().sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The screen-saver notification is looked up under id 1000; null means none was posted.
     */
    private static Notification screenSaverNotification() {
        NotificationManager nm = (NotificationManager) TestGraph.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(1000);
    }

    @Test
    public void startShowsForegroundNotificationOpeningMain() {
        WidgetAndScreenSaverService service = start();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        // The foreground notification's channel id is the package name, and that channel must
        // exist.
        assertEquals(TestGraph.app().getPackageName(), n.getChannelId());
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(TestGraph.app().getPackageName()));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void tickSendsUpdateToPlacedWidgetProviderAndSpeaksWhenDue() {
        placeWidget();
        TestGraph.repository().preferenceManager.setSpeakTimePeriodically(true);
        TestGraph.repository().settings.reload();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        controller = Robolectric.buildService(WidgetAndScreenSaverService.class).create();
        // Local time is set after create but before startCommand, so the first tick sees 08:00
        // with periodic speaking on.
        TimeAnnouncerTest.localTime(8, 0, 0);
        controller.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("08:00", shadowOf(TestGraph.repository().speaker.tts).getLastSpokenText());
        // After one more second of looper time, exactly two update broadcasts must have reached
        // the placed provider, and the loop must still be running.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long updates = shadowOf(TestGraph.app()).getBroadcastIntents().stream()
                .filter(i -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction())
                        && i.getComponent() != null
                        && AnalogClockOneWidget.class.getName().equals(i.getComponent().getClassName()))
                .count();
        assertEquals(2, updates);
        assertTrue(controller.get().getJobRunning());
    }

    @Test
    public void screenOffOpensScreenSaverInModeOne() {
        start();
        screen(Intent.ACTION_SCREEN_ON);
        // With the screen on, no screen-saver notification is shown.
        assertNull(screenSaverNotification());
        screen(Intent.ACTION_SCREEN_OFF);
        Notification n = screenSaverNotification();
        assertNotNull(n);
        // Screen off posts a notification whose full-screen intent opens ScreenSaverActivity.
        Intent open = shadowOf(n.fullScreenIntent).getSavedIntent();
        assertEquals(ScreenSaverActivity.class.getName(), open.getComponent().getClassName());

        NotificationManager nm = (NotificationManager) TestGraph.app().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1000);
        // In mode 2 the roles swap: screen off shows nothing, and screen on posts the
        // notification. The two-second advance puts this broadcast at a later time than the
        // earlier one.
        TestGraph.repository().preferenceManager.setScreenSaverMode(2);
        TestGraph.repository().settings.reload();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        screen(Intent.ACTION_SCREEN_OFF);
        assertNull(screenSaverNotification());
        screen(Intent.ACTION_SCREEN_ON);
        assertNotNull(screenSaverNotification());
    }

    @Test
    public void withoutWidgetLoopEndsAndServiceStopsUnlessScreenSaverNeedsIt() {
        WidgetAndScreenSaverService service = start();
        // With no widget placed, the loop is not running, yet the service keeps itself alive while
        // the screen saver is enabled.
        assertFalse(service.getJobRunning());
        assertFalse(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // The preference is written by its raw key; commit writes at once, before the reload.
        TestGraph.repository().preferenceManager.preferences.edit().putBoolean("screenSaverEnabled", false).commit();
        TestGraph.repository().settings.reload();
        service = start();
        // With neither a widget nor the screen saver, a fresh start ends with the service stopping
        // itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void callPausesScreenSaver() {
        // The permission is granted before start, so the service can follow call state.
        shadowOf(TestGraph.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        TelephonyManager tm = (TelephonyManager) TestGraph.app().getSystemService(Context.TELEPHONY_SERVICE);
        // While ringing, screen off posts no screen-saver notification; once the call state is
        // idle again, it does.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper();
        screen(Intent.ACTION_SCREEN_OFF);
        assertNull(screenSaverNotification());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        screen(Intent.ACTION_SCREEN_OFF);
        assertNotNull(screenSaverNotification());
    }

    @Test
    public void startingAgainRestartsTheLoop() {
        placeWidget();
        WidgetAndScreenSaverService service = start();
        // Keeps the loop job from the first start to compare with the one after the restart.
        Job first = service.getEventJob();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(service, WidgetAndScreenSaverService.class);
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow activity manager lists the service as running for startWidgetService.
        shadowOf(am).setServices(Collections.singletonList(info));
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppContextHolder.startWidgetService(screen.get());
        ShadowLooper.idleMainLooper();
        screen.pause().stop().destroy();
        // The asserts expect startWidgetService to cancel the old job and put an active new one in
        // its place, without sending a new start intent.
        assertNotSame(first, service.getEventJob());
        assertTrue(first.isCancelled());
        assertTrue(service.getEventJob().isActive());
        assertNull(shadowOf(TestGraph.app()).getNextStartedService());
    }

    @Test
    public void bootStartsServiceOnlyWhenNeeded() {
        TestGraph.repository().preferenceManager.preferences.edit().putBoolean("screenSaverEnabled", false).commit();
        TestGraph.repository().settings.reload();
        assertFalse(bootStartsService());

        TestGraph.repository().preferenceManager.preferences.edit().putBoolean("startServiceOnBoot", true).commit();
        TestGraph.repository().settings.reload();
        assertTrue(bootStartsService());

        TestGraph.repository().preferenceManager.preferences.edit().putBoolean("startServiceOnBoot", false)
                .putBoolean("screenSaverEnabled", true).commit();
        TestGraph.repository().settings.reload();
        assertTrue(bootStartsService());

        TestGraph.repository().preferenceManager.preferences.edit().putBoolean("screenSaverEnabled", false).commit();
        TestGraph.repository().settings.reload();
        placeWidget();
        assertTrue(bootStartsService());
    }

    /**
     * Sends boot completed and pops the next recorded started-service intent, so each call
     * consumes at most one start.
     */
    private static boolean bootStartsService() {
        TestGraph.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(TestGraph.app()).getNextStartedService();
        return started != null && WidgetAndScreenSaverService.class.getName().equals(started.getComponent().getClassName());
    }
}
