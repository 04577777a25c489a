/*
 * Checks that size conversions keep values of 2 GB, which is one more than Int.MAX_VALUE in bytes.
 */
package io.evsavan.videos.presentation.utils.extensions

import org.junit.Assert.assertEquals
import org.junit.Test

class NumbericExtTest {

    @Test
    fun twoGigabytesAsIntGiveTheirByteCount() {
        // 2 × 1024³ = 2,147,483,648, so a product kept in Int would overflow.
        assertEquals(2_147_483_648L, 2.fromGB().toLong())
        assertEquals(2_147_483_648L, 2048.fromMB().toLong())
    }
}
