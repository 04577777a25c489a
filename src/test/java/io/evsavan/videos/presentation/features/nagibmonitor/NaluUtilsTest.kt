/*
 * Checks that NaluUtils.FetchNaluInfo finds both NAL units when a zero byte comes before the first
 * four-byte start code.
 */
package io.evsavan.videos.presentation.features.nagibmonitor

import org.junit.Assert.assertEquals
import org.junit.Test

class NaluUtilsTest {

    @Test
    fun aZeroByteBeforeTheStartCodeDoesNotHideIt() {
        // A trailing zero byte, then SPS (type 7) and PPS (type 8), each behind 00 00 00 01.
        val buffer = byteArrayOf(0, 0, 0, 0, 1, 0x67, 0x2A, 0, 0, 0, 1, 0x68, 0x3B)

        val nalus = NaluUtils.FetchNaluInfo(buffer)

        assertEquals(2, nalus.size)
        assertEquals(7, nalus[0].type.toInt())
        // Offsets 1 and 7 with a size of 6 each: the units cover bytes 1 to 12 end to end, and the
        // leading zero belongs to neither.
        assertEquals(1, nalus[0].offset)
        assertEquals(6, nalus[0].size)
        assertEquals(8, nalus[1].type.toInt())
        assertEquals(7, nalus[1].offset)
        assertEquals(6, nalus[1].size)
    }
}
