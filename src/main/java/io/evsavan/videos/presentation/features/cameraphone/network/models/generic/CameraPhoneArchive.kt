/*
 * Archive settings: video resolution, bitrate, frame rate and storage days.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.generic

data class CameraPhoneArchive(
    val resolution: Resolution,
    val bitrate: Int,
    val framerate: Int,
    val storageDays: Int
)
