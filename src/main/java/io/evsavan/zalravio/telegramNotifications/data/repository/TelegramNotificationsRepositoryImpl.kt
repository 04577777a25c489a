/*
 * Adapts the REST client to the repository interface: each call runs inside try, and any Throwable
 * it raises becomes a failed Result rather than reaching the caller.
 */
package io.evsavan.zalravio.telegramNotifications.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.telegramNotifications.data.model.TelegramChatsResponse
import io.evsavan.zalravio.telegramNotifications.domain.repository.TelegramNotificationsRepository
import javax.inject.Inject

class TelegramNotificationsRepositoryImpl @Inject constructor(
    private val restApi: RestApi,
) : TelegramNotificationsRepository {
    override suspend fun getTelegramChats(): Result<List<TelegramChatsResponse>> {
        return try {
            val response = restApi.getTelegramChats()
            // The list is returned as received, with no filtering of disabled, kicked or blocked
            // chats.
            Result.success(response)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun deactivateTelegramChat(id: String): Result<Unit> {
        return try {
            restApi.deactivateExternalMessengerChat(id)
            // Whatever the call returns is dropped; success only means it did not throw.
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
