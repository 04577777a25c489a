/*
 * Signs the user out from account settings. On an IO coroutine tied to the screen model, it
 * disconnects the monitoring MQTT client, takes the first value of the sign-out use case, and
 * reports the outcome to the UI through an event flow.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences.accountsettings

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

class KmmAccountSettingsViewModel @Inject constructor(
    private val signOutUseCase: SignOutUseCase,
    private val monitorMqttRepository: MonitorMqttRepository
) : ScreenModel {

    /**
     * Created with default settings, so it has no replay or buffer, and an event emitted while
     * nobody collects is dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun signOut() {
        screenModelScope.launch(Dispatchers.IO) {
            // Runs before sign-out, so the client is cleared even when sign-out then reports
            // false.
            monitorMqttRepository.disconnectAndClearClient()

            signOutUseCase()
                .first()
                .also {
                    when {
                        it -> _events.emit(Event.ShowSuccessMessage)
                        else -> _events.emit(Event.ShowRetryScreen(null))
                    }
                }
        }
    }

    sealed interface Event {

        data object ShowSuccessMessage : Event

        data class ShowRetryScreen(
            val exception: Exception?
        ): Event
    }
}
