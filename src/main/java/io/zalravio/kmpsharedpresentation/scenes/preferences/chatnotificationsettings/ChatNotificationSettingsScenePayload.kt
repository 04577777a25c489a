/*
 * Input for a chat's notification settings screen: the chat, plus hooks for when it appears and
 * when a camera event type is picked.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.chatnotificationsettings

import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.NotificationChat

data class ChatNotificationSettingsScenePayload(
    val chat: NotificationChat,
    val onAppear: () -> Unit = {},
    val onEventTypeSelected: (CameraEventType) -> Unit = {},
)
