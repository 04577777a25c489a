/*
 * Drives the screen for adding a camera by typing its serial number, keeping the input, error text
 * and busy flag in one Orbit state. Text edits go through updateSerialNumber. addCameraBySerial
 * sends the current text to the repository and then either emits a token event or records an error
 * message. Navigation to the scanner and the obtained token are sent as one-shot side effects, not
 * stored in state.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial.viewModel

import androidx.compose.ui.text.input.TextFieldValue

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameraRegistration.data.exception.RegistrationTokenException
import io.evsavan.zalravio.cameraRegistration.data.mapper.RegistrationErrorMapper
import io.evsavan.zalravio.cameraRegistration.data.model.RegistrationCameraBySerialRequest
import io.evsavan.zalravio.cameraRegistration.domain.repository.CameraRegistrationRepository

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class CameraAdditionBySerialViewModel @Inject constructor(
    private val cameraRegistrationRepository: CameraRegistrationRepository,
    private val resourceManager: ResourceManager
) : ScreenModel, ContainerHost<CameraAdditionBySerialViewModel.State, CameraAdditionBySerialViewModel.Event> {

    override val container = screenModelScope.container<State, Event>(
        initialState = State()
    )

    /**
     * Holds the latest registration coroutine so a new attempt can cancel it first.
     */
    private var registrationJob: Job? = null

    /**
     * Returns early while a request is marked in progress, and cancels any earlier job before
     * launching the new one.
     */
    fun addCameraBySerial() = intent {
        if (state.inProgress) return@intent
        registrationJob?.cancel()
        registrationJob = screenModelScope.launch {

            reduce { state.copy(inProgress = true) }

            val request = RegistrationCameraBySerialRequest(state.serialNumber.text)
            val result = cameraRegistrationRepository.registrateBySerialNumber(request)
            result.onSuccess {
                val tokenObtained = Event.TokenObtained(it.registrationToken)
                postSideEffect(tokenObtained)
            }
            // Token errors are mapped to a resource text. Other errors use the exception message,
            // or a fixed text when it is null. The busy flag is cleared so the button enables
            // again.
            result.onFailure { exception ->
                val errorMessage = when (exception) {
                    is RegistrationTokenException -> RegistrationErrorMapper.mapToErrorMessage(resourceManager, exception)
                    else -> exception.message ?: "Unknown error"
                }
                reduce { state.copy(errorText = errorMessage, inProgress = false) }
            }
        }
    }
    fun onScannerClick() = intent {
        val navToScanner = Event.NavToScanner
        postSideEffect(navToScanner)
    }

    fun updateSerialNumber(value: TextFieldValue) = intent {
        // The comparison ignores case, so changing "abc1" to "ABC1" keeps an existing error while
        // any other edit clears it. The value is stored either way, which keeps the cursor and
        // selection.
        if (!value.text.equals(state.serialNumber.text, ignoreCase = true)) {
            reduce { state.copy(errorText = null) }
        }

        reduce { state.copy(serialNumber = value) }
    }

    data class State(
        val serialNumber: TextFieldValue = TextFieldValue(),
        val errorText: String? = null,
        val inProgress: Boolean = false
    ) {
        /**
         * False for blank input such as "  " and while a request runs.
         */
        val addButtonEnabled: Boolean
            get() = serialNumber.text.isNotBlank() && inProgress.not()
    }

    /**
     * Events for the screen to handle once, not to keep as state.
     */
    sealed interface Event {
        data class TokenObtained(val registrationToken: String): Event
        data object NavToScanner: Event
    }
}
