/*
 * Holds a camera's registration data as one immutable value: name and state strings, premium flag,
 * limits and a thumbnail link, with archive and broadcast flags each beside an optional stream.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.response

import io.evsavan.videos.presentation.features.cameraphone.network.models.generic.Resolution

data class CameraRegistrationResponse(
    val cameraId: String,
    val isArchiveStarted: Boolean,
    val archive: CameraphoneStream?,
    val isBroadcastStarted: Boolean,
    val broadcast: CameraphoneStream?,
    val name: String,
    val permissible: Permissible,
    val state: String,
    val isPremium: Boolean,
    val thumbnailStorageUrl: ThumbnailStorageUrl,
) {

    data class Permissible(
        val audioEnabled: Boolean,
        val maxBitrate: Int,
        val maxFramerate: Int,
        val maxResolution: Resolution,
        val maxStorageDays: Int,
    )

    data class ThumbnailStorageUrl(
        val expiryDate: String,
        val url: String,
    )

}
