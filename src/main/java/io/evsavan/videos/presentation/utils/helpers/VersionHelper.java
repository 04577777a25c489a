package io.evsavan.videos.presentation.utils.helpers;

/**
 * The VersionHelper class can check which version is newer.
 */
public class VersionHelper {

    /**
     * Compares two version strings.
     * <p>
     * Use this instead of String.compareTo() for a non-lexicographical
     * comparison that works for version strings. e.g. "1.10".compareTo("1.6").
     *
     * @param version1 a string of ordinal numbers separated by decimal points.
     * @param version2 a string of ordinal numbers separated by decimal points.
     * @return The result is a positive integer if version1 is _numerically_ greater
     * than version2. The result is zero if the strings are _numerically_ equal.
     */
    public static int compare(String version1, String version2) {
        // Identical strings return early without parsing, so equal malformed strings still compare
        // as 0.
        if (version1.equals(version2)){
            return 0;
        }

        int start1 = 0;
        int start2 = 0;
        int next1;
        int next2;
        int diff;
        // compare the numeric segments between the dots one by one
        while (true) {
            int dot1 = version1.indexOf('.', start1);
            int dot2 = version2.indexOf('.', start2);
            String part1 = dot1 < 0 ? version1.substring(start1) : version1.substring(start1, dot1);
            String part2 = dot2 < 0 ? version2.substring(start2) : version2.substring(start2, dot2);
            // Segments are compared as integers, so "10" beats "6". A non-numeric segment throws
            // NumberFormatException.
            diff = Integer.valueOf(part1).compareTo(Integer.valueOf(part2));
            next1 = dot1 + 1;
            next2 = dot2 + 1;
            // Stops at the first difference, or once either string has no more dots. At that point
            // next is 0, because indexOf returned -1.
            if (diff != 0 || next1 <= 0 || next2 <= 0) {
                break;
            }
            start1 = next1;
            start2 = next2;
        }

        // compare length of the segments if all before are equal
        if (diff == 0) {
            // The longer string wins only if its remaining segments contain a non-zero digit, so
            // "1.0.0" equals "1.0" but "1.0.1" is greater than "1.0".
            if (next1 > next2) {
                return containsNonZeroValue(version1, next1)
                        ? 1 : 0;
            }
            if (next1 < next2) {
                return containsNonZeroValue(version2, next2)
                        ? -1 : 0;
            }
        }
        return diff;
    }

    /**
     * Looks only at characters after beginIndex, treating dots and zeros as empty.
     */
    private static boolean containsNonZeroValue(String version, int beginIndex) {
        for (int i = beginIndex; i < version.length(); i++) {
            if (version.charAt(i) != '0' && version.charAt(i) != '.') {
                return true;
            }
        }

        return false;
    }
}
