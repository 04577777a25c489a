/*
 * Lets the user pick the backend host from three built-in servers or a custom URL, held in an
 * Orbit MVI container. The saved host URL seeds the state, and a saved custom host is added as a
 * fourth list entry. Choices only change selectedServer until submit compares it with
 * currentSetServer. Applying a different host signs out, stores the new URL and asks the screen to
 * restart the app; an unchanged host just dismisses.
 */
package io.evsavan.zalravio.presentation.mobile.settings.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.presentation.kmm.ApiTokenResolverImpl
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class ServersViewModel @Inject constructor(
    private val sharedPrefWrapper: ISharedPrefWrapper,
    private val signOutUseCase: SignOutUseCase,
    buildConfigWrapper: BuildConfigWrapper,
    private val apiTokenResolverImpl: ApiTokenResolverImpl
) : ViewModel(), ContainerHost<ServersViewModel.State, ServersViewModel.Event> {

    /**
     * Read once at construction, so the list, selection and current host all reflect the URL
     * stored when this ViewModel was created.
     */
    private val savedPrefUrl: String = sharedPrefWrapper.getHostUrl()

    override val container: Container<State, Event> = viewModelScope.container(
        State(
            servers = listOfNotNull(
                Server.DEV.host,
                Server.STAGE.host,
                Server.PROD.host,
                // A previously saved custom host is offered alongside the built-in ones
                if (Server.isHostCustom(savedPrefUrl)) savedPrefUrl else null,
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
            // Selecting the host already in use posts Dismiss and clears no session.
            if (state.selectedServer != state.currentSetServer) {
                applyNewHostUrl(state.selectedServer)
            } else {
                postSideEffect(Event.Dismiss)
            }
        }
    }

    /**
     * Sign-out, token logout and storing the host run in that order before RestartApp is posted.
     */
    internal fun applyNewHostUrl(host: String) = intent {
        // first() suspends until the sign-out flow emits once, so the steps below wait for it.
        signOutUseCase.invoke().first()
        apiTokenResolverImpl.logout()
        sharedPrefWrapper.setHostUrl(host)
        delay(150)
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

    /**
     * Clears the text set by a rejected custom URL, so the next alert opens without it.
     */
    fun onDismiss() = intent {
        reduce { state.copy(errorText = null) }
    }

    /**
     * selectedServer follows the user's choice, while currentSetServer stays at the stored host
     * until the app restarts.
     */
    data class State(
        val servers: ImmutableList<String> = persistentListOf(),
        val selectedServer: String = "",
        val currentSetServer: String = "",
        val isCustomBaseUrlAvailable: Boolean = false,
        val errorText: String? = null,
    )

    sealed interface Event {
        data object ShowEnterBaseUrlAlert : Event
        data object Dismiss : Event
        data object RestartApp : Event
    }
}
