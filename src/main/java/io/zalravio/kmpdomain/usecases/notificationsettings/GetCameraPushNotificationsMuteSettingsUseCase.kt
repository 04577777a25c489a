/*
 * Fetches the push notification mute settings of one camera. It takes the camera id from the
 * payload, hands it to the camera notification settings gateway and returns that gateway's
 * LoadingState flow as it is, so HttpException failures reach the caller unmapped.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.CameraPushNotificationsMuteSettings
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class GetCameraPushNotificationsMuteSettingsUseCase(
    private val cameraNotificationSettingsGateway: ICameraNotificationSettingsGateway,
) : FlowUseCase<GetCameraPushNotificationsMuteSettingsUseCase.Payload, LoadingState<CameraPushNotificationsMuteSettings, HttpException>> {

    /**
     * Wraps the single camera id so the use case fits the FlowUseCase payload type; as a data
     * class, payloads with equal ids are equal.
     */
    data class Payload(
        val cameraId: String,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<CameraPushNotificationsMuteSettings, HttpException>> =
        cameraNotificationSettingsGateway.getCameraPushNotificationsMuteSettings(
            cameraId = payload.cameraId,
        )
}
