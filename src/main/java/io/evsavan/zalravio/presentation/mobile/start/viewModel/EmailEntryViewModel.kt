/*
 * Drives an email sign-in screen: the UI pushes email text, checkbox changes and clicks in, and
 * reads back one immutable ScreenState plus one-off navigation events. Every change replaces the
 * whole state through copy on a StateFlow. Continue checks the agreement first, then starts the
 * OTP request. The request persists the agreement, toggles loading around the repository call, and
 * ends by emitting either OtpRequested or ShowRetryScreen.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.start.domain.repository.AuthRepository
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
    private val authRepository: AuthRepository,
    private val analyticsSender: IAnalyticsSender,
    private val resourceManager: ResourceManager,
    private val sharedPrefWrapper: ISharedPrefWrapper,
) : ViewModel() {

    data class ScreenState(
        val isLoading: Boolean = false,
        val email: TextFieldValue = TextFieldValue(),
        val emailValid: Boolean = false,
        val otpRequestSent: Boolean = false,
        val agreementAccepted: Boolean = false,
        val error: String? = null
    ) {
        /**
         * This is set in the body, so each copy recomputes it; e.g. loading=true, valid=true gives
         * false, which stops a second request while one is running.
         */
        val continueEnabled: Boolean = !isLoading && emailValid
    }

    sealed interface Event {
        data object OtpRequested : Event
        data object ShowChangeServerScreen : Event
        data class ShowRetryScreen(val exception: Exception?) : Event
    }

    companion object {
        private const val CLICKS_COUNT_TO_CHANGE_SERVER = 10
    }

    private var changeServerClicks = 0

    private val _screenStateFlow = MutableStateFlow(ScreenState())
    val screenStateFlow: StateFlow<ScreenState> = _screenStateFlow.asStateFlow()

    /**
     * No replay, so a new collector never sees an old event. The one-slot buffer with DROP_OLDEST
     * means tryEmit never fails. While nothing is collecting, emitted events are simply lost.
     */
    private val _eventFlow = MutableSharedFlow<Event>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow: SharedFlow<Event> = _eventFlow.asSharedFlow()

    /**
     * Loads the stored agreement, so a user who accepted before starts with the checkbox already
     * ticked.
     */
    init {
        analyticsSender.reportEvent("signin_screen")
        _screenStateFlow.value =
            screenStateFlow.value.copy(
                agreementAccepted = sharedPrefWrapper.isTermsAgreementAccepted()
            )
    }

    fun updateEmail(value: TextFieldValue) {
        val trimmedText = value.text.trim()
        val safeEmail = if (trimmedText != value.text) value.copy(text = trimmedText) else value

        // This is the only place that clears error, so a checkbox error stays visible until the
        // email is edited.
        _screenStateFlow.value = screenStateFlow.value.copy(email = safeEmail, error = null)

        validateEmail(trimmedText)
    }

    fun updateAgreementAccepted(accepted: Boolean) {
        _screenStateFlow.value = screenStateFlow.value.copy(agreementAccepted = accepted)
    }

    // Repeated taps on the title open the hidden server switch screen
    fun onTitleClicked() {
        // The counter is never reset, so every tap from the 10th onward emits the event again.
        changeServerClicks++
        if (isChangeServerCanBeShown()) _eventFlow.tryEmit(Event.ShowChangeServerScreen)
    }

    private fun isChangeServerCanBeShown() = changeServerClicks >= CLICKS_COUNT_TO_CHANGE_SERVER

    private fun validateEmail(email: String): Boolean {
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        _screenStateFlow.value = screenStateFlow.value.copy(emailValid = valid)
        return valid
    }

    fun requestOtp() {
        analyticsSender.reportEvent("signin_email")
        viewModelScope.launch {
            // Both checks read the state when the coroutine runs, not when the method was called.
            if (!screenStateFlow.value.emailValid) return@launch
            if (!screenStateFlow.value.agreementAccepted) return@launch
            if (!sharedPrefWrapper.isTermsAgreementAccepted()) {
                sharedPrefWrapper.setTermsAgreementAccepted(true)
            }
            // Loading is reset after both success and failure, because the runCatching below
            // catches everything.
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = true)
            // A failed Result from requestOtp is rethrown, so it leads to the retry screen like a
            // thrown exception.
            runCatching {
                val lang = resourceManager.getLocale().language
                authRepository.requestOtp(
                    screenStateFlow.value.email.text,
                    lang
                ).onSuccess {
                    _eventFlow.emit(Event.OtpRequested)
                }.getOrThrow()
            }.onFailure { e ->
                FirebaseCrashlytics.getInstance().recordException(e)
                // A Throwable that is not an Exception arrives here as null.
                _eventFlow.emit(Event.ShowRetryScreen(e as? Exception))
            }
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
        }
    }

    fun onContinueClicked() {
        // The agreement is checked before continueEnabled, so an unticked box shows its error even
        // when the email is invalid.
        if (!screenStateFlow.value.agreementAccepted) {
            _screenStateFlow.value =
                screenStateFlow.value.copy(
                    error = resourceManager.getString(R.string.email_entry_checkbox_error)
                )
            return
        }
        if (screenStateFlow.value.continueEnabled) requestOtp()
    }
}
