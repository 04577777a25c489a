/*
 * Shared-link settings for a camera: a token plus archive and audio flags.
 */
package io.evsavan.videos.data.api.sharinglink.model

data class CameraSharedLink(
    var token: String,
    var archive: Boolean = true,
    var audio: Boolean = true,
    val shareCount: Int = 0
)
