/*
 * Runs a one-time migration of one cameraphone and gives the screen a loading flag plus one-off
 * events. The id comes in through the assisted factory. Calling migrateCameraphone sets loading
 * and calls the use case. On failure it posts an error and clears loading. On success it posts a
 * migrated event and leaves loading set.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.cameraphone.domain.MigrateCameraphoneUseCase

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraphoneMigrationViewModel @AssistedInject constructor(
    private val migrateCameraphoneUseCase: MigrateCameraphoneUseCase,
    @Assisted("cameraphoneId") private val cameraphoneId: String
) : ScreenModel, ContainerHost<CameraphoneMigrationViewModel.State, CameraphoneMigrationViewModel.Event> {
    override val container: Container<State, Event> = screenModelScope.container(State())

    fun migrateCameraphone() = intent {
        reduce { state.copy(loading = true) }
        migrateCameraphoneUseCase(cameraphoneId)
            .onFailure {
                // When the failure has no message, a fixed text is used instead.
                postSideEffect(Event.Error(it.message ?: "Error occurred during migration"))
                reduce { state.copy(loading = false) }
            }
            .onSuccess {
                // Loading stays true here, so the screen should react to this event itself.
                postSideEffect(Event.CameraphoneMigrated)
            }
    }

    data class State(
        val loading: Boolean = false
    )

    sealed interface Event {
        data class Error(val message: String) : Event
        data object CameraphoneMigrated : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("cameraphoneId") cameraId: String): CameraphoneMigrationViewModel
    }
}
