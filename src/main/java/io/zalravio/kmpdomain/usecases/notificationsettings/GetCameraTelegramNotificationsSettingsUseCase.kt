/*
 * Fetches Telegram notification settings for one camera and one event type. Both payload fields go
 * to the camera notification settings gateway, and its LoadingState flow is returned without
 * mapping, so loading, result and HttpException states all come from the gateway.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventNotificationsSettings
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class GetCameraTelegramNotificationsSettingsUseCase(
    private val cameraNotificationSettingsGateway: ICameraNotificationSettingsGateway,
) : FlowUseCase<GetCameraTelegramNotificationsSettingsUseCase.Payload, LoadingState<CameraEventNotificationsSettings, HttpException>> {

    data class Payload(
        val cameraId: String,
        val eventType: CameraEventType,
    ) : UseCasePayload

    /**
     * The gateway is called as soon as executeFlow runs; this class adds no retry, caching or
     * error handling.
     */
    override fun executeFlow(payload: Payload): Flow<LoadingState<CameraEventNotificationsSettings, HttpException>> =
        cameraNotificationSettingsGateway.getCameraTelegramNotificationsSettings(
            cameraId = payload.cameraId,
            eventType = payload.eventType,
        )
}
