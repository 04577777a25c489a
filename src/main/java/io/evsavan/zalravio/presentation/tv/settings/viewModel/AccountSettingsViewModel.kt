/*
 * Drives the TV account settings screen through an Orbit container that lives in the Voyager
 * screen model scope. Both actions first set isLoading. deleteAccount then calls the repository
 * and hands off to signOut. signOut waits for the first emission of the sign-out use case and then
 * posts RestartApp.
 */
package io.evsavan.zalravio.presentation.tv.settings.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.application.domain.useCase.SignOutUseCase
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class AccountSettingsViewModel @Inject constructor(
    private val signOutUseCase: SignOutUseCase,
    private val repository: AuthRepository
) : ScreenModel, ContainerHost<AccountSettingsViewModel.State, AccountSettingsViewModel.Event> {

    override val container: Container<State, Event> = screenModelScope.container(
        initialState = State()
    )

    fun deleteAccount(): Job = intent {
        // Set before the repository call so the screen shows loading for the whole deletion.
        reduce { state.copy(isLoading = true) }

        repository.deleteAccount()

        // Delegates to signOut so that a deleted account ends with the same session clearing and
        // the same RestartApp event as a normal sign-out.
        signOut()
    }


    fun signOut(): Job = intent {
        reduce { state.copy(isLoading = true) }

        signOutUseCase().first()

        // RestartApp is posted only after signOutUseCase emits, so the app restarts with session
        // data already cleared.
        postSideEffect(Event.RestartApp)
    }

    data class State(
        val isLoading: Boolean = false
    )

    sealed interface Event {
        data object RestartApp : Event
    }
}
