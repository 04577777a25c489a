/*
 * Checks the SI and binary byte formatters with the default locale pinned to US, so the decimal
 * point is a dot, and restored afterwards. For example, 999_950 bytes round up to 1.0 MB rather
 * than 1000.0 kB.
 */
package io.evsavan.videos.presentation.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class FormattersTest {

    @Test
    fun byteCountsRoundToTheNextUnitBeforeReaching1000() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            assertEquals("999 B", Formatters.humanReadableByteCountSI(999))
            assertEquals("1.0 kB", Formatters.humanReadableByteCountSI(1000))
            assertEquals("1.0 MB", Formatters.humanReadableByteCountSI(999_950))
            assertEquals("1023 B", Formatters.humanReadableByteCountBin(1023))
            assertEquals("1.0 KiB", Formatters.humanReadableByteCountBin(1024))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
