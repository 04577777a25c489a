/*
 * Turns notifications for one chat of a camera on or off. All four payload fields go to the camera
 * notification settings gateway, and the resulting flow is chained into
 * patchNotificationSettingsStore with an edit that rewrites the matching chat entry. The local
 * edit matches on chatId alone, and cameraId and eventType reach only the gateway.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class UpdateChatNotificationSettingsUseCase(
    private val cameraNotificationSettingsGateway: ICameraNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<UpdateChatNotificationSettingsUseCase.Payload, LoadingState<Unit, HttpException>> {

    data class Payload(
        val cameraId: String,
        val chatId: String,
        val eventType: CameraEventType,
        val toggle: NotificationTogglePayload,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> =
        cameraNotificationSettingsGateway.updateChatNotificationSettings(
            cameraId = payload.cameraId,
            chatId = payload.chatId,
            eventType = payload.eventType,
            toggle = payload.toggle,
        ).patchNotificationSettingsStore(
            notificationSettingsService,
            {
                copy(
                    chats = chats?.map { chat ->
                        if (chat.id == payload.chatId) {
                            chat.copy(enabled = payload.toggle.isEnabled)
                        } else {
                            chat
                        }
                    },
                )
            },
        )
}
