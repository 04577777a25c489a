/*
 * Use case that passes the chat id straight to the repository. Because invoke is an operator,
 * callers can call the use case like a function.
 */
package io.evsavan.zalravio.telegramNotifications.domain.useCase

import io.evsavan.zalravio.telegramNotifications.domain.repository.ExternalMessengerChatsRepository
import javax.inject.Inject

class DeactivateExternalMessengerChatUseCase @Inject constructor(
    private val repository: ExternalMessengerChatsRepository
) {
    suspend operator fun invoke(chatId: String): Result<Unit> {
        // Returns the repository's Result unchanged, so any failure reaches the caller as is.
        return repository.deactivateChat(chatId)
    }
}
