/*
 * Robolectric tests open ScreenSaverActivity with settings prepared through the shared TestGraph
 * repository. They check which design and colours it shows, that a vertical swipe or the finish
 * event closes it, and that its ViewModel survives a rotation and frees its bitmaps on close. To
 * tell which design is on screen, the test renders every design with the same painters and picks
 * the one whose pixels differ least from the displayed bitmap. The drawing runs in a coroutine
 * job, so helpers sleep and idle the looper repeatedly until a bitmap appears. open and close
 * share the controller field, so tearDown can destroy whatever a test left open.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.prilavex.roman.clocklivewallpaper.ui.ScreenSaverActivity;
import com.prilavex.roman.clocklivewallpaper.viewmodels.ScreenSaverViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.data.CommonRepository;
import app.events.ClockEvents;
import app.util.compat.AppContextHolder;
import kotlinx.coroutines.Job;

/** The screen saver: the stored design and colours, live; swipe and the finish event close it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSaverTest {
    /**
     * Null when no screen is open; close resets it, so a later close from tearDown does nothing.
     */
    private ActivityController<ScreenSaverActivity> controller;

    private ScreenSaverActivity open() {
        controller = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        return controller.get();
    }

    private void close() {
        // A screen that is already destroyed is skipped instead of being driven through destroy a
        // second time.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        controller = null;
    }

    @After
    public void tearDown() {
        close();
    }

    /**
     * Draws design style into a side-by-side square bitmap; styles 0 to 5 each pick a painter, and
     * any other value, 6 in the tests, falls to the classic dial.
     */
    private static Bitmap face(int style, int side) {
        CommonRepository r = TestGraph.repository();
        Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // The painters get the size computed from side and the current settings, not side itself.
        int size = AppContextHolder.computeOddSize(side, r.settings);
        switch (style) {
            case 0: r.circleDialPainter.drawFace(TestGraph.app(), b, size); break;
            case 1: r.faceRenderer.renderFace(TestGraph.app(), b, size); break;
            case 2: r.minimalDialPainter.drawDial(TestGraph.app(), b, size); break;
            case 3: r.tickDialPainter.drawFace(TestGraph.app(), b, size); break;
            case 4: r.gradientDialPainter.drawFace(TestGraph.app(), b, size); break;
            case 5: r.gradientDialPainter2.drawDial(TestGraph.app(), b, size); break;
            default: r.classicDialPainter.drawDial(TestGraph.app(), b, size); break;
        }
        return b;
    }

    /**
     * Counts mismatches on a grid of every third pixel in each direction, so a 300 by 300 bitmap
     * compares 100 by 100 = 10,000 points; b is read at a's coordinates, so it must be at least as
     * large as a.
     */
    private static int difference(Bitmap a, Bitmap b) {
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
     * Only a strictly smaller count replaces the best, so on a tie the lower index wins; an empty
     * array returns -1.
     */
    private static int nearest(Bitmap shown, Bitmap[] faces) {
        int best = -1;
        int bestDiff = Integer.MAX_VALUE;
        for (int i = 0; i < faces.length; i++) {
            int d = difference(shown, faces[i]);
            if (d < bestDiff) {
                bestDiff = d;
                best = i;
            }
        }
        return best;
    }

    private static int shownDesign(ScreenSaverActivity a, Bitmap[] faces, int expected) throws InterruptedException {
        int seen = -1;
        // Polls up to 60 times at 50 ms, about 3 seconds, and stops early once the expected design
        // is seen; otherwise the last match is returned, so the failure message shows which design
        // was found.
        for (int k = 0; k < 60 && seen != expected; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Drawable d = a.binding.ivScreenSaverClock.getDrawable();
            if (d instanceof BitmapDrawable) {
                // The shown bitmap is copied to ARGB_8888 so it is compared in the same pixel
                // config as the reference faces.
                seen = nearest(((BitmapDrawable) d).getBitmap().copy(Bitmap.Config.ARGB_8888, false), faces);
            }
        }
        return seen;
    }

    @Test
    public void showsStoredDesignBackgroundAndShimmer() throws Exception {
        CommonRepository r = TestGraph.repository();
        // References are drawn square at the smallest screen side, the size later compared against
        // what the screen shows.
        int side = AppContextHolder.getSmallestScreenSide(TestGraph.app());
        Bitmap[] faces = new Bitmap[7];
        for (int style = 0; style < 7; style++) {
            faces[style] = face(style, side);
        }
        r.preferenceManager.setBackgroundColor(Color.rgb(0, 40, 90));
        // The reflection colour is written under its raw key with commit, which writes
        // synchronously, so the value is stored before the screen reads it.
        r.preferenceManager.preferences.edit().putInt("reflectionColor", Color.rgb(250, 200, 0)).commit();
        for (int style = 0; style < 7; style++) {
            r.preferenceManager.setClockStyle(style);
            // Only design 6 is paired with a hidden label, so the loop also checks that hiding it
            // hides the shimmer and leaves its gradient x at 0 or below.
            r.preferenceManager.setHideSlideToUnlockLabel(style == 6);
            // The settings snapshot is reloaded after all preferences for this design are written
            // and before the screen opens.
            r.settings.reload();
            ScreenSaverActivity a = open();
            assertEquals(style != 6, a.binding.tvShimmerView.getGradientX() > 0);
            assertEquals("design " + style, style, shownDesign(a, faces, style));
            assertEquals(Color.rgb(0, 40, 90), ((ColorDrawable) a.binding.clRootLayout.getBackground()).getColor());
            assertEquals(Color.rgb(250, 200, 0), a.binding.tvShimmerView.getReflectionColor());
            assertEquals(style == 6 ? View.GONE : View.VISIBLE, a.binding.tvShimmerView.getVisibility());
            close();
        }
    }

    /**
     * Sends a down event and an up event 100 ms later with no moves between them, so the gesture
     * is judged from its two end points alone.
     */
    private static void swipe(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void verticalSwipeCloses() {
        ScreenSaverActivity a = open();
        // A 200 px swipe to the right at the same height must leave the screen open.
        swipe(a.binding.clRootLayout, 50, 300, 250, 300);
        assertFalse(a.isFinishing());
        // A 300 px upward swipe at the same x must finish it.
        swipe(a.binding.clRootLayout, 100, 400, 100, 100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void finishEventCloses() {
        ScreenSaverActivity a = open();
        // The event goes through the default bus; idling the looper lets delivery on the main
        // thread run before the check.
        EventBus.getDefault().post(new ClockEvents.ScreenEventFinish());
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotatingKeepsTheLoopAndClosingFreesBitmapsAndStopsLoop() throws Exception {
        open();
        // The ViewModel is fetched before recreate so the same instance can be compared after it.
        ScreenSaverViewModel model = new ViewModelProvider(controller.get()).get(ScreenSaverViewModel.class);
        controller.recreate();
        ScreenSaverActivity a = controller.get();
        assertSame(model, new ViewModelProvider(a).get(ScreenSaverViewModel.class));
        assertFalse(model.outputBitmap.isRecycled());
        assertTrue(model.updateJob.isActive());
        // Waits up to about 3 seconds for the first frame to reach the image view.
        for (int k = 0; k < 60 && a.binding.ivScreenSaverClock.getDrawable() == null; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Bitmap source = model.sourceBitmap;
        Bitmap output = model.outputBitmap;
        Job loop = model.updateJob;
        // The displayed bitmap is kept to check that it survives close while the source and output
        // bitmaps are recycled.
        Bitmap shown = ((BitmapDrawable) a.binding.ivScreenSaverClock.getDrawable()).getBitmap();
        close();
        assertFalse(shown.isRecycled());
        // Closing must run the loop job to completion, recycle and null both bitmaps, drop the
        // canvas and unregister the activity from the bus.
        assertTrue(loop.isCompleted());
        assertTrue(source.isRecycled());
        assertTrue(output.isRecycled());
        assertNull(model.sourceBitmap);
        assertNull(model.outputBitmap);
        assertNull(model.outputCanvas);
        assertFalse(EventBus.getDefault().isRegistered(a));
    }
}
