/*
 * Changes the camera status push frequency. The patch payload goes to the customer notification
 * settings gateway, and the resulting flow is chained into patchNotificationSettingsStore with the
 * settings service and an edit that writes the same frequency locally. The other use cases here
 * send an on/off toggle, but this payload carries a frequency patch.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICustomerNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.PatchCameraStatusPushFrequencyPayload
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class UpdateCameraStatusPushFrequencyUseCase(
    private val customerNotificationSettingsGateway: ICustomerNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateCameraStatusPushFrequencyUseCase.Payload, LoadingState<Unit, HttpException>> {

    data class Payload(val patch: PatchCameraStatusPushFrequencyPayload) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        customerNotificationSettingsGateway.updateCameraStatusPushFrequency(
            patch = payload.patch,
        ).patchNotificationSettingsStore(
            notificationSettingsService,
            { copy(cameraStatusPushFrequency = payload.patch.pushFrequency) },
        )
}
