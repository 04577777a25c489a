/*
 * Passes a camera id and a push-notification mute payload to the camera notification settings
 * gateway. It returns the gateway's loading-state flow as is, with no local settings store
 * patched.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ToggleCameraPushNotificationsMutePayload
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class ToggleCameraPushNotificationsMuteUseCase(
    private val cameraNotificationSettingsGateway: ICameraNotificationSettingsGateway,
) : FlowUseCase<ToggleCameraPushNotificationsMuteUseCase.Payload, LoadingState<out Unit, out HttpException>> {
    /**
     * The mute field uses its own payload type rather than the NotificationTogglePayload that the
     * other use cases here take, and it goes to the gateway parameter named payload.
     */
    data class Payload(
        val cameraId: String,
        val mute: ToggleCameraPushNotificationsMutePayload,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> {
        return cameraNotificationSettingsGateway.toggleCameraPushNotificationsMute(
            cameraId = payload.cameraId,
            payload = payload.mute,
        )
    }
}
