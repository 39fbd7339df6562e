/*
 * Formats a count of seconds as a zero-padded clock string.
 */
package com.ralvovio;

import java.util.Locale;

public final class DurationFormatter {
    private DurationFormatter() {
    }

    /**
     * Seconds as hours:minutes:seconds, e.g. 3725 as "01:02:05".
     */
    public static String format(long seconds) {
        // For 3725: 3725/3600 is 1 hour, 3725/60 is 62 and 62%60 is 2 minutes, 3725%60 is 5
        // seconds. Hours never wrap, so 360000 gives "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
