/*
 * Checks the iso8601ToDate extension on nullable strings, covering offsets, fractions and text
 * that can't be parsed.
 */
package io.evsavan.zalravio.utils

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateUtilsTest {
    @Test
    fun iso8601TextWithOffsetOrFractionGivesTheSameInstant() {
        val expected = Date(1_706_783_400_000L) // 2024-02-01T10:30:00Z
        assertEquals(expected, "2024-02-01T10:30:00Z".iso8601ToDate())
        // 12:30 at +02:00 is 10:30 UTC, and the .000 fraction doesn't change the instant.
        assertEquals(expected, "2024-02-01T12:30:00.000+02:00".iso8601ToDate())
    }

    @Test
    fun missingOrUnreadableTextGivesNull() {
        assertNull(null.iso8601ToDate())
        assertNull(" ".iso8601ToDate())
        assertNull("yesterday".iso8601ToDate())
    }
}
