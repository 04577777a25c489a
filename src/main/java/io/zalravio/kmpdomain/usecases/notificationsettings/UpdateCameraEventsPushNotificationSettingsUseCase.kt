/*
 * Sends a camera events push toggle through the customer notification settings gateway, then
 * passes that flow to patchNotificationSettingsStore with the settings service and an edit that
 * sets cameraEventsPushEnabled. The request and the local edit read the same toggle, so they
 * always carry the same value.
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

class UpdateCameraEventsPushNotificationSettingsUseCase(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateCameraEventsPushNotificationSettingsUseCase.Payload, LoadingState<Unit, HttpException>> {

    data class Payload(val toggle: NotificationTogglePayload) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        customerNotificationSettingsGateway.updateCameraEventsPush(payload.toggle).patchNotificationSettingsStore(
            notificationSettingsService,
            { copy(cameraEventsPushEnabled = payload.toggle.isEnabled) },
        )
}
