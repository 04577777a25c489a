package io.zalravio.kmpfaceterapi.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.gateways.ICameraNotificationSettingsGateway
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventNotificationsSettings
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventTypeNotificationCameraItem
import io.zalravio.kmpdomain.models.notificationsettings.CameraPushNotificationsMuteSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.models.notificationsettings.ToggleCameraPushNotificationsMutePayload
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.mappers.toApi
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.utils.NetworkFlowHelper
import io.zalravio.kmpfaceterapi.utils.toResult
import kotlinx.coroutines.flow.Flow

/**
 * Being a data class, equality, hashing and copy depend on the client alone.
 */
data class CameraNotificationSettingsGateway(
    internal val zalravioApiClient: ZalravioApiClient,
) : ICameraNotificationSettingsGateway {

    override fun getCamerasPushEventNotificationSettings(
        eventType: CameraEventType,
    ): Flow<LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>> =
        NetworkFlowHelper.loadingStateFlow {
            // The outer map acts on the result and the inner map converts each API item. An empty
            // list from the server therefore becomes an empty domain list.
            zalravioApiClient.cameraNotificationSettingsApi.getCamerasPushEventNotificationSettings(eventType.toApi())
                .toResult()
                .map { value -> value.map { it.toDomain() } }
        }

    override fun getCamerasChatsEventNotificationSettings(
        eventType: CameraEventType,
        chatId: String,
    ): Flow<LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>> =
        NetworkFlowHelper.loadingStateFlow {
            // Same conversion as the push variant, but the request is also scoped by chatId, which
            // is passed through unchanged.
            zalravioApiClient.cameraNotificationSettingsApi.getCamerasChatsEventNotificationSettings(
                eventType = eventType.toApi(),
                chatId = chatId,
            ).toResult()
                .map { value -> value.map { it.toDomain() } }
        }

    override fun updateChatNotificationSettings(
        cameraId: String,
        chatId: String,
        eventType: CameraEventType,
        payload: NotificationTogglePayload,
    ): Flow<LoadingState<Unit, HttpException>> =
        NetworkFlowHelper.loadingStateFlow {
            // The camera, the chat and the event type together pick the setting to change. The
            // result carries no body, so the Unit state only signals success or an HttpException.
            zalravioApiClient.cameraNotificationSettingsApi.updateChatNotificationSettings(
                cameraId = cameraId,
                chatId = chatId,
                eventType = eventType.toApi(),
                notificationToggleRequest = payload.toApi(),
            ).toResult()
        }

    override fun patchChatNotificationSettings(
        chatId: String,
        payload: NotificationTogglePayload,
    ): Flow<LoadingState<Unit, HttpException>> =
        NetworkFlowHelper.loadingStateFlow {
            // Only the chat id (sent as the id parameter) and the payload go out; no camera or
            // event type narrows this request.
            zalravioApiClient.cameraNotificationSettingsApi.patchChatNotificationSettings(
                id = chatId,
                notificationToggleRequest = payload.toApi(),
            ).toResult()
        }

    override fun toggleCameraEventNotificationMute(
        cameraId: String,
        eventType: CameraEventType,
        payload: NotificationTogglePayload,
    ): Flow<LoadingState<Unit, HttpException>> =
        NetworkFlowHelper.loadingStateFlow {
            // This uses the same NotificationTogglePayload as the chat methods but is keyed by
            // camera and event type without any chat id.
            zalravioApiClient.cameraNotificationSettingsApi.toggleCameraEventNotificationMute(
                cameraId = cameraId,
                eventType = eventType.toApi(),
                notificationToggleRequest = payload.toApi(),
            ).toResult()
        }

    override fun getCameraPushNotificationsMuteSettings(
        cameraId: String,
    ): Flow<LoadingState<CameraPushNotificationsMuteSettings, HttpException>> =
        NetworkFlowHelper.loadingStateFlow {
            zalravioApiClient.cameraNotificationSettingsApi.getCameraPushNotificationsMuteSettings(cameraId)
                .toResult()
                .map { value -> value.toDomain() }
        }

    override fun getCameraTelegramNotificationsSettings(
        cameraId: String,
        eventType: CameraEventType,
    ): Flow<LoadingState<CameraEventNotificationsSettings, HttpException>> =
        NetworkFlowHelper.loadingStateFlow {
            // The Telegram settings are requested per camera and per event type, and the one
            // response object is mapped to the domain.
            zalravioApiClient.cameraNotificationSettingsApi.getCameraTelegramNotificationsSettings(
                cameraId = cameraId,
                eventType = eventType.toApi(),
            ).toResult()
                .map { value -> value.toDomain() }
        }

    override fun toggleCameraPushNotificationsMute(
        cameraId: String,
        payload: ToggleCameraPushNotificationsMutePayload,
    ): Flow<LoadingState<Unit, HttpException>> =
        NetworkFlowHelper.loadingStateFlow {
            // This uses its own mute payload type instead of NotificationTogglePayload and takes
            // no event type.
            zalravioApiClient.cameraNotificationSettingsApi.toggleCameraPushNotificationsMute(
                cameraId = cameraId,
                toggleCameraPushNotificationsMuteRequest = payload.toApi(),
            ).toResult()
        }
}
