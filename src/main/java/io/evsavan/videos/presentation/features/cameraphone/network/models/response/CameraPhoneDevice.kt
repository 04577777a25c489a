/*
 * Device response model in which every field is nullable; info is a mutable var holding another
 * device of the same type.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.response

data class CameraPhoneDevice(
    val id: String?,
    val cameraId: String?,
    val name: String?,
    val platform: String?,
    val isBroadcastStarted: Boolean?,
    val isArchiveStarted: Boolean?,
    var info: CameraPhoneDevice?
)
