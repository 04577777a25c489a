/*
 * One chat row for display; lastSeen comes raw and as text.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats

data class TelegramChatUi(
    val id: String,
    val name: String,
    val lastSeen: Long,
    val lastSeenString: String
)
