package speech;

import android.speech.tts.TextToSpeech;

/**
 * Speaks a text with the API 21 form of TextToSpeech.speak, dropping anything still queued.
 */
public final class TtsCompat {
    public static void speak(TextToSpeech tts, String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "time");
    }
}
