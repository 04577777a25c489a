/*
 * Wraps IPushNotificationRepository.subscribe in a cold Flow, so callers can chain it with other
 * flows.
 */
package io.evsavan.zalravio.application.domain.useCase.pushNotifications

import io.evsavan.zalravio.application.domain.repository.IPushNotificationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Registers the push token with the backend when collected; emits once the request is sent.
 */
class SubscribePushNotificationUseCase @Inject constructor(
    private val repository: IPushNotificationRepository
) {
    /**
     * Each new collection calls subscribe again. If subscribe throws, the error reaches the
     * collector and Unit is never emitted.
     */
    operator fun invoke(token: String): Flow<Unit> = flow {
        repository.subscribe(token)
        emit(Unit)
    }
}
