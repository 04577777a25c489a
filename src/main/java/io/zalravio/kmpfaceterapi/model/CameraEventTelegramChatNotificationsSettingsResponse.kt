/*
 * Serializable record of one chat's camera event notification settings; every field defaults to
 * null.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class CameraEventTelegramChatNotificationsSettingsResponse(
    val id: String? = null,
    val name: String? = null,
    val isEnabled: Boolean? = null,
)
