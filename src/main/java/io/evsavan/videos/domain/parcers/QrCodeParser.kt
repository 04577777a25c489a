/*
 * Turns a scanned QR string into a QrPairCode: https links go through DeepLink, and other text
 * becomes the code itself.
 */
package io.evsavan.videos.domain.parcers

import io.evsavan.videos.domain.models.DeepLink
import io.evsavan.videos.domain.models.QrPairCode

class QrCodeParser(private val qrCodeValue: String, private val linkParser: LinkParser) {

    private companion object {
        const val HTTPS_DEEP_LINK = "https:"
    }

    /**
     * The prefix check is case-sensitive, so "HTTPS:" is wrapped directly.
     */
    fun parse() = if (qrCodeValue.startsWith(HTTPS_DEEP_LINK)) {
        DeepLink(qrCodeValue, linkParser).qrPairCode
    } else {
        QrPairCode(qrCodeValue)
    }
}
