/*
 * Returns the token parameter from zalravio: links via UnifiedDeepLink, and returns any other
 * string unchanged.
 */
package io.evsavan.videos.domain.parcers

import io.evsavan.videos.domain.models.UnifiedDeepLink

/**
 * Reads the "token" parameter from "zalravio:" links only.
 */
class UnifiedTokenParser(
    private val url: String,
    private val linkParser: LinkParser
) {

    private companion object {
        const val ZALRAVIO_DEEP_LINK = "zalravio:"
        const val TOKEN_KEY = "token"
    }

    fun parse(): String =
        if (url.startsWith(ZALRAVIO_DEEP_LINK)) {
            UnifiedDeepLink(url, linkParser).parseValue(TOKEN_KEY)
        } else {
            // Other input, including https links, is returned as-is instead of being parsed.
            url
        }
}
