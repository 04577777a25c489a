/*
 * Checks how ZalravioError.toString joins its parts: title and detail with ": ", and detail and
 * pointer with " - ". A null part is left out, and the result is null when title and detail are
 * both empty, even with a pointer set.
 */
package io.evsavan.videos.data.error

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ZalravioErrorTest {

    private fun error(title: String?, detail: String?, pointer: String?) =
        ZalravioError().apply { this.title = title; this.detail = detail; this.pointer = pointer }

    @Test
    fun messageJoinsTitleDetailAndPointer() {
        assertEquals("Bad request: phone - /data/phone", error("Bad request", "phone", "/data/phone").toString())
        assertEquals("Bad request: phone", error("Bad request", "phone", null).toString())
        assertEquals("phone - /data/phone", error(null, "phone", "/data/phone").toString())
        assertNull(error("", "", "/data/phone").toString())
    }
}
