/*
 * Checks that the app's speaker says the current time on a double tap, on a direct call, and on a
 * schedule, by reading what the repository speaker's TextToSpeech engine recorded in its
 * Robolectric shadow. Each test sets the wall clock by installing a default time zone whose offset
 * moves the real current time to the wanted hour, and the zone is put back after every test.
 * Spoken text builds up in the shadow within a test, so later asserts see earlier entries. Every
 * preference change is followed by a settings reload before the behaviour is checked.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;
import com.prilavex.roman.clocklivewallpaper.ui.ScreenSaverActivity;

import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.data.CommonRepository;
import app.ui.TimeAnnouncer;
import app.util.compat.AppContextHolder;

/**
 * The time announcer. It reads the wall clock in the default time zone, so each test picks the
 * local time by choosing that zone's offset.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAnnouncerTest {
    /**
     * Captured when the test instance is built, before any test changes the zone; JUnit builds a
     * new instance for each test.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Target is milliseconds since midnight plus 200, so the clock sits just inside the requested
     * second. floorMod gives the offset in 0..day-1. Example: real time 22:00:00 UTC, target
     * 09:41:20.2, difference -12:18:39.8, floorMod gives +11:41:20.2, which is under half a day
     * and so is kept.
     */
    static void localTime(int hour, int minute, int second) {
        long day = 86_400_000L;
        long target = ((hour * 60L + minute) * 60 + second) * 1000 + 200;
        long offset = Math.floorMod(target - System.currentTimeMillis(), day);
        // Offsets past half a day are taken the other way round, so the zone's offset stays within
        // plus or minus twelve hours.
        if (offset > day / 2) {
            offset -= day;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    /**
     * Shadow of the engine that the shared speaker owns; its spoken list is read by every test.
     */
    private static ShadowTextToSpeech tts() {
        return shadowOf(TestGraph.repository().speaker.tts);
    }

    /**
     * One tap: down at t and up 50 ms later at the same point, dispatched straight to the view.
     */
    private static void tap(View v, long t) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * Two taps 150 ms apart. Idling the main looper runs any posted gesture and speech work before
     * the asserts.
     */
    private static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        tap(v, t);
        tap(v, t + 150);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void doubleTapOnScreenSaverOrMainScreenSpeaksCurrentTimeOnce() {
        CommonRepository r = TestGraph.repository();
        ActivityController<ScreenSaverActivity> c = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
        try {
            localTime(9, 41, 20);
            doubleTap(c.get().binding.clRootLayout);
            // Speaking is not switched on yet, so the double tap must say nothing.
            assertNull(tts().getLastSpokenText());
            r.preferenceManager.setSpeakTimeOn(true);
            r.settings.reload();
            doubleTap(c.get().binding.clRootLayout);
            // 24-hour text with a leading zero, spoken once for the double tap.
            assertEquals(List.of("09:41"), tts().getSpokenTextList());
        } finally {
            c.pause().stop().destroy();
        }
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // The zone is still set, so the main screen says the same minute and the list grows to
            // two entries.
            doubleTap(m.get().getWindow().getDecorView());
            assertEquals(List.of("09:41", "09:41"), tts().getSpokenTextList());
        } finally {
            m.pause().stop().destroy();
        }
    }

    @Test
    public void speaksTwelveOrTwentyFourHourTime() {
        CommonRepository r = TestGraph.repository();
        localTime(14, 5, 20);
        TimeAnnouncer.speakCurrentTime(r.speaker);
        // Before the format preference is set, the time is spoken in 24-hour form.
        assertEquals("14:05", tts().getLastSpokenText());
        r.preferenceManager.setTimeFormat(true);
        r.settings.reload();
        TimeAnnouncer.speakCurrentTime(r.speaker);
        // With setTimeFormat(true) the same 14:05 is spoken in 12-hour form with PM.
        assertEquals("02:05 PM", tts().getLastSpokenText());
    }

    @Test
    public void speaksInChosenLanguageOrEnglish() {
        Locale saved = Locale.getDefault();
        TextToSpeech engine = TestGraph.repository().speaker.tts;
        try {
            Locale.setDefault(AppContextHolder.getLocaleForIndex(4));
            // The init callback is called by hand so that language selection runs again after each
            // change to availability or to the default locale.
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            // No language is available for the default locale here, so the engine falls back to
            // English.
            assertEquals(Locale.ENGLISH, shadowOf(engine).getCurrentLanguage());
            ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            // Once hi-IN is available, the engine takes the language alone.
            assertEquals(new Locale("hi"), shadowOf(engine).getCurrentLanguage());
            Locale.setDefault(new Locale("hi", "IN"));
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            // With hi-IN itself as the default locale, the engine takes the full locale.
            assertEquals(new Locale("hi", "IN"), shadowOf(engine).getCurrentLanguage());
        } finally {
            Locale.setDefault(saved);
        }
    }

    /**
     * Clears the last text first, so null means nothing was spoken at that minute. Seconds are 0.
     */
    private static String spokenAt(int hour, int minute) {
        tts().clearLastSpokenText();
        localTime(hour, minute, 0);
        TestGraph.repository().speaker.speakIfDue();
        return tts().getLastSpokenText();
    }

    /**
     * Window 10:15 to 11:20 with a 15-minute interval. The first check expects silence while
     * periodic speaking is off. After that, 10:30, 10:15 and 11:15 are spoken; 10:31 is not on the
     * interval; 10:00 is before the window; 11:30 and 12:00 are after its end.
     */
    @Test
    public void speakIfDueSpeaksOnlyAtDueMinuteInsideWindow() {
        CommonRepository r = TestGraph.repository();
        r.preferenceManager.setStartTime("10:15");
        r.preferenceManager.setEndTime("11:20");
        r.preferenceManager.setSpeakTimeInterval15(true);
        r.settings.reload();
        assertNull(spokenAt(10, 30));
        r.preferenceManager.setSpeakTimePeriodically(true);
        r.settings.reload();
        assertEquals("10:30", spokenAt(10, 30));
        assertNull(spokenAt(10, 31));
        assertEquals("10:15", spokenAt(10, 15));
        assertNull(spokenAt(10, 0));
        assertEquals("11:15", spokenAt(11, 15));
        assertNull(spokenAt(11, 30));
        assertNull(spokenAt(12, 0));
    }
}
