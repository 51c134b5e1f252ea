/*
 * Drives MainActivity through the screens a first run shows. The helpers start an activity,
 * advance the main looper while drawing the window, read a preview fragment's bitmap and find the
 * battery prompt by its tag. Each test destroys the activities it starts. Preferences are read and
 * written through TestGraph's shared repository.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.prilavex.roman.clocklivewallpaper.ui.BatteryOptimizeActivity;
import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.analogclock.AnalogClockFiveFragment;
import app.analogclock.AnalogClockFourFragment;
import app.analogclock.AnalogClockOneFragment;
import app.analogclock.AnalogClockSevenFragment;
import app.analogclock.AnalogClockSixFragment;
import app.analogclock.AnalogClockThreeFragment;
import app.analogclock.AnalogClockTwoFragment;
import app.data.CommonRepository;
import app.dialogs.BatteryOptimizationDialogFragment;
import app.text.NumberLocalizer;
import app.ui.base.BindingFragment;
import app.viewbinding.ClockFragmentBinding;
import kotlin.Lazy;
import kotlinx.coroutines.Job;

/** The main screen as a new user meets it: previews, exit dialog, language, battery prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * The prompt is looked up under the fragment's simple class name, so it is found only when the
     * activity adds it with that tag.
     */
    static final String PROMPT = BatteryOptimizationDialogFragment.class.getSimpleName();

    static ActivityController<MainActivity> start(Intent intent) {
        // setup runs create, start and resume, so the activity is resumed when the test gets it.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static void animate(MainActivity activity) {
        // The canvas only serves as a drawing target; drawing the decor view at each step runs the
        // views' draw code while looper time moves on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Ten steps of 100 ms give one second of looper time, and the drawer assertions rely on
        // this for the open and close animations.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    static Bitmap preview(MainActivity activity, int i) {
        // Previews sit in containers with consecutive ids from FIRST_PREVIEW_ID, so i from 0 to 6
        // picks the i-th design.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(MainActivity.FIRST_PREVIEW_ID + i);
        ClockFragmentBinding binding = (ClockFragmentBinding) ((BindingFragment<?>) fragment).binding;
        Drawable drawable = binding.clockImage.getDrawable();
        // This is null until the fragment sets a bitmap drawable, and the polling loop treats null
        // as not drawn yet.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    static void back(MainActivity activity) {
        // Back goes through the OnBackPressedDispatcher, and the looper is idled so that any work
        // it posts runs before results are read.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    static BatteryOptimizationDialogFragment prompt(MainActivity activity) {
        return (BatteryOptimizationDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PROMPT);
    }

    @Test
    public void sevenPreviewsDrawTheirDesignsAndLeavingReleasesThem() throws Exception {
        ActivityController<MainActivity> controller = start(null);
        MainActivity activity = controller.get();
        // This confirms the activity runs under the same application object that TestGraph
        // returns.
        assertSame(TestGraph.app(), activity.getApplication());
        Class<?>[] designs = {AnalogClockOneFragment.class, AnalogClockTwoFragment.class, AnalogClockThreeFragment.class,
                AnalogClockFourFragment.class, AnalogClockFiveFragment.class, AnalogClockSixFragment.class,
                AnalogClockSevenFragment.class};
        Bitmap[] shown = new Bitmap[7];
        Object[] models = new Object[7];
        try {
            // Polls for up to 100 rounds of at least 50 ms each, so about five seconds at most,
            // and stops once all seven previews have a drawn bitmap.
            for (int round = 0, drawn = 0; round < 100 && drawn < 7; round++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                for (int i = 0; i < 7; i++) {
                    Bitmap bitmap = preview(activity, i);
                    if (shown[i] == null && bitmap != null
                            && DrawingCoreTest.drawnPixels(bitmap.copy(Bitmap.Config.ARGB_8888, false)) > 500) {
                        // The first bitmap over the 500-sample threshold is kept as the frame that
                        // this preview was given.
                        shown[i] = bitmap;
                        drawn++;
                    }
                }
            }
            Bitmap[] kept = new Bitmap[7];
            for (int i = 0; i < 7; i++) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(MainActivity.FIRST_PREVIEW_ID + i);
                // Slot i must hold design i in the order of designs.
                assertSame(designs[i], fragment.getClass());
                assertNotNull("preview " + i, shown[i]);
                // kept holds a pixel copy of each frame, so any later change to the shown bitmap
                // shows up in sameAs.
                kept[i] = shown[i].copy(Bitmap.Config.ARGB_8888, false);
                // viewModel is read by reflection as a public Lazy field, and getValue yields the
                // model so that its clockJob can be checked after the activity is gone.
                models[i] = ((Lazy<?>) fragment.getClass().getField("viewModel").get(fragment)).getValue();
            }
            // The second hand moves on; a frame already shown must not be drawn over.
            for (int k = 0; k < 12; k++) {
                // Twelve waits of at least 100 ms each let more than a second pass, enough time
                // for a second hand to move.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            for (int i = 0; i < 7; i++) {
                // sameAs compares size, config and pixels, so any redraw into a frame that was
                // already shown fails here.
                assertTrue("preview " + i, kept[i].sameAs(shown[i]));
            }
        } finally {
            // Destroying in finally means the checks below see each model after the activity is
            // gone.
            controller.pause().stop().destroy();
        }
        // Leaving stops each loop and frees its own bitmaps, never the one the screen was given.
        for (int i = 0; i < 7; i++) {
            // The bitmap handed to the screen must still be usable, so it must not be recycled.
            assertFalse("preview " + i, shown[i].isRecycled());
            // clockJob is private, so it is read with setAccessible; isCompleted is true once the
            // job has ended, whether it finished or was cancelled.
            Field loop = models[i].getClass().getDeclaredField("clockJob");
            loop.setAccessible(true);
            assertTrue("preview " + i, ((Job) loop.get(models[i])).isCompleted());
        }
    }

    @Test
    public void backClosesDrawerThenAsksBeforeExit() {
        ActivityController<MainActivity> controller = start(null);
        MainActivity activity = controller.get();
        try {
            // The battery prompt is showing at start, so it is dismissed first and only the drawer
            // and exit dialog remain in play.
            prompt(activity).dismiss();
            Toolbar toolbar = activity.getBinding().toolbar;
            // Every ImageButton child of the toolbar is clicked, and it is taken to be the button
            // that opens the drawer.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            animate(activity);
            assertTrue(activity.getDrawer().isDrawerOpen(Gravity.START));
            // The latest dialog is noted so the test can show that the first back press closes the
            // drawer without opening a new dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            back(activity);
            animate(activity);
            assertFalse(activity.getDrawer().isDrawerOpen(Gravity.START));
            assertSame(before, ShadowDialog.getLatestDialog());

            // With the drawer closed, back now opens a new exit dialog.
            back(activity);
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(exit != before && exit.isShowing());
            // Cancel dismisses the dialog and leaves the activity running.
            exit.findViewById(R.id.btnCancelClose).performClick();
            assertFalse(exit.isShowing());
            assertFalse(activity.isFinishing());

            back(activity);
            Dialog again = ShadowDialog.getLatestDialog();
            // Confirming exit both dismisses the dialog and finishes the activity.
            again.findViewById(R.id.btnCloseApp).performClick();
            assertFalse(again.isShowing());
            assertTrue(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void exitDialogAsksForAnAdOnlyWhenNotAdFree() {
        ActivityController<MainActivity> controller = start(null);
        MainActivity activity = controller.get();
        try {
            // The count is taken before back, so only the requests built by this test's back
            // presses are compared.
            int requests = AdRequest.getRequestsBuilt();
            back(activity);
            // Without ad-free, one back press that opens the exit dialog builds exactly one ad
            // request.
            assertEquals(requests + 1, AdRequest.getRequestsBuilt());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelClose).performClick();

            // Once ad-free is stored, the dialog must still show, but no further request may be
            // built.
            TestGraph.repository().preferenceManager.setAdFree(true);
            back(activity);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(requests + 1, AdRequest.getRequestsBuilt());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void languageChoiceRestartsTheScreenWithItsDigits() {
        ActivityController<MainActivity> controller = start(null);
        MainActivity activity = controller.get();
        ActivityController<MainActivity> restarted = null;
        try {
            // Before any choice is made, localize leaves the digits as written.
            assertEquals("12", NumberLocalizer.localize("12"));
            activity.getBinding().btnLanguage.performClick();
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = dialog.getListView();
            // Item 1 of the language list is chosen; performItemClick takes the child view, its
            // position and its id.
            list.performItemClick(list.getChildAt(1), 1, 1);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(1, TestGraph.repository().preferenceManager.getLanguageIndex());
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TASK makes the restart replace the task rather than stack on the
            // old screen.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

            // Robolectric records started activities but does not launch them, so the restart
            // intent is started by hand.
            restarted = start(next);
            // Index 1 is expected to give Arabic: the default locale becomes ar, and localize
            // turns 12 into the Arabic-Indic digits one and two.
            assertEquals("ar", Locale.getDefault().getLanguage());
            assertEquals("\u0661\u0662", NumberLocalizer.localize("12"));
        } finally {
            controller.pause().stop().destroy();
            if (restarted != null) {
                restarted.pause().stop().destroy();
            }
        }
    }

    @Test
    public void batteryPromptShowsUntilExemptOrNeverAsk() {
        CommonRepository repository = TestGraph.repository();
        // Marking the package as exempt from battery optimisation means the next start shows no
        // prompt.
        PowerManager power = (PowerManager) TestGraph.app().getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(TestGraph.app().getPackageName(), true);
        ActivityController<MainActivity> exempt = start(null);
        assertNull(prompt(exempt.get()));
        exempt.pause().stop().destroy();

        shadowOf(power).setIgnoringBatteryOptimizations(TestGraph.app().getPackageName(), false);
        // The app is no longer exempt and never-ask is unset, so the prompt shows.
        ActivityController<MainActivity> first = start(null);
        BatteryOptimizationDialogFragment prompt = prompt(first.get());
        assertTrue(prompt.getDialog().isShowing());
        // Never ask stores the disabled flag and closes the prompt.
        prompt.getDialog().findViewById(R.id.btnNeverAsk).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(repository.preferenceManager.isBatteryOptimizationPromptDisabled());
        assertNull(prompt(first.get()));
        first.pause().stop().destroy();

        // A fresh start shows no prompt once the flag is stored, even though the app is still not
        // exempt.
        ActivityController<MainActivity> second = start(null);
        assertNull(prompt(second.get()));
        second.pause().stop().destroy();
    }

    @Test
    public void batteryPromptSureOpensTheSystemSettingsAndTheGuide() {
        ActivityController<MainActivity> controller = start(null);
        MainActivity activity = controller.get();
        try {
            BatteryOptimizationDialogFragment prompt = prompt(activity);
            // Sure starts two activities, the guide first and then the system battery-optimisation
            // settings; getNextStartedActivity returns them oldest first.
            prompt.getDialog().findViewById(R.id.btnSure).performClick();
            ShadowLooper.idleMainLooper();
            Intent guide = shadowOf(activity).getNextStartedActivity();
            assertEquals(BatteryOptimizeActivity.class.getName(), guide.getComponent().getClassName());
            assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS",
                    shadowOf(activity).getNextStartedActivity().getAction());
            assertNull(prompt(activity));
            // Sure closes the prompt without setting the never-ask flag, so the prompt can show on
            // a later start.
            assertFalse(TestGraph.repository().preferenceManager.isBatteryOptimizationPromptDisabled());
            // The guide intent is launched and torn down, which checks that the guide activity can
            // start with it.
            Robolectric.buildActivity(BatteryOptimizeActivity.class, guide).setup().pause().stop().destroy();
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
