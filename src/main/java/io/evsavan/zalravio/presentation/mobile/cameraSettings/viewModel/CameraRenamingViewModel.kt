/*
 * Orbit-based screen model for renaming one camera. When the container is created, it loads the
 * camera's current name into a text field state. saveName sends only the typed text to the facade.
 * The outcome is reported as side effects: the screen closes on success, and a failure toast is
 * shown when an exception comes back.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraRenamingViewModel @AssistedInject constructor(
    private val cameraFacade: CameraFacade,
    @Assisted("cameraId") private val cameraId: String,
) : ScreenModel, ContainerHost<CameraRenamingViewModel.State, CameraRenamingViewModel.Event> {

    /**
     * The camera loads once, when the container starts. If the camera is not found or has no name,
     * the field keeps its empty default.
     */
    override val container = screenModelScope.container<State, Event>(State()) {
        cameraFacade.getCamera(cameraId)?.let { camera ->
            camera.name?.let { cameraName ->
                reduce {
                    // Cursor is placed at the end of the current name
                    state.copy(
                        name = TextFieldValue(cameraName, selection = TextRange(Int.MAX_VALUE)),
                    )
                }
            }
        }
    }

    fun saveName(name: TextFieldValue) = intent {
        // Only name.text is passed on, so the selection and composition of the field are dropped.
        cameraFacade.updateCameraName(cameraId, name.text).apply {
            // The two checks are independent. A value that both succeeded and carried an exception
            // would post both events.
            if (isSuccess) {
                postSideEffect(Event.CloseScreen)
            }
            if (exceptionOrNull() != null) {
                postSideEffect(Event.ShowFailureToast)
            }
        }
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("cameraId") cameraId: String): CameraRenamingViewModel
    }

    data class State(
        val name: TextFieldValue = TextFieldValue(),
    )

    sealed interface Event {
        data object CloseScreen : Event
        data object ShowFailureToast : Event
    }
}
