/*
 * Domain contract for deactivating a messenger chat by its id.
 */
package io.evsavan.zalravio.telegramNotifications.domain.repository

interface ExternalMessengerChatsRepository {
    suspend fun deactivateChat(id: String): Result<Unit>
}
