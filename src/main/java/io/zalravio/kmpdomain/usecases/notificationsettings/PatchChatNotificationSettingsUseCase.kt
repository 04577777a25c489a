/*
 * Sends a chat notification toggle through the camera notification settings gateway. It passes the
 * resulting flow to patchNotificationSettingsStore together with the settings service and an
 * update lambda. That lambda returns a copy of its receiver in which the matching chat's enabled
 * flag is set to the toggle's value.
 */
package io.zalravio.kmpdomain.usecases.notificationsettings

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.services.INotificationSettingsService
import io.zalravio.kmpdomain.usecases.FlowUseCase
import io.zalravio.kmpdomain.usecases.UseCasePayload
import kotlinx.coroutines.flow.Flow

class PatchChatNotificationSettingsUseCase(
    private val cameraNotificationSettingsGateway: ICameraNotificationSettingsGateway,
    private val notificationSettingsService: INotificationSettingsService,
) : FlowUseCase<PatchChatNotificationSettingsUseCase.Payload, LoadingState<out Unit, out HttpException>> {
    data class Payload(
        val chatId: String,
        val toggle: NotificationTogglePayload,
    ) : UseCasePayload

    override fun executeFlow(payload: Payload): Flow<LoadingState<Unit, HttpException>> {
        return cameraNotificationSettingsGateway.patchChatNotificationSettings(
            chatId = payload.chatId,
            toggle = payload.toggle,
        ).patchNotificationSettingsStore(notificationSettingsService, {
            copy(
                chats = chats?.map { chat ->
                    if (chat.id == payload.chatId) {
                        chat.copy(enabled = payload.toggle.isEnabled)
                    } else {
                        chat
                    }
                },
            )
        })
    }
}
