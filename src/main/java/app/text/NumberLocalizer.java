/*
 * Converts each ASCII digit in a text into the digit of the same value in another script. The
 * script is picked by the default locale's language code, and each supported language sets a zero
 * character from which the other digits are reached by offset. For any other language the same
 * String object is returned unchanged, so no copy is made.
 */
package app.text;

import java.util.Locale;

/** Writes the digits of a text in the script of the app's language (set as the default locale). */
public final class NumberLocalizer {

    private NumberLocalizer() {
    }

    public static String localize(String text) {
        char zero;
        // Only the bare language code is compared, so every region variant of one of these
        // languages gets the same digits.
        switch (Locale.getDefault().getLanguage()) {
            case "ar":
                zero = '\u0660';
                break;
            case "bn":
                zero = '\u09E6';
                break;
            case "gu":
                zero = '\u0AE6';
                break;
            case "hi":
                zero = '\u0966';
                break;
            case "pa":
                zero = '\u0A66';
                break;
            default:
                return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The script's ten digits are assumed to follow zero in code order: '3' becomes zero +
            // 3. Chars outside '0'..'9' are copied as they are.
            builder.append(c >= '0' && c <= '9' ? (char) (zero + (c - '0')) : c);
        }
        return builder.toString();
    }
}
