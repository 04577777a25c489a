package io.evsavan.zalravio.application.domain.useCase.pushNotifications

import io.evsavan.zalravio.application.domain.repository.IPushNotificationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Subscribes this device's push token on the server; the flow emits once it is sent. */
class SubscribePushNotificationUseCase @Inject constructor(
    private val repository: IPushNotificationRepository,
) {
    operator fun invoke(token: String): Flow<Unit> = flow { emit(repository.subscribe(token)) }
}
