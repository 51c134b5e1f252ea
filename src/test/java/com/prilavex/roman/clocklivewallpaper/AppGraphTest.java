/*
 * Compares, by identity, the repository TestGraph returns with the field held by a started
 * MainActivity and by a created AnalogClockOneService. It then sends an app-widget update
 * broadcast to the app's own package and searches the registered receivers for the widget, whose
 * field must be the same object.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.prilavex.roman.clocklivewallpaper.service.AnalogClockOneService;
import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import app.data.CommonRepository;

/** The application builds its graph, and an activity, a service and a widget each get its one repository. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppGraphTest {

    @Test
    public void activityServiceAndWidgetGetTheOneRepository() {
        CommonRepository repository = TestGraph.repository();
        assertNotNull(repository);

        // setup drives the activity through create, start and resume, so its onCreate has run
        // before the field is read.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        // create runs the service's onCreate, and the field is read only after that.
        ServiceController<AnalogClockOneService> service = Robolectric.buildService(AnalogClockOneService.class).create();
        try {
            assertSame(repository, activity.get().commonRepository);
            assertSame(repository, service.get().commonRepository);
        } finally {
            // Teardown sits in finally, so the service and activity are destroyed even when an
            // assertion fails.
            service.destroy();
            activity.pause().stop().destroy();
        }

        TestGraph.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(TestGraph.app().getPackageName()));
        // The broadcast is delivered only when the main looper runs, so the looper is idled before
        // the receivers are read.
        ShadowLooper.idleMainLooper();
        AnalogClockOneWidget widget = null;
        // If several AnalogClockOneWidget receivers are registered, the loop keeps the last one
        // found.
        for (ShadowApplication.Wrapper wrapper : shadowOf(TestGraph.app()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof AnalogClockOneWidget) {
                widget = (AnalogClockOneWidget) wrapper.broadcastReceiver;
            }
        }
        assertNotNull(widget);
        assertSame(repository, widget.commonRepository);
    }
}
