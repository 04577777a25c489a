/*
 * Unlike the data classes beside it, this is a plain class, so equality is by reference and there
 * is no copy.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.response

class CameraphonePermissible(
    val maxWidth: Int,
    val maxHeight: Int,
    val maxBitrate: Int,
    val maxFramerate: Int,
    val maxStorageDays: Int,
    val audioEnabled: Boolean,
)
