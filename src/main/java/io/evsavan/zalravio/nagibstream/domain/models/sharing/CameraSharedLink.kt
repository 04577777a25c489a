/*
 * Pairs a link token with the access configuration it was shared under.
 */
package io.evsavan.zalravio.nagibstream.domain.models.sharing

data class CameraSharedLink(
    val token: CameraSharedLinkToken,
    val configuration: CameraSharedLinkConfiguration
)
