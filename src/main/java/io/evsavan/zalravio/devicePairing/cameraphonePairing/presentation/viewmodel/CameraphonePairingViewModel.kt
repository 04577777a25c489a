/*
 * Drives camera pairing by shared link. The link text lives in a StateFlow of State, and adding a
 * camera runs the pairing use case on the IO dispatcher, passing each process state to
 * handlePairingProcessState. That handler re-emits every raw state on eventState and sets the
 * loading flag. It turns the three failure states into localized error text, and on success
 * switches the repository to monitor mode, selects the camera and emits CameraPaired. An older
 * surface exposes eventState, loadingState and help-dialog items built by the dialog factory,
 * whose clicked items can swap the dialog page or open Telegram.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.PairDeviceWithSharedLinkUseCase
import io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.state.CameraphonePairingProcessState
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view.recycler.CameraphonePairingDialogFactory
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view.recycler.ICameraphonePairingDialogFactory
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.settings.presentation.view.recycler.ItemClickIdentifier
import io.evsavan.zalravio.settings.presentation.viewmodel.SettingType
import io.evsavan.zalravio.support.view.ITelegramController

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CameraphonePairingViewModel @Inject constructor(
    private val pairDeviceWithSharedLinkUseCase: PairDeviceWithSharedLinkUseCase,
    private val telegramController: ITelegramController,
    private val cameraManagementRepository: ICameraManagementRepository,
    private val resourceManager: IResourceManager
): BaseViewModel() {

    /**
     * Read once at construction; the same controller is handed to the use case and later used to
     * select the paired camera.
     */
    private val remoteCamsController: RemoteCamerasController = cameraManagementRepository.remoteCamerasController

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()
    /**
     * Has no replay, so an event emitted while nothing collects is dropped rather than delivered
     * later.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()
    /**
     * Keeps the running pairing collection so that a new request can cancel it first.
     */
    private var linkProcessingJob: Job? = null

    // The older fragment form: raw pairing states, the loading flag and the help dialog's items
    private val _eventState = MutableSharedFlow<CameraphonePairingProcessState>()
    val eventState = _eventState.asSharedFlow()
    val loadingState = state.map { it.isLoading }
    private val dialogFactory: ICameraphonePairingDialogFactory = CameraphonePairingDialogFactory(resourceManager)
    /**
     * The help dialog starts on its HOME page.
     */
    private val _dialogItems = MutableStateFlow(dialogFactory.getDialogByState(CameraphonePairingDialogState.HOME))
    val dialogItems = _dialogItems.asStateFlow()

    /**
     * Sets the field text, which also clears any shown error, then starts pairing with that text.
     */
    fun addCameraByLink(link: String) {
        updateLink(TextFieldValue(link))
        addCameraByLink()
    }

    /**
     * A DAILOG_STATE item opens the dialog state its link names, a TELEGRAM item opens Telegram;
     * the other items take no action.
     */
    fun onDialogItemClicked(position: Int, identifier: ItemClickIdentifier?) {
        // position must index the current item list, or this access throws.
        val item = dialogItems.value[position]
        when (item.settingType) {
            // An item whose value is not a CameraphonePairingDialogLink is ignored.
            SettingType.DAILOG_STATE -> (item.value as? CameraphonePairingDialogLink)?.let {
                _dialogItems.value = dialogFactory.getDialogByState(it.state)
            }
            SettingType.TELEGRAM -> openTelegram()
            else -> Unit
        }
    }

    fun addCameraByLink() {
        // Cancelling stops further states from an earlier run, so tapping add twice leaves only
        // the second link's states arriving.
        linkProcessingJob?.cancel()
        linkProcessingJob = viewModelScope.launch(Dispatchers.IO) {
            // The link is read once at launch; the handler only launches a coroutine, so each
            // state is passed on quickly.
            pairDeviceWithSharedLinkUseCase.executeFlow(state.value.link.text, remoteCamsController).collectLatest { pairingProcessState ->
                handlePairingProcessState(pairingProcessState)
            }
        }
    }

    private fun handlePairingProcessState(pairingProcessState: CameraphonePairingProcessState) {
        // Relaunching in viewModelScope moves the state updates off the IO collector onto
        // viewModelScope's main dispatcher.
        viewModelScope.launch {
            _eventState.emit(pairingProcessState)
            // Loading is set for every state first; the error branches below then force it to
            // false and add their message.
            _state.value = state.value.copy(
                isLoading = isLoadingState(pairingProcessState)
            )
            when(pairingProcessState) {
                is CameraphonePairingProcessState.SharingLinkNonValidState -> {
                    _state.value = state.value.copy(
                        isLoading = false,
                        errorText = resourceManager.getString(R.string.camera_pairing_error_incorrect)
                    )
                }
                is CameraphonePairingProcessState.CheckSharedLinkError -> {
                    _state.value = state.value.copy(
                        isLoading = false,
                        errorText = resourceManager.getString(R.string.camera_pairing_error_not_found)
                    )
                }
                CameraphonePairingProcessState.SharingLinkSameCameraError -> {
                    _state.value = state.value.copy(
                        isLoading = false,
                        errorText = resourceManager.getString(R.string.camera_pairing_error_the_same_camera)
                    )
                }
                is CameraphonePairingProcessState.PairSuccess -> {
                    // The camera is selected before CameraPaired is emitted, so collectors see it
                    // already selected.
                    selectCameraById(pairingProcessState.cameraId)
                    _events.emit(Event.CameraPaired(pairingProcessState.cameraId))
                }
                else -> Unit
            }
        }
    }

    /**
     * Only start, validated and success count as loading; for example, PairSuccess keeps the
     * spinner on, while any unlisted state turns it off.
     */
    private fun isLoadingState(pairingProcessState: CameraphonePairingProcessState) = pairingProcessState is CameraphonePairingProcessState.StartPairing
            || pairingProcessState is CameraphonePairingProcessState.SharingLinkValidatedState
            || pairingProcessState is CameraphonePairingProcessState.PairSuccess

    /**
     * Any edit clears the error left by a previous attempt.
     */
    fun updateLink(value: TextFieldValue) {
        _state.value = state.value.copy(
            link = value,
            errorText = null
        )
    }

    fun openTelegram() {
        telegramController.open()
    }

    private fun selectCameraById(cameraId: String) {
        // Monitor mode is set on the repository before the remote controller selects the camera.
        cameraManagementRepository.monitorMode()
        remoteCamsController.selectCamera(cameraId)
    }

    data class State(
        val link: TextFieldValue = TextFieldValue(),
        val isLoading: Boolean = false,
        val errorText: String? = null,
    ) {
        /**
         * Evaluated once per State instance; for example, a link of only spaces, or a pairing in
         * progress, disables the button.
         */
        val addButtonEnabled = link.text.isNotBlank() && !isLoading
    }

    interface Event {
        data class CameraPaired(val cameraId: String) : Event
    }
}
