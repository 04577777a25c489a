/*
 * Lets the user rename one room. The Orbit container reads the room once when it starts and puts
 * its title into an editable text state. saveTitle writes a changed title back through the
 * repository and then asks the screen to close. State holds both the text field value and the
 * loaded entity, because the save copies that entity.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.locations.data.model.RoomEntity
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository

import kotlinx.coroutines.flow.firstOrNull

import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class RoomRenamingViewModel @AssistedInject constructor(
    internal val locationsRepository: LocationsRepository,
    @Assisted private val roomId: String
) : ScreenModel, ContainerHost<RoomRenamingViewModel.State, RoomRenamingViewModel.Event> {

    // Loads the room once on creation and pre-fills its title with the cursor at the end
    override val container = screenModelScope.container<State, Event>(State()) {
        // Only the first emission is read, so later changes to the room do not update the field.
        // If the flow completes without a value, the state stays at its defaults.
        locationsRepository.getRoomFlow(roomId).firstOrNull()?.let { entity ->
            reduce {
                state.copy(
                    title = TextFieldValue(entity.title, TextRange(Int.MAX_VALUE)),
                    room = entity
                )
            }
        }
    }

    fun saveTitle(title: String) = intent {
        // If the room has not loaded yet, nothing is written. An unchanged title also skips the
        // write, so the repository is not called.
        state.room?.let {
            if (it.title != title) {
                locationsRepository.saveRoom(it.copy(title = title))
            }
        }
        // This runs on every path, so the screen closes whether or not anything was saved.
        postSideEffect(Event.CloseScreen)
    }

    sealed interface Event {
        data object CloseScreen : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(roomId: String): RoomRenamingViewModel
    }

    data class State(
        val title: TextFieldValue = TextFieldValue(),
        val room: RoomEntity? = null,
    )
}
