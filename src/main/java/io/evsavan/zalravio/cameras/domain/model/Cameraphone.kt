/*
 * Describes a camera with title, premium, sharing, online and audio flags, and an optional device
 * id.
 */
package io.evsavan.zalravio.cameras.domain.model

data class Cameraphone(
    val id: String,
    val title: String,
    val premium: Boolean,
    val allowSharedLink: Boolean,
    val isOnline: Boolean,
    val sourceType: String,
    val audio: Boolean,
    val cameraphoneDeviceId: String?
)
