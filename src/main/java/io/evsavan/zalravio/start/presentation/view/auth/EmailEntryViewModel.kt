/*
 * Drives an email entry screen that checks an address and asks the auth repository for a one-time
 * code. Text edits go through updateEmail, which stores the field and re-runs pattern validation
 * into ScreenState. requestOtp reads that state, marks loading, sends the email with the locale's
 * language code, and emits a success or retry event, recording failures to Crashlytics. The UI
 * observes screenStateFlow for state and eventFlow for one-shot events, while a tap counter on the
 * title leads to server selection.
 */
package io.evsavan.zalravio.start.presentation.view.auth

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.start.domain.IAuthRepository
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EmailEntryViewModel @Inject constructor(
    private val authRepository: IAuthRepository,
    private val resourceManager: IResourceManager
) : BaseViewModel() {
    /**
     * Never reset, so from the tenth tap on, every tap emits the event again.
     */
    private var changeServerClicks = 0
    private val _screenStateFlow = MutableStateFlow(ScreenState())
    val screenStateFlow: StateFlow<ScreenState> = _screenStateFlow.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are lost. The single slot with
     * DROP_OLDEST lets tryEmit always succeed, keeping the newest event.
     */
    private val _eventFlow = MutableSharedFlow<Event>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow: SharedFlow<Event> = _eventFlow.asSharedFlow()

    fun requestOtp() {
        viewModelScope.launch {
            // An invalid email exits before the loading flag is touched.
            if (!screenStateFlow.value.emailValid) return@launch
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = true)
            runCatching {
                val locale = resourceManager.getLocale().language
                val result = authRepository.requestOtp(
                    screenStateFlow.value.email.text,
                    locale
                )
                // A failed Result is recorded and offers the retry screen.
                if (result.isSuccess) {
                    _eventFlow.emit(Event.OtpRequested)
                } else {
                    val error = result.exceptionOrNull()
                    error?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                    // Yields a null exception when the error is a Throwable that is not an
                    // Exception.
                    _eventFlow.emit(Event.ShowRetryScreen(error as? Exception))
                }
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
                _eventFlow.emit(Event.ShowRetryScreen(it as? Exception))
            }
            // Reached after success, failed Result or thrown error alike, so loading always
            // clears.
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
        }
    }

    fun updateEmail(value: TextFieldValue) {
        _screenStateFlow.value = screenStateFlow.value.copy(email = value)
        validateEmail(value.text)
    }

    // Repeated taps on the title unlock the server selection screen.
    fun onTitleClicked() {
        changeServerClicks++
        if (isChangeServerCanBeShown()) {
            _eventFlow.tryEmit(Event.ShowChangeServerScreen)
        }
    }

    private fun isChangeServerCanBeShown() = changeServerClicks >= CLICKS_COUNT_TO_CHANGE_SERVER

    private fun validateEmail(email: String): Boolean {
        // An empty string does not match, so the initial state stays invalid.
        val isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        _screenStateFlow.value = _screenStateFlow.value.copy(emailValid = isValid)
        return isValid
    }

    data class ScreenState(
        val isLoading: Boolean = false,
        val email: TextFieldValue = TextFieldValue(),
        val emailValid: Boolean = false,
        val otpRequestSent: Boolean = false
    ) {
        /**
         * Recomputed on every copy, e.g. valid but loading gives false.
         */
        val continueEnabled = !isLoading && emailValid
    }

    interface Event {
        data object OtpRequested : Event
        data class ShowRetryScreen(val exception: Exception?) : Event
        data object ShowChangeServerScreen : Event
    }

    companion object {
        private const val CLICKS_COUNT_TO_CHANGE_SERVER = 10
    }
}
