/*
 * Maps a small integer font choice to a Typeface built from a bundled asset file. Indices 1 to 5
 * each pick their own file, and every other value, including 0 and negatives, falls back to the
 * dyna_puff variable font. A new Typeface is created from the assets on each call.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

public final class FontLoader {
    public final Context context;

    public FontLoader(Context context) {
        this.context = context;
    }

    public final Typeface loadTypeface(int index) {
        Typeface typeface;
        // Only the text reported if the null check fails; it starts as the default font's message
        // and each numbered case overwrites it.
        String message = "createFromAsset(mContext…/dyna_puff_variable.ttf\")";
        switch (index) {
            case 1:
                typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/love_letters.ttf");
                message = "createFromAsset(mContext…\"fonts/love_letters.ttf\")";
                break;
            case 2:
                typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/digital_dreams_kew.ttf");
                message = "createFromAsset(mContext…/digital_dreams_kew.ttf\")";
                break;
            case 3:
                typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/monu_menta.ttf");
                message = "createFromAsset(mContext…, \"fonts/monu_menta.ttf\")";
                break;
            case 4:
                typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/little_lord_font_leroy.ttf");
                message = "createFromAsset(mContext…tle_lord_font_leroy.ttf\")";
                break;
            case 5:
                typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/my_riadpro_regular.otf");
                message = "createFromAsset(mContext…/my_riadpro_regular.otf\")";
                break;
            // For example index 0, 6 or -1 all end here and load fonts/dyna_puff_variable.ttf.
            default:
                typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/dyna_puff_variable.ttf");
                break;
        }
        Intrinsics.checkNotNullExpressionValue(typeface, message);
        return typeface;
    }
}
