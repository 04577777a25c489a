/*
 * Reads the token query parameter from an af_dp value through LinkParser on every access. An
 * absent token becomes an empty string, which containsValidToken rejects.
 */
package io.evsavan.videos.domain.models

import io.evsavan.videos.domain.parcers.LinkParser

class SharingDeepLink(
    private val value: String,
    private val linkParser: LinkParser,
) {

    companion object {
        const val PID_VALUE = "sharing_landing"
        const val TOKEN_KEY = "token"
    }

    val token: String
        get() {
            return linkParser.getQueryParameter(TOKEN_KEY, value) ?: ""
        }

    fun containsValidToken(): Boolean {
        return token.isNotEmpty()
    }

}
