/*
 * Draws each of the seven wallpaper services into an off-screen bitmap and compares the result
 * with what the matching dial painter produces. Wallpaper builds a service, creates an engine, and
 * puts BitmapHolder into the engine's private holder field by reflection. It then runs create,
 * surface-created and surface-changed in that order. frames() shows the engine until at least
 * three frames are posted, hides it, and waits for its public drawJob to complete before copying
 * the bitmap. expected() builds a reference frame from the background colour and a centred dial,
 * and the pixel counters sample every second pixel in each direction.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.android.internal.view.BaseSurfaceHolder;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockFiveService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockFourService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockOneService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockSevenService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockSixService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockThreeService;
import com.prilavex.roman.clocklivewallpaper.service.AnalogClockTwoService;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.data.CommonRepository;
import app.events.ClockEvents;
import app.util.compat.AppContextHolder;
import app.watchface.CircleDialPainter;
import kotlinx.coroutines.Job;

/** The seven live wallpapers, driven through their engines' surface callbacks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * Portrait surface; the dial is sized from the shorter side, 240.
     */
    static final int W = 240;
    static final int H = 400;
    /**
     * The position in this array is the design number that dial() switches on, so the two orders
     * must match.
     */
    static final Class<?>[] SERVICES = {
            AnalogClockOneService.class, AnalogClockTwoService.class, AnalogClockThreeService.class,
            AnalogClockFourService.class, AnalogClockFiveService.class, AnalogClockSixService.class,
            AnalogClockSevenService.class};

    /**
     * Acts as the engine's surface. Every lockCanvas wraps the same bitmap, so each frame
     * overwrites the last and the bitmap keeps the latest posted frame.
     */
    static final class BitmapHolder extends BaseSurfaceHolder {
        final Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        /**
         * The engine draws from its own job while the test thread polls, hence the atomic counter
         * and the volatile fields.
         */
        final AtomicInteger posts = new AtomicInteger();
        volatile Canvas locked;
        volatile boolean failFirstFrame;

        @Override public Canvas lockCanvas() {
            // Lock and unlock must pair. If the engine never unlocked a canvas, including the
            // failing one, the next lock would find one still set and this assertion would fail.
            assertNull(locked);
            // The first canvas throws from drawColor, so a failed frame happens after the lock.
            // The test then needs later frames to arrive anyway.
            if (failFirstFrame) {
                failFirstFrame = false;
                locked = new Canvas(bitmap) {
                    @Override public void drawColor(int color) {
                        throw new IllegalStateException("failed frame");
                    }
                };
            } else {
                locked = new Canvas(bitmap);
            }
            return locked;
        }

        @Override public void unlockCanvasAndPost(Canvas canvas) {
            // Unlock must be given exactly the canvas that lockCanvas handed out.
            assertTrue(canvas != null && canvas == locked);
            locked = null;
            posts.incrementAndGet();
        }

        /**
         * The remaining holder callbacks do nothing. isCreating reports false.
         */
        @Override public void onUpdateSurface() {}
        @Override public void onRelayoutContainer() {}
        @Override public boolean onAllowLockCanvas() { return true; }
        @Override public boolean isCreating() { return false; }
        @Override public void setKeepScreenOn(boolean screenOn) {}
    }

    static final class Wallpaper {
        final ServiceController<? extends Service> controller;
        final WallpaperService.Engine engine;
        final BitmapHolder holder = new BitmapHolder();

        /**
         * Builds the service, calls its create step, then makes its first engine.
         */
        @SuppressWarnings("unchecked")
        Wallpaper(Class<?> cls) throws Exception {
            this(Robolectric.buildService((Class<? extends Service>) cls).create());
        }

        /** A further engine of the same service, as the preview beside the home screen. */
        Wallpaper(ServiceController<? extends Service> controller) throws Exception {
            this.controller = controller;
            engine = ((WallpaperService) controller.get()).onCreateEngine();
            // The engine reads its holder from this private field; setting it before onCreate
            // makes the engine's own lock and post calls reach BitmapHolder.
            Field f = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
            f.setAccessible(true);
            f.set(engine, holder);
            // The callbacks run in the same order the platform uses: create, surface created, then
            // the 240 by 400 size.
            engine.onCreate(holder);
            engine.onSurfaceCreated(holder);
            engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, W, H);
        }

        /**
         * Counts posts from the current total. The loop polls up to 200 times at 20 ms, about 4 s,
         * for three new frames.
         */
        Bitmap frames() throws Exception {
            int start = holder.posts.get();
            engine.onVisibilityChanged(true);
            for (int i = 0; i < 200 && holder.posts.get() < start + 3; i++) {
                Thread.sleep(20);
            }
            // Hiding the engine should end drawing. Waiting for drawJob to complete keeps any late
            // frame from changing the bitmap while it is copied.
            engine.onVisibilityChanged(false);
            Job job = (Job) engine.getClass().getField("drawJob").get(engine);
            for (int i = 0; i < 200 && !job.isCompleted(); i++) {
                Thread.sleep(20);
            }
            assertTrue(job.isCompleted());
            assertTrue(holder.posts.get() >= start + 3);
            // An immutable copy, so the returned frame no longer tracks the shared bitmap.
            return holder.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }

        /**
         * Tears down the surface, then the engine, then the service, and idles the main looper so
         * posted cleanup runs.
         */
        void destroy() {
            engine.onSurfaceDestroyed(holder);
            engine.onDestroy();
            controller.destroy();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Designs 0 to 5 choose a named painter; any other value, 6 included, uses the classic one.
     * Each painter draws into a size-by-size bitmap and is given face as its face size.
     */
    static Bitmap dial(int design, int size, int face) {
        CommonRepository r = TestGraph.repository();
        Bitmap dial = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        switch (design) {
            case 0: r.circleDialPainter.drawFace(TestGraph.app(), dial, face); break;
            case 1: r.faceRenderer.renderFace(TestGraph.app(), dial, face); break;
            case 2: r.minimalDialPainter.drawDial(TestGraph.app(), dial, face); break;
            case 3: r.tickDialPainter.drawFace(TestGraph.app(), dial, face); break;
            case 4: r.gradientDialPainter.drawFace(TestGraph.app(), dial, face); break;
            case 5: r.gradientDialPainter2.drawDial(TestGraph.app(), dial, face); break;
            default: r.classicDialPainter.drawDial(TestGraph.app(), dial, face); break;
        }
        return dial;
    }

    static Bitmap expected(int design) {
        CommonRepository r = TestGraph.repository();
        // The face size comes from computeOddSize of the shorter side and the current settings,
        // and the dial bitmap is that 240 square.
        int face = AppContextHolder.computeOddSize(Math.min(W, H), r.settings);
        Bitmap dial = dial(design, Math.min(W, H), face);
        Bitmap frame = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Background first, then the dial centred at the position computed from the canvas, face
        // and settings.
        canvas.drawColor(r.settings.backgroundColor);
        CircleDialPainter.drawBitmapCentered(canvas, dial,
                AppContextHolder.computeCenterX(canvas, face, r.settings),
                AppContextHolder.computeCenterY(canvas, face, r.settings));
        return frame;
    }

    /**
     * Samples every second pixel of a W by H area, 120 by 200 = 24,000 points, and counts exact
     * colour mismatches. Both bitmaps must be at least W by H.
     */
    static int differing(Bitmap a, Bitmap b) {
        int n = 0;
        for (int y = 0; y < H; y += 2) {
            for (int x = 0; x < W; x += 2) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Counts sampled points that differ from the current background colour, out of the same
     * 24,000.
     */
    static int drawn(Bitmap a) {
        int bg = TestGraph.repository().settings.backgroundColor;
        int n = 0;
        for (int y = 0; y < H; y += 2) {
            for (int x = 0; x < W; x += 2) {
                if (a.getPixel(x, y) != bg) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Looks among services that answer the wallpaper intent for this class. It asserts the bind
     * permission, then returns the name of the first start tag in its wallpaper meta-data XML, or
     * null if the class is not listed.
     */
    static String declaredXmlRoot(Class<?> cls) throws Exception {
        PackageManager pm = TestGraph.app().getPackageManager();
        for (ResolveInfo info : pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)) {
            if (info.serviceInfo.name.equals(cls.getName())) {
                assertEquals(Manifest.permission.BIND_WALLPAPER, info.serviceInfo.permission);
                XmlResourceParser xml = info.serviceInfo.loadXmlMetaData(pm, WallpaperService.SERVICE_META_DATA);
                // Skips the document start and any text before the root element.
                while (xml.next() != XmlResourceParser.START_TAG) { }
                return xml.getName();
            }
        }
        return null;
    }

    @Test
    public void eachEngineDrawsItsDesignAtTheCurrentTime() throws Exception {
        // A failed first frame is forced for every design. The frame must have more than 2000
        // non-background samples and fewer than 300 mismatches against a reference painted just
        // after.
        for (int design = 0; design < 7; design++) {
            assertEquals("wallpaper", declaredXmlRoot(SERVICES[design]));
            Wallpaper w = new Wallpaper(SERVICES[design]);
            w.holder.failFirstFrame = true;
            Bitmap frame = w.frames();
            w.destroy();
            Bitmap expected = expected(design);
            assertTrue("design " + design, drawn(frame) > 2000);
            assertTrue("design " + design, differing(frame, expected) < 300);
        }
    }

    @Test
    public void eachOfTwoEnginesDrawsItsOwnDial() throws Exception {
        for (int design = 0; design < 7; design++) {
            Wallpaper home = new Wallpaper(SERVICES[design]);
            // A second engine on the same service, as the home screen and its preview have. Home
            // draws first, so the preview's frame must still match its own design.
            Wallpaper preview = new Wallpaper(home.controller);
            home.frames();
            Bitmap frame = preview.frames();
            // Only the preview engine is torn down here, because home.destroy() also destroys the
            // shared service.
            preview.engine.onSurfaceDestroyed(preview.holder);
            preview.engine.onDestroy();
            home.destroy();
            assertTrue("design " + design, differing(frame, expected(design)) < 300);
        }
    }

    @Test
    public void settingsEventRedrawsTheDial() throws Exception {
        CommonRepository r = TestGraph.repository();
        // Seconds are off, so between the two frames only the number colour should change.
        r.preferenceManager.setmChkShowSeconds(false);
        for (int design = 0; design < 7; design++) {
            r.preferenceManager.setDialerNumberColor(Color.BLACK);
            r.settings.reload();
            Wallpaper w = new Wallpaper(SERVICES[design]);
            Bitmap before = w.frames();
            r.preferenceManager.setDialerNumberColor(Color.rgb(10, 200, 30));
            r.settings.reload();
            // After the reload, the settings event on the default EventBus must make the engine
            // draw with the new colour, changing more than 20 samples.
            EventBus.getDefault().post(new ClockEvents.SettingChangeEvent());
            Bitmap after = w.frames();
            w.destroy();
            assertTrue("design " + design, differing(before, after) > 20);
        }
    }

    @Test
    public void doubleTapSpeaksTheTimeWhenSet() throws Exception {
        CommonRepository r = TestGraph.repository();
        for (int design = 0; design < 7; design++) {
            Wallpaper w = new Wallpaper(SERVICES[design]);
            Field flags = WallpaperService.Engine.class.getDeclaredField("mWindowFlags");
            flags.setAccessible(true);
            // The engine's window must not carry the not-touchable flag, or no touches would
            // arrive.
            assertEquals(0, flags.getInt(w.engine) & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            r.preferenceManager.setSpeakTimeOn(false);
            r.settings.reload();
            doubleTap(w.engine);
            assertNull(shadowOf(r.speaker.tts).getLastSpokenText());
            r.preferenceManager.setSpeakTimeOn(true);
            r.settings.reload();
            doubleTap(w.engine);
            w.destroy();
            // The expected text is taken from the speaker after the taps, and the shadow is
            // cleared before the next design.
            assertEquals("design " + design, r.speaker.formatTime(), shadowOf(r.speaker.tts).getLastSpokenText());
            shadowOf(r.speaker.tts).clearLastSpokenText();
        }
    }

    /**
     * Two taps 120 ms apart, each with a 50 ms press, sent to the engine's touch callback; idling
     * then runs any posted work.
     */
    static void doubleTap(WallpaperService.Engine engine) {
        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(t + 120, t + 170, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper();
    }
}
