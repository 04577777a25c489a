/*
 * Holds optional push settings and a list of chat settings for camera event notifications; absent
 * fields default to null.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class CameraEventNotificationsSettingsResponse(
    val push: CameraEventPushNotificationsSettingsResponse? = null,
    val telegramChat: List<CameraEventTelegramChatNotificationsSettingsResponse>? = null,
)
