/*
 * Screen model for editing a camera's name during pairing. The constructor looks the camera up by
 * id and fails if it is missing. Init seeds the editable field with the camera's current name. The
 * UI then passes edits to updateName and calls saveName, which renames the camera, selects it and
 * emits NameSaved on events.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamera
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.timeline.presentation.models.CameraNotFoundException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PairingCameraNameViewModel @AssistedInject internal constructor(
    cameraManagementRepo: ICameraManagementRepository,
    @Assisted cameraId: String,
) : ScreenModel {

    private val remoteCamerasController: RemoteCamerasController = cameraManagementRepo.remoteCamerasController
    /**
     * If findCamera returns null, construction throws CameraNotFoundException, so the factory's
     * create call throws instead of returning a model.
     */
    private val camera: RemoteCamera =
        cameraManagementRepo.remoteCamerasController.findCamera(cameraId) ?: throw CameraNotFoundException()

    private val _name = MutableStateFlow(TextFieldValue(text = ""))
    val name: StateFlow<TextFieldValue> = _name.asStateFlow()

    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    init {
        screenModelScope.launch {
            // This runs in a launched coroutine, so name holds empty text until it executes.
            // TextFieldValue coerces the oversized TextRange to the text length, which puts a
            // collapsed cursor after the last character.
            _name.value = TextFieldValue(
                text = camera.nameStateFlow.value,
                selection = TextRange(Int.MAX_VALUE)
            )
        }
    }

    fun updateName(name: TextFieldValue) {
        _name.value = name
    }

    fun saveName() {
        screenModelScope.launch {
            camera.rename(newName = name.value.text)
            // The id is read from the camera's state flow at save time rather than taken from the
            // constructor argument.
            remoteCamerasController.selectCamera(cameraId = camera.cameraIdStateFlow.value)
            // NameSaved is emitted only after both calls return. The shared flow has no replay, so
            // an event emitted while nobody collects is lost.
            _events.emit(Event.NameSaved)
        }
    }

    sealed interface Event {

        data object NameSaved: Event
    }

    @AssistedFactory
    interface Factory: ScreenModelFactory {

        fun create(cameraId: String): PairingCameraNameViewModel
    }
}
