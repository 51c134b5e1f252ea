/*
 * Places each of the seven widget providers with the shadow AppWidgetManager, sends them
 * broadcasts, and reads the bitmap they put into the widget's clock ImageView. That bitmap is
 * compared with WallpaperTest.dial for the same design. Other checks cover the manifest
 * declaration, EventBus registration across updates and deletes, and the configuration screens'
 * preview, ad requests and results. Before each test, every provider's static lastUpdateTime and
 * subscriber are reset, so nothing from an earlier test carries over. broadcast() moves the shadow
 * clock two seconds before each batch, and update() polls for a new bitmap.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.prilavex.roman.clocklivewallpaper.service.WidgetAndScreenSaverService;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigFiveActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigFourActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigOneActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigSevenActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigSixActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigThreeActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigTwoActivity;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFiveWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockFourWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockOneWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSevenWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockSixWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockThreeWidget;
import com.prilavex.roman.clocklivewallpaper.widgets.AnalogClockTwoWidget;

import java.time.Duration;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.data.CommonRepository;
import app.events.ClockEvents;
import app.ui.base.BindingWidgetConfigActivity;
import app.util.compat.AppContextHolder;
import app.viewbinding.WidgetConfigBinding;

/** The seven home-screen widgets and their settings screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    /**
     * Both arrays are indexed by design number in the same order WallpaperTest.dial uses, so
     * WIDGETS, SCREENS and the painters line up.
     */
    static final Class<?>[] WIDGETS = {
            AnalogClockOneWidget.class, AnalogClockTwoWidget.class, AnalogClockThreeWidget.class,
            AnalogClockFourWidget.class, AnalogClockFiveWidget.class, AnalogClockSixWidget.class,
            AnalogClockSevenWidget.class};
    /**
     * Namespace used to read android attributes from the provider XML.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final Class<?>[] SCREENS = {
            WidgetConfigOneActivity.class, WidgetConfigTwoActivity.class, WidgetConfigThreeActivity.class,
            WidgetConfigFourActivity.class, WidgetConfigFiveActivity.class, WidgetConfigSixActivity.class,
            WidgetConfigSevenActivity.class};

    @Before
    public void freshProcess() throws Exception {
        for (Class<?> widget : WIDGETS) {
            // Reset through public static fields by reflection: time 0, subscriber null.
            widget.getField("lastUpdateTime").setLong(null, 0L);
            widget.getField("subscriber").set(null, null);
        }
    }

    static int place(int design) {
        // Ids 100 to 106, one per design, so designs do not share a widget.
        int id = 100 + design;
        shadowOf(AppWidgetManager.getInstance(TestGraph.app())).bindAppWidgetId(id, new ComponentName(TestGraph.app(), WIDGETS[design]));
        return id;
    }

    /** Sends the actions in order, all in the same instant, two seconds after the last call. */
    static void broadcast(int design, int id, String... actions) {
        // The two-second step separates successive calls; the actions within one call still share
        // a single instant.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        for (String action : actions) {
            Intent intent = new Intent(action).setComponent(new ComponentName(TestGraph.app(), WIDGETS[design]));
            // Each intent carries only this widget's id.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
            TestGraph.app().sendBroadcast(intent);
        }
        ShadowLooper.idleMainLooper();
    }

    static ImageView clockView(int id) {
        View view = shadowOf(AppWidgetManager.getInstance(TestGraph.app())).getViewFor(id);
        // Null while the manager has no view for the id yet.
        return view == null ? null : (ImageView) view.findViewById(R.id.clock);
    }

    /**
     * Sends an update, in the same instant after the actions {@code first}, and waits until the
     * widget shows a drawn bitmap; returns a copy of it.
     */
    static Bitmap update(int design, int id, String... first) throws Exception {
        // The previous drawable is kept so the loop does not mistake the old bitmap for the new
        // one.
        ImageView before = clockView(id);
        Drawable old = before == null ? null : before.getDrawable();
        String[] actions = Arrays.copyOf(first, first.length + 1);
        actions[first.length] = AppWidgetManager.ACTION_APPWIDGET_UPDATE;
        broadcast(design, id, actions);
        // Polls up to 150 times at 20 ms, about 3 s. A result counts only when it is a
        // BitmapDrawable, not the old one, and its bitmap is mutable.
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper();
            ImageView clock = clockView(id);
            if (clock != null && clock.getDrawable() instanceof BitmapDrawable && clock.getDrawable() != old
                    && ((BitmapDrawable) clock.getDrawable()).getBitmap().isMutable()) {
                return ((BitmapDrawable) clock.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no update for design " + design);
    }

    /**
     * Counts every third pixel with non-zero alpha; undrawn areas are transparent.
     */
    static int drawn(Bitmap bitmap) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 3) {
            for (int x = 0; x < bitmap.getWidth(); x += 3) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Compares every third pixel over a's size, so b must be at least as large.
     */
    static int differing(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y += 3) {
            for (int x = 0; x < a.getWidth(); x += 3) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Returns the first registered receiver whose class is exactly this design's provider, or
     * null.
     */
    static BroadcastReceiver receiver(int design) {
        for (ShadowApplication.Wrapper w : shadowOf(TestGraph.app()).getRegisteredReceivers()) {
            if (w.broadcastReceiver.getClass() == WIDGETS[design]) {
                return w.broadcastReceiver;
            }
        }
        return null;
    }

    /**
     * Finds the provider among update receivers. Its XML root must be appwidget-provider, its
     * configure attribute must name the matching screen, and its initial layout must be
     * R.layout.widget.
     */
    static void assertDeclared(int design) throws Exception {
        PackageManager pm = TestGraph.app().getPackageManager();
        for (ResolveInfo info : pm.queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE), PackageManager.GET_META_DATA)) {
            if (info.activityInfo.name.equals(WIDGETS[design].getName())) {
                XmlResourceParser xml = info.activityInfo.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
                while (xml.next() != XmlResourceParser.START_TAG) { }
                assertEquals("appwidget-provider", xml.getName());
                assertEquals(SCREENS[design].getName(), xml.getAttributeValue(ANDROID, "configure"));
                assertEquals(R.layout.widget, xml.getAttributeResourceValue(ANDROID, "initialLayout", 0));
                return;
            }
        }
        throw new AssertionError("not declared: design " + design);
    }

    @Test
    public void updateDrawsClockAndTapOpensItsSettings() throws Exception {
        for (int design = 0; design < 7; design++) {
            assertDeclared(design);
            int id = place(design);
            Bitmap clock = update(design, id);
            // The reference dial uses the widget bitmap's width for both the bitmap size and the
            // face size.
            Bitmap expected = WallpaperTest.dial(design, clock.getWidth(), clock.getWidth());
            assertTrue("design " + design, drawn(clock) > 500);
            assertTrue("design " + design, differing(clock, expected) < 100);
            // Clicking the clock must open this design's settings screen with the widget id as its
            // extra.
            clockView(id).performClick();
            Intent open = shadowOf(TestGraph.app()).getNextStartedActivity();
            assertNotNull("design " + design, open);
            assertEquals(SCREENS[design].getName(), open.getComponent().getClassName());
            assertEquals(id, open.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        }
    }

    @Test
    public void settingsEventRedrawsDialOnNextUpdate() throws Exception {
        CommonRepository r = TestGraph.repository();
        // Seconds are off, so the only change between the two bitmaps is the number colour.
        r.preferenceManager.setmChkShowSeconds(false);
        r.settings.reload();
        for (int design = 0; design < 7; design++) {
            r.preferenceManager.setDialerNumberColor(Color.BLACK);
            r.settings.reload();
            int id = place(design);
            Bitmap before = update(design, id);
            r.preferenceManager.setDialerNumberColor(Color.rgb(10, 200, 30));
            r.settings.reload();
            // After the event, the next update must draw with the new colour, changing more than
            // 20 samples.
            EventBus.getDefault().post(new ClockEvents.SettingChangeEvent());
            Bitmap after = update(design, id);
            assertTrue("design " + design, differing(before, after) > 20);
        }
    }

    @Test
    public void deletingWidgetStopsItsWork() throws Exception {
        for (int design = 0; design < 7; design++) {
            int id = place(design);
            update(design, id);
            BroadcastReceiver widget = receiver(design);
            // After an update, the provider instance the manager registered is subscribed to the
            // default EventBus; a delete for its id must unsubscribe it.
            assertTrue("design " + design, EventBus.getDefault().isRegistered(widget));
            broadcast(design, id, AppWidgetManager.ACTION_APPWIDGET_DELETED);
            assertFalse("design " + design, EventBus.getDefault().isRegistered(widget));
        }
    }

    @Test
    public void enableAndDeleteBesideAnUpdateAreNotDropped() throws Exception {
        for (int design = 0; design < 7; design++) {
            int id = place(design);
            // ENABLED sent in the same instant as the update must not block the drawing.
            assertTrue("design " + design, drawn(update(design, id, AppWidgetManager.ACTION_APPWIDGET_ENABLED)) > 500);
            // UPDATE then DELETED in the same instant must still end with the receiver
            // unsubscribed.
            broadcast(design, id, AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_DELETED);
            assertFalse("design " + design, EventBus.getDefault().isRegistered(receiver(design)));
        }
    }

    @Test
    public void deleteOnAFreshReceiverReleasesEveryEarlierOne() throws Exception {
        for (int design = 0; design < 7; design++) {
            place(design);
            // Two fresh provider instances each receive an update directly, two seconds apart. A
            // third instance receiving DELETED must release both of them.
            BroadcastReceiver first = (BroadcastReceiver) WIDGETS[design].getConstructor().newInstance();
            first.onReceive(TestGraph.app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            BroadcastReceiver second = (BroadcastReceiver) WIDGETS[design].getConstructor().newInstance();
            second.onReceive(TestGraph.app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            ((BroadcastReceiver) WIDGETS[design].getConstructor().newInstance())
                    .onReceive(TestGraph.app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED));
            assertFalse("design " + design, EventBus.getDefault().isRegistered(first));
            assertFalse("design " + design, EventBus.getDefault().isRegistered(second));
        }
    }

    @Test
    public void settingsScreenPreviewsAndReturnsResult() throws Exception {
        CommonRepository r = TestGraph.repository();
        for (int design = 0; design < 7; design++) {
            // Odd designs run ad-free and must build no ad request; even designs must build
            // exactly one.
            boolean adFree = design % 2 == 1;
            r.preferenceManager.setAdFree(adFree);
            int adRequests = AdRequest.getRequestsBuilt();
            Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
            ActivityController<? extends Activity> done = Robolectric.buildActivity((Class<? extends Activity>) SCREENS[design], intent).setup();
            WidgetConfigBinding binding = (WidgetConfigBinding) ((BindingWidgetConfigActivity<?>) done.get()).getBinding();
            assertEquals("design " + design, adFree ? adRequests : adRequests + 1, AdRequest.getRequestsBuilt());
            int previewDiff = Integer.MAX_VALUE;
            // Polls up to 150 times for a preview within 400 mismatches of the dial, with the face
            // size from computeOddSize of the preview width.
            for (int i = 0; i < 150 && previewDiff > 400; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                if (binding.clockImage.getDrawable() instanceof BitmapDrawable) {
                    Bitmap preview = ((BitmapDrawable) binding.clockImage.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                    int size = preview.getWidth();
                    previewDiff = differing(preview, WallpaperTest.dial(design, size, AppContextHolder.computeOddSize(size, r.settings)));
                }
            }
            assertTrue("design " + design, previewDiff <= 400);

            binding.settingsButton.performClick();
            ShadowLooper.idleMainLooper();
            assertNotNull("design " + design, ((androidx.fragment.app.FragmentActivity) done.get())
                    .getSupportFragmentManager().findFragmentByTag("ClockSettingsFragment"));

            // Pops every recorded started service, so the check after Done sees only what Done
            // started.
            while (shadowOf(TestGraph.app()).getNextStartedService() != null) { }
            binding.doneButton.performClick();
            // Done must finish with RESULT_OK, return id 42, and start the widget service.
            assertTrue(done.get().isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(done.get()).getResultCode());
            assertEquals(42, shadowOf(done.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
            Intent service = shadowOf(TestGraph.app()).getNextStartedService();
            assertEquals(WidgetAndScreenSaverService.class.getName(), service.getComponent().getClassName());
            done.pause().stop().destroy();

            ActivityController<? extends Activity> cancel = Robolectric.buildActivity((Class<? extends Activity>) SCREENS[design], intent).setup();
            ((BindingWidgetConfigActivity<WidgetConfigBinding>) cancel.get()).getBinding().cancelButton.performClick();
            // Cancel finishes with RESULT_CANCELED.
            assertTrue(cancel.get().isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel.get()).getResultCode());
            cancel.pause().stop().destroy();

            // Even designs omit the id and odd designs send the invalid id. In both cases Done
            // must give RESULT_CANCELED while still starting a service.
            Intent noId = design % 2 == 0 ? new Intent() : new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            ActivityController<? extends Activity> unplaced = Robolectric.buildActivity((Class<? extends Activity>) SCREENS[design], noId).setup();
            while (shadowOf(TestGraph.app()).getNextStartedService() != null) { }
            ((BindingWidgetConfigActivity<WidgetConfigBinding>) unplaced.get()).getBinding().doneButton.performClick();
            assertTrue(unplaced.get().isFinishing());
            assertEquals("design " + design, Activity.RESULT_CANCELED, shadowOf(unplaced.get()).getResultCode());
            assertNotNull(shadowOf(TestGraph.app()).getNextStartedService());
            unplaced.pause().stop().destroy();
        }
    }
}
