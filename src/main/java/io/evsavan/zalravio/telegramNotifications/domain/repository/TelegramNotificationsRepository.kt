/*
 * Suspending contract for listing Telegram chats and deactivating one by id, reporting failures
 * through Result.
 */
package io.evsavan.zalravio.telegramNotifications.domain.repository

import io.evsavan.zalravio.telegramNotifications.data.model.TelegramChatsResponse

interface TelegramNotificationsRepository {

    suspend fun getTelegramChats(): Result<List<TelegramChatsResponse>>

    suspend fun deactivateTelegramChat(id: String): Result<Unit>
}
