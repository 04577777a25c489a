/*
 * Holds the feedback form's text, its optional email and a loading flag in an Orbit container, and
 * prefills the email from the stored profile when the container is created. The edit methods
 * replace one field each, and State works out submissionEnabled again on every copy.
 * onSubmitButtonClick sends the feedback on the IO dispatcher and reports the result as one-off
 * events: a success dialog or an error message.
 */
package io.evsavan.zalravio.presentation.mobile.settings.viewModel

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.domain.repository.FeedbackRepository
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class FeedbackViewModel @Inject constructor(
    private val feedbackRepository: FeedbackRepository,
    private val sharedPrefWrapper: ISharedPrefWrapper,
    private val profileProvider: ProfileProvider,
    private val deviceRepository: IDeviceRepository
) : ViewModel(), ContainerHost<FeedbackViewModel.State, FeedbackViewModel.Event> {

    data class State(
        val text: TextFieldValue = TextFieldValue(),
        val email: TextFieldValue = TextFieldValue(),
        val isLoading: Boolean = false,
    ) {
        // The email is optional: a blank one counts as valid
        private val emailIsValid: Boolean = email.text.isBlank() || Patterns.EMAIL_ADDRESS.matcher(email.text).matches()

        /**
         * Submission needs non-blank text, a blank or well-formed email, and no request in flight;
         * text of only spaces keeps it disabled.
         */
        val submissionEnabled: Boolean = emailIsValid && !text.text.isBlank() && !isLoading
    }

    sealed interface Event {
        data class ShowError(val message: String) : Event
        data object ShowSuccessDialog : Event
    }

    /**
     * A missing profile or email leaves the email field empty.
     */
    override val container = viewModelScope.container<State, Event>(initialState = State(), onCreate = {
        reduce { state.copy(email = TextFieldValue(profileProvider.getProfile().value?.email.orEmpty())) }
    })

    fun onSubmitButtonClick() = intent {
        // A tap made while a request is loading stops here, so feedback is not sent twice.
        if (!state.submissionEnabled) return@intent

        // Setting isLoading before the request disables the button until it finishes.
        reduce { state.copy(isLoading = true) }

        withContext(Dispatchers.IO) {
            runCatching {
                // Each submission gets a fresh random id, and a missing device id is sent as an
                // empty string.
                feedbackRepository.sendFeedback(
                    id = UUID.randomUUID().toString(),
                    customerId = sharedPrefWrapper.customerId,
                    deviceId = deviceRepository.getSavedDeviceId().orEmpty(),
                    description = state.text.text,
                    contactEmail = state.email.text,
                )
            }.onSuccess {
                // isLoading stays true after success, so the form stays disabled.
                postSideEffect(Event.ShowSuccessDialog)
            }.onFailure { e ->
                val message = when (e) {
                    is IOException -> "Error: Connection is unreachable"
                    else -> "Unexpected error"
                }

                postSideEffect(Event.ShowError(message))
                // Only a failure clears isLoading, which lets the user retry.
                reduce { state.copy(isLoading = false) }
            }
        }
    }

    fun updateFeedbackText(value: TextFieldValue) = intent {
        reduce { state.copy(text = value) }
    }

    fun updateEmail(value: TextFieldValue) = intent {
        reduce { state.copy(email = value) }
    }
}
