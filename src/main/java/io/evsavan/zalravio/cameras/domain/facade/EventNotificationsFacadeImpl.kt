/*
 * Exposes enabling and disabling of camera event notifications through EventNotificationsFacade,
 * forwarding each call unchanged to one injected use case and returning its result.
 */
package io.evsavan.zalravio.cameras.domain.facade

import io.evsavan.zalravio.cameras.domain.useCase.eventAlerts.DisableEventNotificationsUseCase
import io.evsavan.zalravio.cameras.domain.useCase.eventAlerts.EnableEventNotificationsUseCase
import javax.inject.Inject
import kotlin.time.Duration

class EventNotificationsFacadeImpl @Inject constructor(
    private val enableEventNotificationsUseCase: EnableEventNotificationsUseCase,
    private val disableEventNotificationsUseCase: DisableEventNotificationsUseCase,
) : EventNotificationsFacade {

    override suspend fun enableNotifications(cameraId: String) =
        enableEventNotificationsUseCase(cameraId)

    /**
     * The pause length travels with the camera id, both passed as given to the disable use case.
     */
    override suspend fun disableNotifications(
        cameraId: String,
        duration: Duration,
    ) = disableEventNotificationsUseCase(cameraId, duration)
}
