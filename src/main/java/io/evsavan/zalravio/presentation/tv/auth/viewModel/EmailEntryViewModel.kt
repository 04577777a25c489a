/*
 * Backs an email-entry screen, holding the typed email, its validity and a loading flag in an
 * Orbit container state and sending one-shot events for navigation. Edits go through updateEmail,
 * which stores the trimmed value and then re-validates it. requestOtp only runs once emailValid is
 * set, and it posts OtpRequested or ShowRetryScreen. A click counter outside the state posts the
 * server-change event once it reaches the threshold.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container
import javax.inject.Inject

class EmailEntryViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val resourceManager: ResourceManager,
) : ViewModel(), ContainerHost<EmailEntryViewModel.State, EmailEntryViewModel.Event> {

    override val container = viewModelScope.container<State, Event>(State())

    fun requestOtp() = intent {
        // An invalid email returns silently, so loading is never toggled and no event is posted.
        if (!state.emailValid) return@intent
        reduce { state.copy(isLoading = true) }
        // A failed Result from requestOtp is rethrown so runCatching handles it like a throw,
        // and in both cases loading is cleared below.
        runCatching {
            // Only the locale's language code is sent, for example "en" for en_US.
            val lang = resourceManager.getLocale().language
            authRepository.requestOtp(state.email.text, lang).onSuccess {
                postSideEffect(Event.OtpRequested)
            }.getOrThrow()
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
            // A throwable that is not an Exception, such as an Error, reaches the screen as a null
            // exception.
            postSideEffect(Event.ShowRetryScreen((it as? Exception)))
        }
        reduce { state.copy(isLoading = false) }
    }

    fun updateEmail(value: TextFieldValue) = intent {
        val trimmed = value.text.trim()
        val newValue = if (trimmed == value.text) value else value.copy(
            text = trimmed
        )
        reduce { state.copy(email = newValue) }
        // Validation runs as a separate intent, so the state briefly holds the new email with the
        // old validity.
        validateEmail(trimmed)
    }

    // Repeated title clicks unlock the server selection screen
    private var changeServerClicks = 0
    fun onTitleClicked() = intent {
        // The counter never resets, so the tenth click and every click after it post the event
        // again.
        changeServerClicks++
        if (isChangeServerCanBeShown()) {
            postSideEffect(Event.ShowChangeServerScreen)
        }
    }

    private fun isChangeServerCanBeShown() = changeServerClicks >= CLICKS_COUNT_TO_CHANGE_SERVER

    private fun validateEmail(email: String) = intent {
        val isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        reduce { state.copy(emailValid = isValid) }
    }

    interface Event {
        data class ShowRetryScreen(val exception: Exception?): Event
        data object ShowChangeServerScreen: Event
        data object OtpRequested: Event
    }

    data class State(
        val isLoading: Boolean = false,
        val email: TextFieldValue = TextFieldValue(),
        val emailValid: Boolean = false,
        val otpRequestSent: Boolean = false,
    ) {
        /**
         * Recomputed on every copy, so a valid email still disables continue while isLoading is
         * true.
         */
        val continueEnabled = !isLoading && emailValid
    }

    companion object {
        private const val CLICKS_COUNT_TO_CHANGE_SERVER = 10
    }
}
