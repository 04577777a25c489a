package io.zalravio.kmpdomain.models.telegram

import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import kotlinx.datetime.Instant

/**
 * Every field has a default, so an empty instance is disabled, unblocked, without AI and with null
 * id and platform.
 */
data class ExternalMessengerChat(
    val id: String? = null,                     // id чата
    val name: String? = null,                   // имя чата
    val isEnabled: Boolean = false,             // чат активен для уведомлений
    val isKickedFromChat: Boolean = false,      // чат заблокировал бота
    val isBlockedInChat: Boolean = false,       // пользователь заблокировал бота
    val isAiEnabled: Boolean = false,           // подключен chatgpt
    val updatedAt: Instant? = null,
    val platform: ChatPlatform? = null,         // платформа чата
) {
    /**
     * Active only while enabled and blocked from neither side; a disabled chat is never active.
     */
    val isActive get() = isEnabled && !isKickedFromChat && !isBlockedInChat
    /**
     * Blocked only counts for an enabled chat, so a disabled chat with either block flag set is
     * neither active nor blocked.
     */
    val isBlocked get() = isEnabled && (isKickedFromChat || isBlockedInChat)

}
