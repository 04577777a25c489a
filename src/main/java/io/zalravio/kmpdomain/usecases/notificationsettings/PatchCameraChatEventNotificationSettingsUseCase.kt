/*
 * Forwards a per-chat toggle for one camera event type to the camera notification settings
 * gateway. It hands back the gateway's flow of loading states unchanged. Unlike the chat-level
 * patch in this package, it does not patch the local notification settings store.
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

class PatchCameraChatEventNotificationSettingsUseCase(
    private val cameraNotificationSettingsGateway: ICameraNotificationSettingsGateway,
) : FlowUseCase<PatchCameraChatEventNotificationSettingsUseCase.Payload, LoadingState<out Unit, out HttpException>> {
    /**
     * Carries every argument the gateway call needs, addressed by camera, chat and event type
     * together, and compares by value across all four fields.
     */
    data class Payload(
        val cameraId: String,
        val chatId: String,
        val eventType: CameraEventType,
        val toggle: NotificationTogglePayload,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> {
        return cameraNotificationSettingsGateway.updateChatNotificationSettings(
            cameraId = payload.cameraId,
            chatId = payload.chatId,
            eventType = payload.eventType,
            toggle = payload.toggle,
        )
    }
}
