/*
 * One chat's display data; lastSeen kept both raw and preformatted.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats

data class ExternalMessengerChatUi(
    val id: String,
    val name: String,
    val lastSeen: Long,
    val lastSeenString: String,
)
