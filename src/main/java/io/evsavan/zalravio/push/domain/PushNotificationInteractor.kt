/*
 * Wraps the repository's subscribe call in a cold Flow, so nothing runs until the flow is
 * collected.
 */
package io.evsavan.zalravio.push.domain

import io.evsavan.zalravio.push.domain.repository.IPushNotificationRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PushNotificationInteractor @Inject constructor(
    private val repository: IPushNotificationRepository
): IPushNotificationInteractor {
    override fun subscribe(token: String): Flow<Unit> = flow {
        // A throw here reaches the collector and skips the emit.
        repository.subscribe(token)
        emit(Unit)
    }
}
