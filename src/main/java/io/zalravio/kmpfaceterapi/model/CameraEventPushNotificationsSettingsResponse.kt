/*
 * Holds whether push notifications for camera events are enabled; null when the field is absent.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class CameraEventPushNotificationsSettingsResponse(
    val isEnabled: Boolean? = null,
)
