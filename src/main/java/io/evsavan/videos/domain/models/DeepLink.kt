/*
 * Wraps a raw link and reads its pid and af_dp query values once, at construction, through
 * LinkParser, using an empty string for a missing key. On each access, the af_dp value is handed
 * to a new NavigationDeepLink or SharingDeepLink to extract the pairing code or sharing token.
 */
package io.evsavan.videos.domain.models

import io.evsavan.videos.domain.parcers.LinkParser

data class DeepLink(
    private val link: String,
    private val linkParser: LinkParser,
) {

    companion object {
        const val AF_DP_KEY = "af_dp"
        const val PID_KEY = "pid"
    }

    enum class Type {
        QR_CODE, SHARING, UNDEFINED
    }

    val pid: String = parseValue(PID_KEY)

    val afdp: String = parseValue(AF_DP_KEY)

    val navigationDeepLink: NavigationDeepLink
        get() = NavigationDeepLink(afdp, linkParser)

    val qrPairCode: QrPairCode
        get() = navigationDeepLink.qrPairCode

    val token: String
        get() = sharingDeepLink.token


    val linkType: Type
        get() = when {
            // A link with both a code and a token is classed as QR_CODE because this check runs
            // first.
            navigationDeepLink.containsValidGuid() -> Type.QR_CODE
            sharingDeepLink.containsValidToken() -> Type.SHARING
            else -> Type.UNDEFINED
        }

    private val sharingDeepLink: SharingDeepLink
        get() = SharingDeepLink(afdp, linkParser)

    private fun parseValue(key: String): String {
        return linkParser.getQueryParameter(key, link) ?: ""
    }

}
