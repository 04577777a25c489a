/*
 * Checks TokenParser and QrCodeParser with a LinkParser built on Uri.getQueryParameter. The value
 * is read from the link carried, encoded, in the af_dp parameter. Input that is not such a link is
 * returned as it is.
 */
package io.evsavan.videos.domain.parcers

import android.net.Uri
import io.evsavan.videos.domain.models.QrPairCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkParsersTest {

    private val linkParser = LinkParser { name, link -> Uri.parse(link).getQueryParameter(name) }

    @Test
    fun tokenAndPairCodeComeFromTheAfDpLinkAndOtherInputPassesThrough() {
        // Uri.encode escapes the inner link, so its own query stays inside the af_dp value.
        val sharing = "https://go.example/?af_dp=" + Uri.encode("zalravio://share?token=t42")
        val pairing = "https://go.example/?af_dp=" + Uri.encode("zalravio://pair?code=c-7")

        assertEquals("t42", TokenParser(sharing, linkParser).parse())
        assertEquals("abc123", TokenParser("abc123", linkParser).parse())
        assertEquals(QrPairCode("c-7"), QrCodeParser(pairing, linkParser).parse())
        assertEquals(QrPairCode("raw"), QrCodeParser("raw", linkParser).parse())
    }
}
