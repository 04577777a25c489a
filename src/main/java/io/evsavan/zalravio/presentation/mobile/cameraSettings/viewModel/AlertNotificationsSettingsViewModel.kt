/*
 * Screen model that turns off alert notifications for one camera for a given duration and reports
 * completion to the UI as a one-shot event inside a state flow. disableNotifications runs the
 * facade call in the screen's coroutine scope and only then triggers the event. The UI calls
 * consumeEvent after handling it, which resets the event.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.cameras.domain.facade.EventNotificationsFacade
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration

class AlertNotificationsSettingsViewModel @AssistedInject constructor(
    @Assisted("cameraId") private val cameraId: String,
    private val eventNotificationsFacade: EventNotificationsFacade,
) : ScreenModel {

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    fun disableNotifications(duration: Duration) {
        screenModelScope.launch {
            eventNotificationsFacade.disableNotifications(cameraId, duration)
            // This step is reached only after the facade call returns. If that call throws, the
            // coroutine stops here and no event is triggered.
            _state.value = state.value.copy(
                event = triggered(Event.NotificationsDisabled)
            )
        }
    }

    /**
     * Marking the event consumed keeps a later recomposition from handling NotificationsDisabled a
     * second time.
     */
    fun consumeEvent() {
        _state.value = state.value.copy(
            event = consumed()
        )
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("cameraId") cameraId: String): AlertNotificationsSettingsViewModel
    }

    data class State(
        val event: StateEventWithContent<Event> = consumed()
    )

    sealed interface Event {
        data object NotificationsDisabled : Event
    }
}
