/*
 * Input for a screen about one chat's notifications for a single camera event type.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.chateventnotificationsettings

import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.NotificationChat

data class ChatEventNotificationSettingsScenePayload(
    val chat: NotificationChat,
    val eventType: CameraEventType,
    val onAppear: () -> Unit = {},
)
