/*
 * One chat notification target with id, name, enabled flag and platform, all nullable.
 */
package io.evsavan.zalravio.cameraEvents.domain.model

import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform

data class ChatNotificationSettings(
    val id: String? = null,
    val name: String? = null,
    val isEnabled: Boolean? = null,
    val platform: ChatPlatform? = null
)
