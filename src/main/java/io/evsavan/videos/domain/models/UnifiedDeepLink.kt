/*
 * Classifies a link by its URI host using Android's Uri parser: "sharedlink" means SHARING,
 * "pairing" means QR_CODE and any other host means UNDEFINED. parseValue reads any query key
 * through LinkParser and returns an empty string when the key is missing.
 */
package io.evsavan.videos.domain.models

import android.net.Uri

import io.evsavan.videos.domain.parcers.LinkParser

data class UnifiedDeepLink(
    private val link: String,
    private val linkParser: LinkParser,
) {

    enum class Type {
        QR_CODE, SHARING, UNDEFINED
    }

    val linkType: Type
        get() {
            // The link is parsed again on each linkType access, and nothing is cached.
            val uri = Uri.parse(link)
            return if (uri.host == "sharedlink") {
                Type.SHARING
            } else if (uri.host == "pairing") {
                Type.QR_CODE
            } else {
                Type.UNDEFINED
            }
        }

    fun parseValue(key: String): String {
        return linkParser.getQueryParameter(key, link) ?: ""
    }

}
