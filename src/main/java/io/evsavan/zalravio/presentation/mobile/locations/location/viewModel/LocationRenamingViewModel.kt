/*
 * Drives a rename screen for one location. The Orbit container loads the location once and seeds
 * an editable title with the cursor at the end. saveTitle writes a changed title back through the
 * repository and then asks the screen to close.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.locations.data.model.LocationEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class LocationRenamingViewModel @AssistedInject constructor(
    private val locationsRepository: LocationsRepository,
    @Assisted private val locationId: String,
) : ScreenModel, ContainerHost<LocationRenamingViewModel.State, LocationRenamingViewModel.Event> {

    override val container: Container<State, Event> = screenModelScope.container(State()) {
        // Only the first emission is read, so later repository updates never overwrite what the
        // user is typing; if the flow yields nothing, state keeps its empty defaults.
        locationsRepository.getLocationFlow(locationId).firstOrNull()?.let { location ->
            reduce {
                state.copy(
                    location = location,
                    title = TextFieldValue(
                        text = location.title,
                        // Cursor is placed at the end of the text
                        selection = TextRange(Int.MAX_VALUE)
                    )
                )
            }
        }
    }

    fun saveTitle(title: String): Job = intent {
        // If the location never loaded, nothing is saved, but the screen is still told to close.
        state.location?.let { location ->
            if (location.title != title) {
                locationsRepository.saveLocation(location.copy(title = title))
            }
        }
        postSideEffect(Event.CloseScreen)
    }

    data class State(
        val title: TextFieldValue = TextFieldValue(),
        val location: LocationEntity? = null,
    )

    sealed interface Event {
        data object CloseScreen: Event
    }

    /**
     * Hilt supplies the repository, and the caller passes only locationId to create.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(locationId: String): LocationRenamingViewModel
    }
}
