package parsing;

import java.util.Arrays;
import java.util.List;

/**
 * Splits a stored "HH:mm" time into its hour and minute parts.
 */
public final class TimeStringSplitter {
    public final List<String> split(String time) {
        return Arrays.asList(time.split(":", -1));
    }
}
