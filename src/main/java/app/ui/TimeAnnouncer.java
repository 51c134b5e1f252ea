/*
 * Speaks the current time aloud through a TextToSpeech engine that it creates and owns. The engine
 * starts asynchronously, and its init listener sets the language and then calls speakIfDue.
 * speakIfDue checks the settings' time window and minute intervals; when due, it formats the clock
 * per the 12- or 24-hour setting and hands the text to speak. speakCurrentTime skips the checks
 * and speaks right away.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import parsing.TimeStringSplitter;
import app.config.AppSettings;
import kotlin.jvm.internal.Intrinsics;
import speech.TtsCompat;

public final class TimeAnnouncer {
    public final AppSettings settings;
    /**
     * Read by the init listener and by language selection; every use checks it for null before
     * calling the engine.
     */
    public TextToSpeech tts;

    public TimeAnnouncer(Context context, AppSettings appSettings) {
        this.settings = appSettings;
        this.tts = new TextToSpeech(context, new TtsInitListener(this));
    }

    public static void speakCurrentTime(TimeAnnouncer timeAnnouncer) {
        timeAnnouncer.speak(timeAnnouncer.formatTime());
    }

    public final String formatTime() {
        String format;
        if (this.settings.use12Hour) {
            // For 14:05 this gives 02:05 followed by the locale's AM/PM marker; the 24-hour branch
            // gives 14:05.
            format = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Calendar.getInstance().getTime());
            Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\n      …endar.getInstance().time)");
        } else {
            format = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(Calendar.getInstance().getTime());
            Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\n      …Instance().time\n        )");
        }
        return format;
    }

    // Speaks the time when inside the configured range and at one of the enabled minute intervals
    public final void speakIfDue() {
        try {
            TextToSpeech textToSpeech = this.tts;
            if (textToSpeech != null) {
                boolean inRange = false;
                // Nothing is sent while the engine is still speaking.
                if (!textToSpeech.isSpeaking()) {
                    if (settings.speakEnabled) {
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);
                        String rangeStart = settings.timeRangeStart;
                        String rangeEnd = settings.timeRangeEnd;

                        // Element 0 of each split range string is read as its hour and element 1
                        // as its minute. A value that fails to parse throws and is swallowed by
                        // the catch, so nothing is spoken.
                        int startHour = Integer.parseInt(new TimeStringSplitter().split(rangeStart).get(0));
                        int startMinute = Integer.parseInt(new TimeStringSplitter().split(rangeStart).get(1));
                        int endHour = Integer.parseInt(new TimeStringSplitter().split(rangeEnd).get(0));
                        int endMinute = Integer.parseInt(new TimeStringSplitter().split(rangeEnd).get(1));
                        // Start and end are compared within a single day. For 08:30 to 22:15,
                        // 09:10 matches because its hour is past the start and before the end,
                        // while 22:20 does not. A start later than the end matches no time.
                        if ((hour > startHour || (hour >= startHour && minute >= startMinute)) && (hour < endHour || (hour <= endHour && minute <= endMinute))) {
                            inRange = true;
                        }
                        if (inRange) {
                            // Only seconds 0 and 1 of a minute qualify, so a call outside them
                            // says nothing. At most one branch speaks per call: minute 30 with
                            // both the 5- and 30-minute options on speaks once.
                            if (second <= 1 && minute % 5 == 0 && settings.every5Min) {
                                speak(formatTime());
                            } else if (second <= 1 && minute % 10 == 0 && settings.every10Min) {
                                speak(formatTime());
                            } else if (second <= 1 && minute % 15 == 0 && settings.every15Min) {
                                speak(formatTime());
                            } else if (second <= 1 && minute % 20 == 0 && settings.every20Min) {
                                speak(formatTime());
                            } else if (second <= 1 && minute % 25 == 0 && settings.every25Min) {
                                speak(formatTime());
                            } else if (second <= 1 && minute % 30 == 0 && settings.every30Min) {
                                speak(formatTime());
                            } else if (second <= 1 && minute % 45 == 0 && settings.every45Min) {
                                speak(formatTime());
                            } else if (second <= 1 && minute % 50 == 0 && settings.every50Min) {
                                speak(formatTime());
                            } else if (second <= 1 && minute == 0 && settings.onTheHour) {
                                speak(formatTime());
                            }
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * On API 21 and above the text goes through TtsCompat; older engines use the legacy speak with
     * QUEUE_FLUSH, which drops anything still queued. A null engine means nothing is said.
     */
    public final void speak(String text) {
        Intrinsics.checkNotNullParameter(text, "timeIs");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TextToSpeech textToSpeech = this.tts;
            if (textToSpeech != null) {
                TtsCompat.speak(textToSpeech, text);
                return;
            }
            return;
        }
        TextToSpeech textToSpeech2 = this.tts;
        if (textToSpeech2 != null) {
            textToSpeech2.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
