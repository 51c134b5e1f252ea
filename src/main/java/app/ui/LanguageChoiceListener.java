/*
 * Records the row picked in a choice dialog by writing its position into a shared integer holder,
 * leaving the dialog open.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public final Ref.IntRef language;

    public LanguageChoiceListener(Ref.IntRef language) {
        this.language = language;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Ref.IntRef currentLanguage = this.language;
        Intrinsics.checkNotNullParameter(currentLanguage, "$currentLanguage");
        // Holds only the latest pick; earlier taps are overwritten.
        currentLanguage.element = which;
    }
}
