/*
 * Lets the user edit and save one camera's name. When the container is created, it reads the
 * camera's current name once and puts it into state with the cursor at the end. updateName
 * replaces the field value as the user types. saveName writes the text back through the facade and
 * then posts NameSaved as a side effect.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class PairingCameraNameViewModel @AssistedInject constructor(
    private val cameraFacade: CameraFacade,
    @Assisted private val cameraId: String
) : ScreenModel, ContainerHost <PairingCameraNameViewModel.State, PairingCameraNameViewModel.Event> {

    override val container: Container<State, Event> =
        screenModelScope.container(
            State(),
            onCreate = {
                val camera = cameraFacade.getCameraFlow(cameraId).first()
                val cameraName = camera?.name ?: ""
                reduce {
                    state.copy(
                        name = TextFieldValue(
                            text = cameraName,
                            selection = TextRange(Int.MAX_VALUE)
                        )
                    )
                }
            }
        )

    fun updateName(name: TextFieldValue): Job =
        intent {
            reduce {
                state.copy(
                    name = name
                )
            }
        }

    fun saveName(): Job =
        intent {
            // Only the text is saved; the selection and composition are dropped, and an empty
            // string is saved as it is.
            val name = state.name.text
            cameraFacade.updateCameraName(cameraId, name)
            // The event is posted only after updateCameraName returns, so if that call throws,
            // nothing is posted.
            postSideEffect(Event.NameSaved)
        }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * The cameraId is fixed for the lifetime of the model.
         */
        fun create(cameraId: String): PairingCameraNameViewModel
    }

    data class State(
        val name: TextFieldValue = TextFieldValue(),
        val event: StateEventWithContent<Event> = consumed()
    )

    sealed interface Event {
        data object NameSaved: Event
    }

}
