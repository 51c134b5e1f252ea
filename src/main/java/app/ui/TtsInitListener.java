package app.ui;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sets the speech language once the engine is ready, then checks straight away whether an
 * announcement is due.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TimeAnnouncer owner;

    public TtsInitListener(TimeAnnouncer owner) {
        this.owner = owner;
    }

    @Override
    public final void onInit(int status) {
        TimeAnnouncer announcer = owner;
        Intrinsics.checkNotNullParameter(announcer, "this$0");
        // -1 means initialization failed
        if (status != TextToSpeech.ERROR) {
            TextToSpeech textToSpeech = announcer.tts;
            // The device default locale is used when the engine supports it (its language, or
            // also its country and variant), and English otherwise.
            if (textToSpeech != null && textToSpeech.isLanguageAvailable(Locale.getDefault()) >= TextToSpeech.LANG_AVAILABLE) {
                TextToSpeech textToSpeech2 = announcer.tts;
                if (textToSpeech2 != null) {
                    textToSpeech2.setLanguage(Locale.getDefault());
                }
            } else {
                TextToSpeech textToSpeech3 = announcer.tts;
                if (textToSpeech3 != null) {
                    textToSpeech3.setLanguage(Locale.ENGLISH);
                }
            }

            announcer.speakIfDue();
        }
    }
}
