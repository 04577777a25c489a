/*
 * Sends a mute or unmute toggle for one event type on one camera to the camera notification
 * settings gateway. It returns the gateway's loading-state flow unchanged and does not patch the
 * local notification settings store.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class ToggleCameraEventNotificationMuteUseCase(
    private val cameraNotificationSettingsGateway: ICameraNotificationSettingsGateway,
) : FlowUseCase<ToggleCameraEventNotificationMuteUseCase.Payload, LoadingState<out Unit, out HttpException>> {
    /**
     * Unlike the chat event patch in this package, this payload carries no chat id, so the toggle
     * is addressed by camera and event type alone.
     */
    data class Payload(
        val cameraId: String,
        val eventType: CameraEventType,
        val toggle: NotificationTogglePayload,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> {
        return cameraNotificationSettingsGateway.toggleCameraEventNotificationMute(
            cameraId = payload.cameraId,
            eventType = payload.eventType,
            toggle = payload.toggle,
        )
    }
}
