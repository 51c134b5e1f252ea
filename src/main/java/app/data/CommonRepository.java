/*
 * Holds one reference to each app-wide object, so screens, widgets and services can take them all
 * from a single injected instance. The constructor only stores its thirteen arguments and creates
 * nothing, so every holder of the repository shares the same preference store, settings snapshot,
 * announcer, font loader, hand painter and dial painters. settings changes only through its own
 * reload(), while preferenceManager writes straight to storage, so code that stores a value
 * through preferenceManager must reload settings before readers of settings see it.
 */
package app.data;

import ads.AdManager;
import app.config.AppSettings;
import app.prefs.AppPreferences;
import app.ui.FontLoader;
import app.ui.TimeAnnouncer;
import app.watchface.CircleDialPainter;
import app.watchface.ClassicDialPainter;
import app.watchface.FaceRenderer;
import app.watchface.GradientDialPainter;
import app.watchface.GradientDialPainter2;
import app.watchface.HandPainter;
import app.watchface.MinimalDialPainter;
import app.watchface.TickDialPainter;

/**
 * The app-wide objects every screen, widget and service shares: ads, stored preferences, the
 * settings snapshot, the time announcer, fonts and the seven dial painters.
 */
public final class CommonRepository {
    public final AdManager adManager;
    /**
     * Typed AppPreferences despite its name; ColorSelectedListener stores picked colours through
     * this field.
     */
    public final AppPreferences preferenceManager;
    public final AppSettings settings;
    /**
     * The time announcer is exposed under the name speaker.
     */
    public final TimeAnnouncer speaker;
    public final FontLoader fontManager;
    public final HandPainter handPainter;
    public final CircleDialPainter circleDialPainter;
    public final FaceRenderer faceRenderer;
    public final MinimalDialPainter minimalDialPainter;
    public final TickDialPainter tickDialPainter;
    public final GradientDialPainter gradientDialPainter;
    public final GradientDialPainter2 gradientDialPainter2;
    public final ClassicDialPainter classicDialPainter;

    public CommonRepository(AdManager adManager, AppPreferences preferences, AppSettings settings,
                            TimeAnnouncer timeAnnouncer, FontLoader fontManager, HandPainter handPainter,
                            CircleDialPainter circleDialPainter, FaceRenderer faceRenderer,
                            MinimalDialPainter minimalDialPainter, TickDialPainter tickDialPainter,
                            GradientDialPainter gradientDialPainter, GradientDialPainter2 gradientDialPainter2,
                            ClassicDialPainter classicDialPainter) {
        this.adManager = adManager;
        this.preferenceManager = preferences;
        this.settings = settings;
        this.speaker = timeAnnouncer;
        this.fontManager = fontManager;
        this.handPainter = handPainter;
        this.circleDialPainter = circleDialPainter;
        this.faceRenderer = faceRenderer;
        this.minimalDialPainter = minimalDialPainter;
        this.tickDialPainter = tickDialPainter;
        this.gradientDialPainter = gradientDialPainter;
        this.gradientDialPainter2 = gradientDialPainter2;
        this.classicDialPainter = classicDialPainter;
    }
}
