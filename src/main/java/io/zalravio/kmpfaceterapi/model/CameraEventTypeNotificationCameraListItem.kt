/*
 * Serializable row giving one camera's id, name and enabled flag; every field defaults to null.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class CameraEventTypeNotificationCameraListItem(
    val cameraId: String? = null,
    val cameraName: String? = null,
    val enabled: Boolean? = null,
)
