/*
 * Pixel dimensions, height before width, used by CameraPhoneArchive.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.generic

data class Resolution(
    val height: Int,
    val width: Int
)
