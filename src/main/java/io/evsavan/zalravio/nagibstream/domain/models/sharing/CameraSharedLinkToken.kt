/*
 * Holds a shared-link token together with its URL string.
 */
package io.evsavan.zalravio.nagibstream.domain.models.sharing

data class CameraSharedLinkToken(
    val token: String,
    val url: String
)
