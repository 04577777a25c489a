/*
 * Deactivates a messenger chat by sending its id to the REST API. Any exception thrown by the call
 * comes back as a failed Result.
 */
package io.evsavan.zalravio.telegramNotifications.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.telegramNotifications.domain.repository.ExternalMessengerChatsRepository
import javax.inject.Inject

class ExternalMessengerChatsRepositoryImpl @Inject constructor(
    private val restApi: RestApi
) : ExternalMessengerChatsRepository {

    override suspend fun deactivateChat(id: String): Result<Unit> {
        // runCatching catches every Throwable, coroutine cancellation included.
        return runCatching {
            restApi.deactivateExternalMessengerChat(id)
        }
    }
}
