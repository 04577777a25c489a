/*
 * Sends a camera status push toggle through the customer notification settings gateway. The flow
 * is then chained into patchNotificationSettingsStore with the settings service and an edit for
 * cameraStatusPushEnabled. executeFlow is the single entry point, and the class holds no state
 * beyond the injected gateway and service.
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

class UpdateCameraStatusPushNotificationSettingsUseCase(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateCameraStatusPushNotificationSettingsUseCase.Payload, LoadingState<Unit, HttpException>> {

    data class Payload(val toggle: NotificationTogglePayload) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        customerNotificationSettingsGateway.updateCameraStatusPush(payload.toggle).patchNotificationSettingsStore(
            notificationSettingsService,
            { copy(cameraStatusPushEnabled = payload.toggle.isEnabled) },
        )
}
