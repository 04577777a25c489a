/*
 * Holds one chat's notification settings; every field is optional, defaulting to null.
 */
package io.evsavan.zalravio.cameraEvents.domain.model

data class TelegramChatNotificationSettings(
    val id: String? = null,
    val name: String? = null,
    val isEnabled: Boolean? = null
)
