/*
 * Reads the code query parameter from an af_dp value through LinkParser on every access. A missing
 * code yields an empty guid, which containsValidGuid treats as invalid.
 */
package io.evsavan.videos.domain.models

import io.evsavan.videos.domain.parcers.LinkParser

data class NavigationDeepLink(
    private val value: String,
    private val linkParser: LinkParser,
) {

    companion object {
        const val PID_VALUE = "qr_paring"
        const val CODE_KEY = "code"
    }

    val qrPairCode: QrPairCode
        get() = QrPairCode(guid)

    val guid: String
        get() {
            return linkParser.getQueryParameter(CODE_KEY, value) ?: ""
        }

    fun containsValidGuid(): Boolean {
        return guid.isNotEmpty()
    }

}
