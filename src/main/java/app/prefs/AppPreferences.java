/*
 * Wraps one SharedPreferences store with a typed getter and setter per setting, grouped as dial
 * and hands, screen saver and service, spoken time, and app. Each setter opens its own editor and
 * commits with apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a getter called right after a setter returns the new value. Defaults live only in
 * the getters and are never written, so a key stays absent until its setter runs. Several getters
 * have no setter here and return their default unless another writer of the same store sets the
 * key.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's stored settings. Each one is kept in the SharedPreferences under a key named after
 * its setter; the getters hold the defaults.
 */
public class AppPreferences {
    /**
     * Public, so code outside this class can read or write the same keys directly, bypassing the
     * defaults held in the getters.
     */
    public final SharedPreferences preferences;

    public AppPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Each helper makes a separate edit, so two setters called in a row are two apply() calls
     * rather than one atomic change.
     */
    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Removes every key in the store, not only those this class names, so afterwards every getter
     * returns its default, including the battery prompt flag.
     */
    public final void clear() {
        preferences.edit().clear().apply();
    }

    // Dial and hands

    public final int getFontPosition() {
        return preferences.getInt("fontPosition", 0);
    }

    public final void setFontPosition(int fontPosition) {
        putInt("fontPosition", fontPosition);
    }

    public final int getWidgetSize() {
        // A percentage, 100 when unset; nothing here checks the range, so any int is stored and
        // returned as given.
        return preferences.getInt("widgetSize", 100);
    }

    public final void setWidgetSize(int widgetSize) {
        putInt("widgetSize", widgetSize);
    }

    public final float getOffsetX() {
        // Both offsets default to 0 and are stored as floats with no bounds applied.
        return preferences.getFloat("offsetX", 0f);
    }

    public final void setOffsetX(float offsetX) {
        putFloat("offsetX", offsetX);
    }

    public final float getOffsetY() {
        return preferences.getFloat("offsetY", 0f);
    }

    public final void setOffsetY(float offsetY) {
        putFloat("offsetY", offsetY);
    }

    public final int getChoice() {
        return preferences.getInt("choice", 0);
    }

    public final void setChoice(int choice) {
        putInt("choice", choice);
    }

    public final int getClockStyle() {
        return preferences.getInt("clockStyle", 0);
    }

    public final void setClockStyle(int clockStyle) {
        putInt("clockStyle", clockStyle);
    }

    /**
     * Dial colour has no setter in this class, so it returns Color.WHITE unless the key is written
     * elsewhere.
     */
    public final int getDialColor() {
        return preferences.getInt("dialColor", Color.WHITE);
    }

    public final int getBackgroundColor() {
        // Colours are ARGB ints, as the picker passes them and as the Color constants used for the
        // defaults are.
        return preferences.getInt("backgroundColor", Color.BLACK);
    }

    public final void setBackgroundColor(int color) {
        putInt("backgroundColor", color);
    }

    public final int getDialerNumberColor() {
        return preferences.getInt("dialerNumberColor", Color.BLACK);
    }

    public final void setDialerNumberColor(int color) {
        putInt("dialerNumberColor", color);
    }

    public final int getSecondColor() {
        return preferences.getInt("secondColor", Color.RED);
    }

    public final void setSecondColor(int color) {
        putInt("secondColor", color);
    }

    public final int getMinuteHourColor() {
        return preferences.getInt("minuteHourColor", Color.BLACK);
    }

    public final void setMinuteHourColor(int color) {
        putInt("minuteHourColor", color);
    }

    public final int getLabelColor() {
        return preferences.getInt("labelColor", Color.DKGRAY);
    }

    public final void setLabelColor(int color) {
        putInt("labelColor", color);
    }

    public final int getDigitalClockColor() {
        return preferences.getInt("digitalClockColor", Color.DKGRAY);
    }

    public final void setDigitalClockColor(int color) {
        putInt("digitalClockColor", color);
    }

    public final int getDateColor() {
        return preferences.getInt("dateColor", Color.DKGRAY);
    }

    public final void setDateColor(int color) {
        putInt("dateColor", color);
    }

    public final int getReflectionColor() {
        return preferences.getInt("reflectionColor", Color.WHITE);
    }

    public final String getLabelText() {
        return preferences.getString("labelText", "");
    }

    /**
     * SharedPreferences treats a null value from putString as a removal, so passing null here
     * makes getLabelText return its default again.
     */
    public final void setLabelText(String labelText) {
        putString("labelText", labelText);
    }

    /**
     * The key strings are the stored identity of each setting; renaming one, such as this
     * m-prefixed key, leaves values saved under the old key unread.
     */
    public final boolean ismChkShowSeconds() {
        return preferences.getBoolean("mChkShowSeconds", true);
    }

    public final void setmChkShowSeconds(boolean show) {
        putBoolean("mChkShowSeconds", show);
    }

    public final boolean ismChkShowTailhand() {
        return preferences.getBoolean("mChkShowTailhand", true);
    }

    public final void setmChkShowTailhand(boolean show) {
        putBoolean("mChkShowTailhand", show);
    }

    public final boolean ismChkShowMarker() {
        return preferences.getBoolean("mChkShowMarker", false);
    }

    public final void setmChkShowMarker(boolean show) {
        putBoolean("mChkShowMarker", show);
    }

    public final boolean isDialerNumberShow() {
        return preferences.getBoolean("dialerNumberShow", true);
    }

    public final void setDialerNumberShow(boolean show) {
        putBoolean("dialerNumberShow", show);
    }

    public final boolean isDigitalClock() {
        return preferences.getBoolean("digitalClock", true);
    }

    public final void setDigitalClock(boolean show) {
        putBoolean("digitalClock", show);
    }

    public final boolean isDateShow() {
        return preferences.getBoolean("isDateShow", true);
    }

    public final void setIsDateShow(boolean show) {
        putBoolean("isDateShow", show);
    }

    // Screen saver and service

    public final boolean isScreenSaverEnabled() {
        // Enabled by default with no setter here, so it stays true unless the key is written
        // elsewhere.
        return preferences.getBoolean("screenSaverEnabled", true);
    }

    /** 1 opens the screen saver when the screen turns off, 2 when it turns on. */
    public final int getScreenSaverMode() {
        // Any other stored int is returned unchanged; nothing here limits the value to 1 or 2.
        return preferences.getInt("screenSaverMode", 1);
    }

    public final void setScreenSaverMode(int mode) {
        putInt("screenSaverMode", mode);
    }

    public final boolean isHideSlideToUnlockLabel() {
        return preferences.getBoolean("hideSlideToUnlockLabel", false);
    }

    public final void setHideSlideToUnlockLabel(boolean hide) {
        putBoolean("hideSlideToUnlockLabel", hide);
    }

    public final boolean isFloatingClockEnabled() {
        return preferences.getBoolean("floatingClockEnabled", false);
    }

    public final boolean isNotificationClockEnabled() {
        return preferences.getBoolean("notificationClockEnabled", false);
    }

    public final boolean isStartServiceOnBoot() {
        return preferences.getBoolean("startServiceOnBoot", false);
    }

    public final boolean getEnableDigiLedClock() {
        return preferences.getBoolean("enableDigiLedClock", false);
    }

    public final void setEnableDigiLedClock(boolean enable) {
        putBoolean("enableDigiLedClock", enable);
    }

    // Speaking the time

    public final boolean isSpeakTimeOn() {
        return preferences.getBoolean("speakTimeOn", false);
    }

    public final void setSpeakTimeOn(boolean on) {
        putBoolean("speakTimeOn", on);
    }

    public final boolean isSpeakTimePeriodically() {
        return preferences.getBoolean("speakTimePeriodically", false);
    }

    public final void setSpeakTimePeriodically(boolean on) {
        putBoolean("speakTimePeriodically", on);
    }

    /** True for 12-hour speech. */
    public final boolean getTimeFormat() {
        return preferences.getBoolean("timeFormat", false);
    }

    public final void setTimeFormat(boolean twelveHour) {
        putBoolean("timeFormat", twelveHour);
    }

    /** "HH:mm", 24-hour. */
    public final String getStartTime() {
        // Stored as text with no format check, so a malformed string is kept and returned as
        // given; the defaults 00:00 and 23:59 span the whole day.
        return preferences.getString("startTime", "00:00");
    }

    public final void setStartTime(String time) {
        putString("startTime", time);
    }

    public final String getEndTime() {
        return preferences.getString("endTime", "23:59");
    }

    public final void setEndTime(String time) {
        putString("endTime", time);
    }

    /** minutes is 5, 10, 15, 20, 25, 30, 45, 50 or 60 (on the hour). */
    public final boolean getSpeakTimeInterval(int minutes) {
        // The key is the prefix plus the minute count, so 15 gives speakTimeInterval15, the same
        // literal that setSpeakTimeInterval15 writes. Only 60 defaults to true. A minutes value
        // outside the listed nine still builds a key and returns false unless that key was stored.
        return preferences.getBoolean("speakTimeInterval" + minutes, minutes == 60);
    }

    /**
     * Each setter hard-codes the key that getSpeakTimeInterval builds for its number, so the
     * literal and the number must stay in step.
     */
    public final void setSpeakTimeInterval5(boolean on) {
        putBoolean("speakTimeInterval5", on);
    }

    public final void setSpeakTimeInterval10(boolean on) {
        putBoolean("speakTimeInterval10", on);
    }

    public final void setSpeakTimeInterval15(boolean on) {
        putBoolean("speakTimeInterval15", on);
    }

    public final void setSpeakTimeInterval20(boolean on) {
        putBoolean("speakTimeInterval20", on);
    }

    public final void setSpeakTimeInterval25(boolean on) {
        putBoolean("speakTimeInterval25", on);
    }

    public final void setSpeakTimeInterval30(boolean on) {
        putBoolean("speakTimeInterval30", on);
    }

    public final void setSpeakTimeInterval45(boolean on) {
        putBoolean("speakTimeInterval45", on);
    }

    public final void setSpeakTimeInterval50(boolean on) {
        putBoolean("speakTimeInterval50", on);
    }

    public final void setSpeakTimeInterval60(boolean on) {
        putBoolean("speakTimeInterval60", on);
    }

    // App

    /** 0 English, 1 Arabic, 2 Bengali, 3 Gujarati, 4 Hindi, 5 Punjabi. */
    public final int getLanguageIndex() {
        // An index outside 0 to 5 is returned as stored; nothing here maps or clamps it.
        return preferences.getInt("languageIndex", 0);
    }

    public final void setLanguageIndex(int languageIndex) {
        putInt("languageIndex", languageIndex);
    }

    /** The "pro" flag: ad slots stay empty when it is set. */
    public final boolean isAdFree() {
        return preferences.getBoolean("adFree", false);
    }

    public final void setAdFree(boolean adFree) {
        putBoolean("adFree", adFree);
    }

    public final boolean isBatteryOptimizationPromptDisabled() {
        return preferences.getBoolean("batteryOptimizationPromptDisabled", false);
    }

    /**
     * Only sets the flag; the one way back to false in this class is clear(), which also resets
     * every other setting.
     */
    public final void disableBatteryOptimizationPrompt() {
        putBoolean("batteryOptimizationPromptDisabled", true);
    }
}
