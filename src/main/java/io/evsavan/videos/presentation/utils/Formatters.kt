/*
 * Formats byte counts to one decimal in SI (1000) or binary (1024) units, dividing down while
 * stepping a unit-letter iterator.
 */
package io.evsavan.videos.presentation.utils

import java.text.CharacterIterator
import java.text.StringCharacterIterator

object Formatters {

    fun humanReadableByteCountSI(bytes: Long): String {
        if (-1000 < bytes && bytes < 1000) {
            return "$bytes B"
        }
        val ci: CharacterIterator = StringCharacterIterator("kMGTPE")
        var b = bytes
        // The 999950 bound avoids printing 1000.0; e.g. 1500000 divides once to 1500, moving k to
        // M, and prints 1.5 MB.
        while (b <= -999950 || b >= 999950) {
            b /= 1000
            ci.next()
        }
        return java.lang.String.format("%.1f %cB", b / 1000.0, ci.current())
    }

    fun humanReadableByteCountBin(bytes: Long): String {
        // The absolute value of Long.MIN_VALUE would overflow and stay negative.
        val absB = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else Math.abs(bytes)
        if (absB < 1024) {
            return "$bytes B"
        }
        var value = absB
        val ci: CharacterIterator = StringCharacterIterator("KMGTPE")
        for (i in 40 downTo 0 step 10) {
            // Each exceeded threshold divides by 1024 and moves up one unit; 1536 exceeds none,
            // giving 1.5 KiB.
            if (absB > 0xfffccccccccccccL shr i) {
                value = value shr 10
                ci.next()
            }
        }
        value *= java.lang.Long.signum(bytes)
        return java.lang.String.format("%.1f %ciB", value / 1024.0, ci.current())
    }
}
