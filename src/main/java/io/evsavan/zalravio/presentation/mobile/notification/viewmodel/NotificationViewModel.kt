/*
 * Takes the fields of a tapped notification or a click action, stores them, and then signals the
 * view to open the main screen. init maps the raw type string to a ScreenType, writes every field
 * to the notification repository and emits StartMainActivity. handleClickAction turns a
 * ClickAction into an ApplicationDestination, saves it as a deeplink and emits the same event.
 * Both paths store their data before emitting, so whatever the main screen reads afterwards is
 * already in place.
 */
package io.evsavan.zalravio.presentation.mobile.notification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.googleServices.messaging.ClickAction
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.deeplink.models.domain.DeeplinkDomainBean
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class NotificationViewModel @Inject constructor(
    private val notificationRepository: INotificationRepository,
    private val deeplinkInteractor: IDeeplinkInteractor,
) : ViewModel() {

    /**
     * replay = 1 keeps the last event, so a collector that subscribes after the emission still
     * receives StartMainActivity.
     */
    private val _events = MutableSharedFlow<Event>(replay = 1)
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun init(
        cameraId: String?,
        type: String?,
        timestamp: Long?,
        action: String?,
    ) {
        saveNotificationData(
            cameraId = cameraId,
            type = if (!type.isNullOrBlank()) {
                // A non-blank name that matches no constant also maps to UNKNOWN, as do null and
                // blank.
                ScreenType.values().firstOrNull { it.name == type } ?: ScreenType.UNKNOWN
            } else {
                ScreenType.UNKNOWN
            },
            timestamp = timestamp,
            action = action,
        )
        startMainActivity()
    }

    private fun saveNotificationData(
        cameraId: String?,
        type: ScreenType,
        timestamp: Long?,
        action: String?,
    ) {
        notificationRepository.saveCameraId(cameraId)
        notificationRepository.saveType(type)
        notificationRepository.saveAction(action)
        notificationRepository.saveTimestamp(timestamp)
        // sendEvent runs only after camera id, type, action and timestamp have all been saved.
        notificationRepository.sendEvent()
    }

    private fun startMainActivity() {
        viewModelScope.launch {
            _events.emit(Event.StartMainActivity)
        }
    }

    fun handleClickAction(action: ClickAction) {
        val destination: ApplicationDestination = when (action) {
            is ClickAction.ShowWebView -> ApplicationDestination.WebView(action.url)
            is ClickAction.OpenUrl -> {
                // An OpenUrl whose URL parse maps to Unknown falls back to a plain Url
                // destination; any recognised destination is used as it is.
                val parsed = ApplicationDestination.parse(action.url)
                if (parsed is ApplicationDestination.Unknown) {
                    ApplicationDestination.Url(action.url)
                } else {
                    parsed
                }
            }
        }
        deeplinkInteractor.saveDeeplink(
            DeeplinkDomainBean(false, "", destination)
        )

        startMainActivity()
    }

    interface Event {
        data object StartMainActivity : Event
    }
}
