/*
 * Turns notification extras into stored start-up state. init maps the type string onto a
 * ScreenType, the four values are written to the repository, and the repository sends its event.
 * Then an OpenSplashEvent is emitted on eventsFlow for the observing view.
 */
package io.evsavan.zalravio.notification.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.deeplink.presentation.view.OpenActivityEvent
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NotificationViewModel @Inject constructor(
    private val notificationRepository: INotificationRepository,
) : ViewModel() {

    /**
     * A replay of one keeps the latest event, so a collector that subscribes after init still
     * receives the splash event.
     */
    private val eventState: MutableSharedFlow<OpenActivityEvent> =
        MutableSharedFlow(replay = 1)

    val eventsFlow: SharedFlow<OpenActivityEvent> = eventState.asSharedFlow()

    fun init(cameraId: String?, type: String?, timestamp: Long?, action: String?) {
        saveCameraIdToStart(
            cameraId = cameraId,
            type = ScreenType.values().firstOrNull { it.name == type } ?: ScreenType.UNKNOWN,
            timestamp = timestamp,
            action = action
        )
    }

    private fun saveCameraIdToStart(cameraId: String?, type: ScreenType, timestamp: Long?, action: String?) {
        notificationRepository.saveCameraId(cameraId)
        notificationRepository.saveType(type)
        notificationRepository.saveAction(action)
        notificationRepository.saveTimestamp(timestamp)
        // This runs only after all four saves, so the event follows the stored values.
        notificationRepository.sendEvent()
        startSplash()
    }

    private fun startSplash() {
        viewModelScope.launch {
            eventState.emit(OpenActivityEvent.OpenSplashEvent)
        }
    }
}
