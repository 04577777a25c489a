/*
 * Drives a server-picker screen through an Orbit container. The state lists the built-in hosts
 * plus any saved custom host, and compares the user's selection with the host currently stored in
 * preferences. Side effects tell the UI to dismiss, restart the app or ask for a URL. Submitting a
 * changed selection, or saving a custom URL that passes the check, signs out, stores the new host
 * and then asks for a restart.
 */
package io.evsavan.zalravio.presentation.tv.servers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class ServersViewModel @Inject constructor(
    private val sharedPrefWrapper: ISharedPrefWrapper,
    private val signOutUseCase: SignOutUseCase,
    private val buildConfigWrapper: BuildConfigWrapper
) : ContainerHost<ServersViewModel.State, ServersViewModel.Event>, ViewModel() {

    /**
     * Read once at construction, so later writes to the preference change neither this field nor
     * the initial state.
     */
    private val savedPrefUrl = sharedPrefWrapper.hostUrl

    override val container = viewModelScope.container<State, Event>(
        initialState = State(
            servers = listOfNotNull(
                Server.DEV.host,
                Server.STAGE.host,
                Server.PROD.host,
                // A previously saved custom host is offered alongside the built-in ones
                if (Server.isHostCustom(savedPrefUrl))
                    savedPrefUrl
                else null,
            ).toPersistentList(),
            selectedServer = savedPrefUrl,
            currentSetServer = savedPrefUrl,
            isCustomBaseUrlAvailable = buildConfigWrapper.isDebugOrBeta,
        )
    )

    fun onSelected(server: String) = intent {
        reduce { state.copy(selectedServer = server) }
    }

    fun onSubmitClick() = intent {
        withContext(Dispatchers.IO) {
            if (state.selectedServer != state.currentSetServer) {
                applyNewHostUrl(state.selectedServer)
            } else {
                postSideEffect(Event.Dismiss)
            }
        }
    }

    fun applyNewHostUrl(host: String) = intent {
        // first() suspends until sign-out emits, so the host is written only after that. If
        // sign-out throws, the host stays unchanged and no restart is posted.
        signOutUseCase().first()
        sharedPrefWrapper.hostUrl = host
        postSideEffect(Event.RestartApp)
    }

    fun onCustomUrlClicked() = intent {
        postSideEffect(Event.ShowEnterBaseUrlAlert)
    }

    fun saveBaseUrl(baseUrl: String) = intent {
        if (baseUrl.startsWith("http")) {
            applyNewHostUrl(baseUrl)
        } else {
            reduce { state.copy(errorText = "URL is not valid") }
            postSideEffect(Event.ShowEnterBaseUrlAlert)
        }
    }

    fun onDismiss() = intent {
        // Clears the error set by saveBaseUrl, so a reopened prompt starts without it.
        reduce { state.copy(errorText = null) }
    }

    data class State(
        val servers: ImmutableList<String> = persistentListOf(),
        val selectedServer: String = "",
        val currentSetServer: String = "",
        val isCustomBaseUrlAvailable: Boolean = false,
        val errorText: String? = null,
    )

    sealed interface Event {
        data object Dismiss : Event
        data object RestartApp : Event
        data object ShowEnterBaseUrlAlert : Event
    }
}
