/*
 * Checks that CameraAcrhive reads its blocked flag from the server's "isBlocked" key.
 */
package io.evsavan.videos.data.api.cameras.model

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertTrue
import org.junit.Test

class CameraAcrhiveTest {

    @Test
    fun blockedArchiveIsReadFromTheServerField() {
        // The mapper as the network module makes it.
        val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        // With unknown keys ignored, a key the class does not map is skipped rather than failing,
        // so only the assert shows whether isBlocked was read.
        val archive = mapper.readValue("""{"quality":"hd","storageDays":7,"isBlocked":true}""", CameraAcrhive::class.java)
        assertTrue(archive.isBlocked)
    }
}
