/*
 * Tests open WidgetConfigOneActivity for widget 7 before each test and tap its settings button to
 * show ClockSettingsFragment. They then drive the sheet's controls, the dialogs those controls
 * open, and the ChangePositionActivity it launches. Each test checks up to three places: the
 * stored preference, the shared settings object in CommonRepository, and what the UI shows when
 * reopened or redrawn. Every started controller is kept in a list so the @After method destroys
 * them all. Helpers render a reference dial, compare bitmaps, send raw touch events and walk view
 * trees to reach the colour picker and its swatches.
 */
package com.prilavex.roman.clocklivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.prilavex.roman.clocklivewallpaper.ui.ChangePositionActivity;
import com.prilavex.roman.clocklivewallpaper.ui.widgetconfig.WidgetConfigOneActivity;
import com.prilavex.roman.clocklivewallpaper.widget.CircleAlarmTimerView;
import com.prilavex.roman.clocklivewallpaper.widget.CircularTextView;
import com.prilavex.roman.clocklivewallpaper.widget.ViewClock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.data.CommonRepository;
import app.dialogs.ClockSettingsFragment;
import app.events.ClockEvents;

/** The settings sheet, opened from a widget settings screen, and the "align and size" screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsSheetTest {
    /**
     * Holds each controller a test starts, the config screen first, so closeScreens can destroy
     * all of them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private CommonRepository repository;
    private WidgetConfigOneActivity config;

    @Before
    public void openWidgetSettingsScreen() {
        repository = TestGraph.repository();
        // The appWidgetId extra gives the config screen widget id 7 to work on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetConfigOneActivity.class).putExtra("appWidgetId", 7);
        ActivityController<WidgetConfigOneActivity> controller = Robolectric.buildActivity(WidgetConfigOneActivity.class, intent).setup();
        started.add(controller);
        config = controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    private View openSheet() {
        config.findViewById(R.id.btnSettings).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is read from the activity's configDialog field after the click, and its dialog
        // must already be showing.
        ClockSettingsFragment sheet = config.configDialog;
        assertTrue(sheet.getDialog().isShowing());
        return sheet.requireView();
    }

    private static Dialog latestDialog() {
        ShadowLooper.idleMainLooper();
        // Returns whichever dialog was shown last, so it must be called right after the click that
        // opens the wanted dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Draws the circle dial at 300 by 300 with the current settings; drawn before and after a
     * change so differ can show the setting reached the painter.
     */
    private Bitmap face() {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        repository.circleDialPainter.drawFace(RuntimeEnvironment.getApplication(), bitmap, 300);
        return bitmap;
    }

    /**
     * Checks every second pixel in each direction and returns at the first mismatch; b is read at
     * a's coordinates, so it must be at least as large as a.
     */
    private static boolean differ(Bitmap a, Bitmap b) {
        for (int y = 0; y < a.getHeight(); y += 2) {
            for (int x = 0; x < a.getWidth(); x += 2) {
                if (a.getPixel(x, y) != b.getPixel(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down, move and up all use the current uptime for both times; the event is recycled after
        // dispatch to return it to the MotionEvent pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Public class and public subscriber so EventBus can invoke it; count rises once per
     * SettingChangeEvent posted while it is registered.
     */
    public static final class SettingEvents {
        int count;

        @Subscribe
        public void onSettingChanged(ClockEvents.SettingChangeEvent event) {
            count++;
        }
    }

    @Test
    public void eachKindOfControlIsStoredRedrawnAndShownOnReopen() {
        View sheet = openSheet();
        Bitmap before = face();
        SettingEvents events = new SettingEvents();
        EventBus.getDefault().register(events);
        try {
            ((CheckBox) sheet.findViewById(R.id.ckbDialerNumberShow)).performClick();
            ((RadioButton) sheet.findViewById(R.id.rbFontThree)).performClick();
            ((RadioButton) sheet.findViewById(R.id.rb12hr)).performClick();
            ((SeekBar) sheet.findViewById(R.id.sbSize)).setProgress(30);
            ((EditText) sheet.findViewById(R.id.edtLabel)).setText("Kitchen ");
        } finally {
            // Unregistering in finally keeps the counter off the default bus even if a click
            // throws.
            EventBus.getDefault().unregister(events);
        }

        // At least one event per changed control; more are allowed, since one change may post
        // several.
        assertTrue(events.count >= 5);
        assertFalse(repository.settings.showNumerals);
        // rbFontThree is stored as font 2.
        assertEquals(2, repository.settings.font);
        assertTrue(repository.settings.use12Hour);
        // Bar progress 30 is stored as 80 percent, which here is the bar position plus 50.
        assertEquals(80, repository.settings.sizePercent);
        // The trailing space in "Kitchen " is gone from the stored label.
        assertEquals("Kitchen", repository.settings.labelText);
        // The dial drawn after the changes must differ from the one drawn before them.
        assertTrue(differ(before, face()));

        View reopened = openSheet();
        assertFalse(((CheckBox) reopened.findViewById(R.id.ckbDialerNumberShow)).isChecked());
        assertTrue(((RadioButton) reopened.findViewById(R.id.rbFontThree)).isChecked());
        assertTrue(((RadioButton) reopened.findViewById(R.id.rb12hr)).isChecked());
        // The reopened bar shows 30 again for the stored 80 percent.
        assertEquals(30, ((SeekBar) reopened.findViewById(R.id.sbSize)).getProgress());
        assertEquals("Kitchen", ((EditText) reopened.findViewById(R.id.edtLabel)).getText().toString());
    }

    @Test
    public void storedSettingReachesThePreviewSnapshotBeforeAnyReload() {
        // Picks whichever of green and yellow is not the current colour, so the check cannot pass
        // by the value already being there.
        int colour = repository.settings.markerColor == Color.GREEN ? Color.YELLOW : Color.GREEN;
        repository.preferenceManager.setDialerNumberColor(colour);
        // No reload is called between the setter and this read.
        assertEquals(colour, repository.settings.markerColor);
    }

    @Test
    public void periodicSpeakTimeBoxStoresThePeriodicFlag() {
        View sheet = openSheet();
        ((CheckBox) sheet.findViewById(R.id.ckbSpeakTimePeriodically)).performClick();

        assertTrue(repository.preferenceManager.isSpeakTimePeriodically());
        // Only the periodic flag is set and the plain speak flag stays off, yet the settings
        // object reports speaking as enabled.
        assertFalse(repository.preferenceManager.isSpeakTimeOn());
        assertTrue(repository.settings.speakEnabled);
        assertTrue(((CheckBox) openSheet().findViewById(R.id.ckbSpeakTimePeriodically)).isChecked());
    }

    @Test
    public void resetYesRestoresDefaultsButKeepsClockStyle() {
        // Style 4 is stored before the sheet opens, so the reset can be shown to keep it.
        repository.preferenceManager.setClockStyle(4);
        View sheet = openSheet();
        CheckBox showSecond = sheet.findViewById(R.id.ckbShowSecond);
        showSecond.performClick();
        ((EditText) sheet.findViewById(R.id.edtLabel)).setText("Hall");
        // Clicking the show-second box turned showHands off, so the reset below has something to
        // restore.
        assertFalse(repository.settings.showHands);

        sheet.findViewById(R.id.btnResetDefault).performClick();
        Dialog confirm = latestDialog();
        confirm.findViewById(R.id.btnResetYes).performClick();
        ShadowLooper.idleMainLooper();

        // Yes must close the confirmation, restore showHands and an empty label, keep style 4,
        // re-check the box on the open sheet and show the restore toast.
        assertFalse(confirm.isShowing());
        assertTrue(repository.settings.showHands);
        assertEquals("", repository.settings.labelText);
        assertEquals(4, repository.preferenceManager.getClockStyle());
        assertTrue(showSecond.isChecked());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_restore_settings), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draggedTimeWindowIsStoredOnSave() {
        openSheet().findViewById(R.id.btnSpeakTimeBetween).performClick();
        Dialog window = latestDialog();
        CircleAlarmTimerView timer = window.findViewById(R.id.timeSelectionView);
        // Confirms the dialog has been laid out before any touch is sent.
        assertTrue(timer.getWidth() > 0);
        // Drags the start thumb from minute 0 to 8 * 60 = 480, which is 08:00; thumbX and thumbY
        // give the on-screen point for a minute of the day.
        touch(timer, MotionEvent.ACTION_DOWN, timer.thumbX(0), timer.thumbY(0));
        touch(timer, MotionEvent.ACTION_MOVE, timer.thumbX(8 * 60), timer.thumbY(8 * 60));
        touch(timer, MotionEvent.ACTION_UP, timer.thumbX(8 * 60), timer.thumbY(8 * 60));
        // The end thumb is grabbed at its current minute, endMinutes, and moved to 20 * 60 = 1200,
        // which is 20:00.
        touch(timer, MotionEvent.ACTION_DOWN, timer.thumbX(timer.endMinutes), timer.thumbY(timer.endMinutes));
        touch(timer, MotionEvent.ACTION_MOVE, timer.thumbX(20 * 60), timer.thumbY(20 * 60));
        touch(timer, MotionEvent.ACTION_UP, timer.thumbX(20 * 60), timer.thumbY(20 * 60));
        // The labels already show the new times before Save is pressed.
        assertEquals("08:00", ((TextView) window.findViewById(R.id.tvStartTime)).getText().toString());
        assertEquals("20:00", ((TextView) window.findViewById(R.id.tvEndTime)).getText().toString());

        window.findViewById(R.id.btnSave).performClick();

        assertFalse(window.isShowing());
        // Save closes the window and stores both times as "HH:mm" text, in the preferences and in
        // the settings object.
        assertEquals("08:00", repository.preferenceManager.getStartTime());
        assertEquals("20:00", repository.preferenceManager.getEndTime());
        assertEquals("08:00", repository.settings.timeRangeStart);
        assertEquals("20:00", repository.settings.timeRangeEnd);
    }

    @Test
    public void handStyleItemIsStoredAndPreselected() {
        View sheet = openSheet();
        sheet.findViewById(R.id.btnClockHandStyle).performClick();
        AlertDialog list = (AlertDialog) latestDialog();
        // With no choice made yet, the first item is preselected.
        assertEquals(0, list.getListView().getCheckedItemPosition());
        // Clicks position 3 with id 3 and no item view, the fourth entry, and then confirms it
        // with the positive button.
        list.getListView().performItemClick(null, 3, 3);
        list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(3, repository.preferenceManager.getChoice());
        assertEquals(3, repository.settings.handStyle);
        sheet.findViewById(R.id.btnClockHandStyle).performClick();
        // The reopened list preselects the stored item.
        assertEquals(3, ((AlertDialog) latestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void pickedColourIsStoredAndShownOnItsSwatch() {
        View sheet = openSheet();
        sheet.findViewById(R.id.btnSecondColor).performClick();
        AlertDialog picker = (AlertDialog) latestDialog();
        // The picker is found by walking the dialog's decor view, since the dialog gives no direct
        // handle to it.
        ColorPickerView wheel = findPicker(picker.getWindow().getDecorView());
        // The picker opens at the current accent colour.
        assertEquals(repository.settings.accentColor, wheel.getSelectedColor());
        clickSwatch(wheel, Color.BLUE);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Color.BLUE, repository.preferenceManager.getSecondColor());
        assertEquals(Color.BLUE, repository.settings.accentColor);
        // The swatch on the sheet reflects the new colour through its solidColor field.
        assertEquals(Color.BLUE, ((CircularTextView) sheet.findViewById(R.id.tvSecondColor)).solidColor);
    }

    /**
     * Depth-first search: checks the node itself, then its children in order, and returns the
     * first picker found, or null.
     */
    private static ColorPickerView findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Treats the view as rows of swatch views, each with a ColorDrawable background, and clicks
     * the first swatch whose colour is exactly equal; if none matches, the test fails.
     */
    private static void clickSwatch(ViewGroup rows, int color) {
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                View swatch = row.getChildAt(i);
                if (((ColorDrawable) swatch.getBackground()).getColor() == color) {
                    swatch.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no swatch");
    }

    @Test
    public void alignAndSizeDragStoresOffsetsAndMovesTheClock() {
        openSheet().findViewById(R.id.btnClockAlignAndSize).performClick();
        ShadowLooper.idleMainLooper();
        // The button asks for ChangePositionActivity to start; Robolectric only records the
        // intent, so the test starts it with its own controller.
        Intent next = shadowOf(config).getNextStartedActivity();
        assertEquals(ChangePositionActivity.class.getName(), next.getComponent().getClassName());
        // Leaving for the align screen removes the sheet from the config screen.
        assertFalse(config.configDialog.isAdded());
        ActivityController<ChangePositionActivity> controller = Robolectric.buildActivity(ChangePositionActivity.class, next).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper();
        ViewClock clock = controller.get().binding.clockView;
        // A zero height would make the touch points and render below meaningless.
        assertNotEquals(0, clock.getHeight());
        Bitmap before = render(clock);

        // Dragging from the centre to the top-right corner moves the clock right and up, so x must
        // come out positive and y negative, both within 100 percent.
        touch(clock, MotionEvent.ACTION_DOWN, clock.getWidth() / 2f, clock.getHeight() / 2f);
        touch(clock, MotionEvent.ACTION_MOVE, clock.getWidth() - 1, 0);

        assertTrue(repository.preferenceManager.getOffsetX() > 0 && repository.preferenceManager.getOffsetX() <= 100);
        assertTrue(repository.preferenceManager.getOffsetY() < 0 && repository.preferenceManager.getOffsetY() >= -100);
        // The settings object must hold exactly the stored offsets, with a tolerance of 0.
        assertEquals(repository.preferenceManager.getOffsetX(), repository.settings.offsetXPercent, 0f);
        assertEquals(repository.preferenceManager.getOffsetY(), repository.settings.offsetYPercent, 0f);
        assertTrue(differ(before, render(clock)));
    }

    /**
     * Draws the view into a bitmap of its current size, so the view must already have a non-zero
     * width and height.
     */
    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
