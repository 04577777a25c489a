/*
 * Declares the calls that read and change camera notification settings, either for push or for a
 * given chat. Every call returns a Flow of LoadingState with HttpException as its error type;
 * writes yield Unit, so callers learn the new state only from what they sent or from a later read.
 */
package io.zalravio.kmpdomain.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import kotlinx.coroutines.flow.Flow
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventNotificationsSettings
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventTypeNotificationCameraItem
import io.zalravio.kmpdomain.models.notificationsettings.CameraPushNotificationsMuteSettings
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.models.notificationsettings.ToggleCameraPushNotificationsMutePayload

interface ICameraNotificationSettingsGateway {
    /**
     * Returns one CameraEventTypeNotificationCameraItem per camera for the given event type, for
     * push delivery.
     */
    fun getCamerasPushEventNotificationSettings(eventType: CameraEventType): Flow<LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>>
    /**
     * The same list as above, but for the chat named by chatId.
     */
    fun getCamerasChatsEventNotificationSettings(eventType: CameraEventType, chatId: String): Flow<LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>>
    /**
     * Changes one camera's setting for one event type in one chat.
     */
    fun updateChatNotificationSettings(cameraId: String, chatId: String, eventType: CameraEventType, toggle: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    /**
     * Takes no camera or event type, so it applies to the chat as a whole.
     */
    fun patchChatNotificationSettings(chatId: String, toggle: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    /**
     * Keyed by camera and event type, without a chat.
     */
    fun toggleCameraEventNotificationMute(cameraId: String, eventType: CameraEventType, toggle: NotificationTogglePayload): Flow<LoadingState<Unit, HttpException>>
    /**
     * Read side of toggleCameraPushNotificationsMute for the same camera.
     */
    fun getCameraPushNotificationsMuteSettings(cameraId: String): Flow<LoadingState<CameraPushNotificationsMuteSettings, HttpException>>
    /**
     * Returns the full CameraEventNotificationsSettings for one camera and event type.
     */
    fun getCameraTelegramNotificationsSettings(cameraId: String, eventType: CameraEventType): Flow<LoadingState<CameraEventNotificationsSettings, HttpException>>
    fun toggleCameraPushNotificationsMute(cameraId: String, payload: ToggleCameraPushNotificationsMutePayload): Flow<LoadingState<Unit, HttpException>>
}
