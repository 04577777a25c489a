/*
 * Requests a list of camera items with their notification settings for one event type and one
 * chat. It forwards eventType and chatId to the camera notification settings gateway and returns
 * the gateway's LoadingState flow of that list unchanged.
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

class GetCamerasChatsEventNotificationSettingsUseCase(
    private val cameraNotificationSettingsGateway: ICameraNotificationSettingsGateway,
) : FlowUseCase<GetCamerasChatsEventNotificationSettingsUseCase.Payload, LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>> {

    /**
     * Both fields are non-null and are passed on as given, so this class does not validate the
     * chat id or the event type.
     */
    data class Payload(
        val eventType: CameraEventType,
        val chatId: String,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>> =
        cameraNotificationSettingsGateway.getCamerasChatsEventNotificationSettings(
            eventType = payload.eventType,
            chatId = payload.chatId,
        )
}
