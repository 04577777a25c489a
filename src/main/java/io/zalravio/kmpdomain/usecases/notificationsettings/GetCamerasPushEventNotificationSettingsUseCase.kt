/*
 * Requests the camera items with push notification settings for one event type. This is the push
 * counterpart of the chat-based lookup: the event type goes to the camera notification settings
 * gateway, and its LoadingState flow is returned unchanged.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventTypeNotificationCameraItem
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class GetCamerasPushEventNotificationSettingsUseCase(
    private val cameraNotificationSettingsGateway: ICameraNotificationSettingsGateway,
) : FlowUseCase<GetCamerasPushEventNotificationSettingsUseCase.Payload, LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>> {

    /**
     * Holds only the event type, because unlike the chat lookup this query takes no chat id.
     */
    data class Payload(
        val eventType: CameraEventType,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>> =
        cameraNotificationSettingsGateway.getCamerasPushEventNotificationSettings(
            eventType = payload.eventType,
        )
}
