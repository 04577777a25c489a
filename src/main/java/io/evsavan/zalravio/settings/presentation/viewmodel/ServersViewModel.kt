/*
 * Backs a server-picker screen. The state holds three host choices, the host saved in shared
 * preferences and the host the user has picked. onSelected only changes the pick. onSubmitClick
 * either switches hosts or closes the screen, and reports the outcome through a one-shot event
 * stream.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.domain.SignOutUseCase
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.settings.presentation.view.Server
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ServersViewModel @Inject constructor(
    private val sharedPrefWrapper: ISharedPrefWrapper,
    private val signOutUseCase: SignOutUseCase,
) : BaseViewModel() {

    /**
     * The saved and picked hosts both start from the same preference read, so submitting without a
     * new pick takes the Dismiss path.
     */
    private val _screenState = MutableStateFlow(
        ServersScreenState(
            servers = persistentListOf(Server.DEV.host, Server.STAGE.host, Server.PROD.host),
            currentSetServer = sharedPrefWrapper.getHostUrl(),
            selectedServer = sharedPrefWrapper.getHostUrl()
        )
    )
    val screenState: StateFlow<ServersScreenState> = _screenState.asStateFlow()

    /**
     * This flow has no replay and no buffer, so an event emitted while nothing is collecting is
     * dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun onSelected(server: String) {
        _screenState.value = screenState.value.copy(selectedServer = server)
    }

    fun onSubmitClick() {
        viewModelScope.launch {
            if (screenState.value.selectedServer != screenState.value.currentSetServer) {
                // The new host is stored before sign-out runs, and RestartApp is emitted only
                // after both steps finish.
                sharedPrefWrapper.setHostUrl(screenState.value.selectedServer)
                signOutUseCase()
                _events.emit(Event.RestartApp)
            } else _events.emit(Event.Dismiss)
        }
    }

    sealed interface Event {
        data object Dismiss : Event
        data object RestartApp : Event
    }
}
