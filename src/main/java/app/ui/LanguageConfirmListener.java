/*
 * Applies a language change when a dialog's confirm button is pressed. It compares the index the
 * dialog opened with against the latest pick in the shared integer holder. If they differ, it
 * saves the new index, reloads settings, announces the change on the event bus, switches the
 * speech engine's language and restarts the main screen in a fresh task. An unchanged pick only
 * closes the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AppCompatActivity;

import com.prilavex.roman.clocklivewallpaper.ui.MainActivity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import app.events.ClockEvents;
import app.util.compat.AppContextHolder;
import app.data.CommonRepository;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageConfirmListener implements DialogInterface.OnClickListener {
    public final int originalIndex;
    public final Ref.IntRef language;
    public final CommonRepository repository;
    public final AppCompatActivity activity;

    public LanguageConfirmListener(int originalIndex, Ref.IntRef language, CommonRepository repository,
                                   AppCompatActivity activity) {
        this.originalIndex = originalIndex;
        this.language = language;
        this.repository = repository;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int startIndex = originalIndex;
        Ref.IntRef currentLanguage = language;
        CommonRepository commonRepository = repository;
        AppCompatActivity hostActivity = activity;
        Intrinsics.checkNotNullParameter(currentLanguage, "$currentLanguage");
        Intrinsics.checkNotNullParameter(commonRepository, "$commonRepository");
        Intrinsics.checkNotNullParameter(hostActivity, "$this_openLanguageSelection");

        dialogInterface.cancel();
        // For example, opened at 2 with 2 still selected, nothing past the cancel runs; selecting
        // 0 instead runs the full switch.
        if (startIndex != currentLanguage.element) {
            commonRepository.preferenceManager.setLanguageIndex(currentLanguage.element);
            // Settings are reloaded before the event is posted so subscribers that read them see
            // the new language.
            commonRepository.settings.reload();
            EventBus.getDefault().post(new ClockEvents.SettingChangeEvent());
            TimeAnnouncer announcer = commonRepository.speaker;
            Locale localeForIndex = AppContextHolder.getLocaleForIndex(currentLanguage.element);
            // Only an exact result of 0 keeps the chosen locale; country-level or variant-level
            // matches (1 or 2) also take the English branch.
            TextToSpeech textToSpeech = announcer.tts;
            // 0 means the language is available; otherwise fall back to English
            if (textToSpeech != null && textToSpeech.isLanguageAvailable(localeForIndex) == TextToSpeech.LANG_AVAILABLE) {
                TextToSpeech textToSpeech2 = announcer.tts;
                if (textToSpeech2 != null) {
                    textToSpeech2.setLanguage(localeForIndex);
                }
            } else {
                TextToSpeech textToSpeech3 = announcer.tts;
                if (textToSpeech3 != null) {
                    textToSpeech3.setLanguage(Locale.ENGLISH);
                }
            }

            // Finishing first and then starting MainActivity with task-clearing flags leaves the
            // new screen as the only one, built with the new language.
            hostActivity.finish();
            Intent intent = new Intent(hostActivity, MainActivity.class);
            // NEW_TASK | CLEAR_TOP | CLEAR_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            hostActivity.startActivity(intent);
        }
    }
}
