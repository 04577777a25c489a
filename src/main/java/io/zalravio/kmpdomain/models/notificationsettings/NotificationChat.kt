/*
 * Holds one chat's id, optional name and platform, and an enabled flag.
 */
package io.zalravio.kmpdomain.models.notificationsettings

data class NotificationChat(
    val id: String,
    val name: String?,
    val enabled: Boolean,
    val platform: ChatPlatform?,
)
