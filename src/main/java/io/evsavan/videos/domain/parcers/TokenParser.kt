package io.evsavan.videos.domain.parcers

import io.evsavan.videos.domain.models.DeepLink

/**
 * Gets a token from an "https:" or "zalravio:" link, or passes other input through unchanged.
 */
class TokenParser(
    private val url: String,
    private val linkParser: LinkParser
) {

    private companion object {
        const val HTTPS_DEEP_LINK = "https:"
        const val ZALRAVIO_DEEP_LINK = "zalravio:"
    }

    /**
     * Any other input, including an empty string, is returned as the token itself.
     */
    fun parse(): String = if (url.startsWith(HTTPS_DEEP_LINK) || url.startsWith(ZALRAVIO_DEEP_LINK)) {
        DeepLink(url, linkParser).token
    } else {
        url
    }
}
