/*
 * Checks only length and tolerates null, so whitespace-only text has a length and counts as
 * non-empty.
 */
package io.evsavan.videos.presentation.utils;

/**
 * Small helpers shared by the G1 code.
 */
public final class Utils {

    private Utils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
