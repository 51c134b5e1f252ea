package app.ui;

import android.content.DialogInterface;

import runtime.IntRef;
import runtime.NullChecks;

/**
 * Stores the tapped row index as the pending language. Nothing is saved until the confirm listener
 * runs.
 */
public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public final IntRef language;

    public LanguageChoiceListener(IntRef language) {
        this.language = language;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        IntRef intRef = this.language;
        NullChecks.checkNotNullParameter(intRef, "$currentLanguage");
        intRef.element = i;
    }
}
