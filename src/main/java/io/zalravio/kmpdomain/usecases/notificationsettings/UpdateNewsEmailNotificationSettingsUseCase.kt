/*
 * Switches news emails on or off. The toggle goes to the gateway's updateNewsEmail, and the
 * resulting Unit flow is handed to patchNotificationSettingsStore with the notification settings
 * service.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class UpdateNewsEmailNotificationSettingsUseCase(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateNewsEmailNotificationSettingsUseCase.Payload, LoadingState<Unit, HttpException>> {
    data class Payload(
        val toggle: NotificationTogglePayload,
    ) : UseCasePayload

    override fun executeFlow(
        payload: Payload,
    ): Flow<LoadingState<Unit, HttpException>> {
        return customerNotificationSettingsGateway.updateNewsEmail(payload.toggle).patchNotificationSettingsStore(
            service = notificationSettingsService,
            optimistic = {
                copy(newsEmailEnabled = payload.toggle.isEnabled)
            },
        )
    }
}
