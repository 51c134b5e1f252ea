/*
 * Copies every setting out of AppPreferences into public fields, so readers use plain field reads
 * instead of preference lookups. The constructor fills the fields through reload(), and they keep
 * those values until reload() is called again, so a value just stored through AppPreferences is
 * not seen here until then. Several fields are named differently from the getters they read; the
 * assignments in reload() are the only record of which key feeds which field.
 */
package app.config;

import app.prefs.AppPreferences;

/**
 * The settings as the painters, loops and screens read them: a snapshot of AppPreferences, taken
 * again by reload() after a setting is stored.
 */
public final class AppSettings {
    public final AppPreferences preferences;

    public int font;
    public int sizePercent;
    public float offsetXPercent;
    public float offsetYPercent;
    public int handStyle;
    public int clockStyle;

    public int dialColor;
    public int backgroundColor;
    public int markerColor;
    public int accentColor;
    public int handColor;
    public int labelColor;
    public int timeColor;
    public int dateColor;
    public int reflectionColor;
    public String labelText;

    public boolean showHands;
    public boolean showHandTails;
    public boolean showHandHighlight;
    public boolean showNumerals;
    public boolean showTime;
    public boolean showDate;

    public boolean screenSaverEnabled;
    public int screenSaverMode;
    public boolean hideShimmer;
    public boolean floatingClockEnabled;
    public boolean notificationClockEnabled;
    public boolean startServiceOnBoot;

    public boolean speakTimeOnDoubleTap;
    public boolean speakEnabled;
    public boolean use12Hour;
    public String timeRangeStart;
    public String timeRangeEnd;
    public boolean every5Min;
    public boolean every10Min;
    public boolean every15Min;
    public boolean every20Min;
    public boolean every25Min;
    public boolean every30Min;
    public boolean every45Min;
    public boolean every50Min;
    public boolean onTheHour;

    public AppSettings(AppPreferences preferences) {
        this.preferences = preferences;
        // Because reload() runs here, every field holds a stored value or its default as soon as
        // the object exists.
        reload();
    }

    /**
     * It is final, so the call from the constructor cannot reach an override. Each getter is read
     * once, in no required order, and the getters supply the defaults, so a setting never stored
     * still yields a value.
     */
    public final void reload() {
        AppPreferences p = preferences;
        font = p.getFontPosition();
        sizePercent = p.getWidgetSize();
        offsetXPercent = p.getOffsetX();
        offsetYPercent = p.getOffsetY();
        // The stored key is choice, read here as handStyle.
        handStyle = p.getChoice();
        clockStyle = p.getClockStyle();

        dialColor = p.getDialColor();
        backgroundColor = p.getBackgroundColor();
        // Three colours are renamed on the way in: dialer numbers become markerColor, the second
        // colour accentColor and the minute/hour colour handColor.
        markerColor = p.getDialerNumberColor();
        accentColor = p.getSecondColor();
        handColor = p.getMinuteHourColor();
        labelColor = p.getLabelColor();
        timeColor = p.getDigitalClockColor();
        dateColor = p.getDateColor();
        reflectionColor = p.getReflectionColor();
        labelText = p.getLabelText();

        // showHands takes the stored seconds flag, default true, and showHandHighlight the marker
        // flag, default false.
        showHands = p.ismChkShowSeconds();
        showHandTails = p.ismChkShowTailhand();
        showHandHighlight = p.ismChkShowMarker();
        showNumerals = p.isDialerNumberShow();
        showTime = p.isDigitalClock();
        showDate = p.isDateShow();

        screenSaverEnabled = p.isScreenSaverEnabled();
        screenSaverMode = p.getScreenSaverMode();
        hideShimmer = p.isHideSlideToUnlockLabel();
        floatingClockEnabled = p.isFloatingClockEnabled();
        notificationClockEnabled = p.isNotificationClockEnabled();
        startServiceOnBoot = p.isStartServiceOnBoot();

        speakTimeOnDoubleTap = p.isSpeakTimeOn();
        speakEnabled = p.isSpeakTimePeriodically();
        // True means 12-hour speech; false when never stored.
        use12Hour = p.getTimeFormat();
        timeRangeStart = p.getStartTime();
        timeRangeEnd = p.getEndTime();
        // Each flag reads the key speakTimeInterval plus its minute count; only the 60 key
        // defaults to true, so with nothing stored onTheHour is the only interval flag set.
        every5Min = p.getSpeakTimeInterval(5);
        every10Min = p.getSpeakTimeInterval(10);
        every15Min = p.getSpeakTimeInterval(15);
        every20Min = p.getSpeakTimeInterval(20);
        every25Min = p.getSpeakTimeInterval(25);
        every30Min = p.getSpeakTimeInterval(30);
        every45Min = p.getSpeakTimeInterval(45);
        every50Min = p.getSpeakTimeInterval(50);
        onTheHour = p.getSpeakTimeInterval(60);
    }
}
