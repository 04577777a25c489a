/*
 * Groups push settings and per-chat settings, each null when not provided.
 */
package io.evsavan.zalravio.cameraEvents.domain.model

data class CameraEventNotificationsSettingsResponse(
    val push: PushSettings? = null,
    val chats: List<ChatNotificationSettings>? = null,
)
