/*
 * Holds the state of a screen where the user enters a new email and requests a one-time code. Each
 * edit goes through updateEmail, which stores the text, clears the invalid-email flag and
 * revalidates. requestOtp then calls the repository on the IO dispatcher and emits OtpRequested,
 * flags the email invalid, or emits ShowRetryScreen.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container
import retrofit2.HttpException

class ChangeEmailViewModel @Inject constructor(
    internal val customersRepository: CustomersRepository
) : ContainerHost<ChangeEmailViewModel.State, ChangeEmailViewModel.Event>, ViewModel() {
    override val container: Container<State, Event> =
        viewModelScope.container<State, Event>(initialState = State())

    data class State(
        val isLoading: Boolean = false,
        val email: TextFieldValue = TextFieldValue(),
        val emailValid: Boolean = false,
        val otpRequestSent: Boolean = false,
        val showInvalidEmail: Boolean = false,
    ) {
        // Computed in the constructor, so every copy made by reduce recomputes it; while a request
        // is loading it stays false even for a valid email.
        val continueEnabled: Boolean = !isLoading && emailValid
    }

    sealed interface Event {
        data class OtpRequested(val email: String) : Event
        data object ShowRetryScreen : Event
    }

    fun updateEmail(value: TextFieldValue): Job = intent {
        reduce { state.copy(email = value, showInvalidEmail = false) }
        validateEmail(value.text)
    }

    /**
     * Launched as its own intent, so it reads the state current when it runs and keeps the email
     * stored by updateEmail.
     */
    private fun validateEmail(email: String): Job = intent {
        reduce { state.copy(emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()) }
    }

    fun requestOtp(): Job = intent {
        // An invalid email returns before loading is set, so nothing needs resetting.
        if (!state.emailValid) return@intent
        reduce { state.copy(isLoading = true) }
        withContext(Dispatchers.IO) {
            // Read once so the side effect carries the same address that was sent.
            val email = state.email.text
            customersRepository.requestOtp(email).onSuccess {
                postSideEffect(Event.OtpRequested(email))
            }.onFailure {
                // A 400 or 409 shows the invalid-email error and other failures block the flow;
                // a non-HTTP failure has a null code and falls to the retry branch.
                when ((it as? HttpException)?.code()) {
                    400 -> {
                        reduce { state.copy(isLoading = false, showInvalidEmail = true) }
                    }
                    409 -> {
                        // show invalid email
                        reduce { state.copy(isLoading = false, showInvalidEmail = true) }
                    }
                    else -> {
                        // show retry
                        postSideEffect(Event.ShowRetryScreen)
                    }
                }
            }
        }
        // Runs after every outcome, clearing loading on success and on the retry branch, which
        // does not reduce.
        reduce { state.copy(isLoading = false) }
    }
}
