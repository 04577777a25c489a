/*
 * Checks that getString decodes only the buffer's bytes from position to limit.
 */
package io.evsavan.cameraphone.utils

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test

class UtilTest {

    @Test
    fun aBufferDecodesOnlyItsBytesFromPositionToLimit() {
        // Offset 2 and length 15 set position 2 and limit 17, which cover just the 15-character
        // JSON between "xx" and "yy".
        val buffer = ByteBuffer.wrap("xx{\"enable\":true}yy".toByteArray(), 2, 15)

        assertEquals("{\"enable\":true}", buffer.getString())
    }
}
