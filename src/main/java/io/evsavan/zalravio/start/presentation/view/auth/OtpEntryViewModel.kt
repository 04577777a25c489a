/*
 * Drives a one-time-code entry screen, keeping screen state in a StateFlow and sending one-off
 * navigation events through a SharedFlow. On creation it reads the email of the login in progress
 * and starts a 60-second resend countdown. Each edit of the code field is checked for length, and
 * once six characters are entered verification starts on its own. A successful check fetches the
 * profile and then initial data, which leads to either a navigation to main or a retry screen. The
 * retry entry point repeats that fetch only after a code was accepted.
 */
package io.evsavan.zalravio.start.presentation.view.auth

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.domain.repository.CustomersRepository as ICustomersRepository
import io.evsavan.zalravio.application.exceptions.TooManyRequestsException
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase
import io.evsavan.zalravio.start.domain.IAuthRepository
import java.security.InvalidParameterException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OtpEntryViewModel @Inject constructor(
    private val authRepository: IAuthRepository,
    private val customersRepository: ICustomersRepository,
    private val initialDataFetchUseCase: InitialDataFetchUseCase,
    private val resourceManager: IResourceManager,
) : BaseViewModel() {

    sealed interface Event {
        data object NavToMain : Event
        data class ShowRetryScreen(val exception: Exception?) : Event
    }

    data class ScreenState(
        val isLoading: Boolean = false,
        val email: String = "",
        val otp: TextFieldValue = TextFieldValue(),
        val otpValid: Boolean = false,
        val secondsLeft: Long = 0L,
        val showInvalidOtpError: Boolean = false,
        val loginSuccess: Boolean = false,
    ) {
        /**
         * Continue is off while a request runs or while the code is not full length.
         */
        val continueEnabled: Boolean
            get() = !isLoading && otpValid

        /**
         * Resend unlocks once the countdown publishes zero or below.
         */
        val resendEnabled: Boolean
            get() = secondsLeft <= 0L
    }

    private val _screenStateFlow: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState())
    val screenStateFlow: StateFlow<ScreenState> = _screenStateFlow.asStateFlow()

    /**
     * No replay is set, so an event emitted while nothing collects is not delivered later.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * Kept so that a new countdown cancels the previous one instead of two running at once.
     */
    private var timerJob: Job? = null

    init {
        _screenStateFlow.value = screenStateFlow.value.copy(email = authRepository.getLoginProcessEmail())
        startTimer()
    }

    fun updateOtp(value: TextFieldValue) {
        // Longer input is dropped whole, so the field never holds more than six characters.
        if (value.text.length > OTP_CODE_LENGTH) return
        // When only the cursor or composing range moves, the code is kept as is and not sent again.
        if (value.text.isNotEmpty() && value.text == screenStateFlow.value.otp.text) {
            _screenStateFlow.value = screenStateFlow.value.copy(otp = value)
            return
        }
        // Any real change to the text clears the wrong-code error and rechecks the length.
        _screenStateFlow.value = screenStateFlow.value.copy(otp = value, showInvalidOtpError = false)
        validateCode(value.text)
    }

    private fun validateCode(code: String) {
        // Only exactly six characters counts as valid; fewer leave continue disabled and send
        // nothing.
        val isValid = code.length == OTP_CODE_LENGTH
        _screenStateFlow.value = screenStateFlow.value.copy(otpValid = isValid)
        if (isValid) verifyCode()
    }

    fun requestOtp() {
        viewModelScope.launch {
            val language = resourceManager.getLocale().language
            val result = authRepository.requestOtp(
                screenStateFlow.value.email,
                language,
            )
            // On success the field is reset through updateOtp, which marks the code invalid, and
            // the countdown restarts; a failed result changes no state here.
            result
                .onSuccess {
                    _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
                    updateOtp(TextFieldValue())
                    startTimer()
                }
        }
    }

    fun verifyCode() {
        viewModelScope.launch {
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = true)
            // The code is read from state when the coroutine runs, not when verifyCode was called.
            authRepository.confirmEmailWithOtp(screenStateFlow.value.otp.text)
                .onSuccess {
                    _screenStateFlow.value = screenStateFlow.value.copy(loginSuccess = true)
                    onLoginSuccess()
                }.onFailure {
                    onLoginFailure(it)
                }
        }
    }

    fun retryConnection() {
        // A call before the code was accepted does nothing.
        if (screenStateFlow.value.loginSuccess) onLoginSuccess()
    }

    private fun onLoginSuccess() {
        // The profile fetch runs first in the same coroutine, so initial data is requested only
        // after it returns.
        viewModelScope.launch {
            customersRepository.fetchProfile()
            fetchInitialData()
        }
    }

    private fun onLoginFailure(exception: Throwable?) {
        // Every branch clears loading; only InvalidParameterException also shows the wrong-code
        // error.
        when (exception) {
            is TooManyRequestsException -> {
                _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
            }

            is InvalidParameterException -> {
                _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false, showInvalidOtpError = true)
            }

            else -> {
                _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
            }
        }
    }

    private suspend fun fetchInitialData() {
        initialDataFetchUseCase.invoke()
            .onSuccess {
                _events.emit(Event.NavToMain)
            }
            .onFailure {
                // A Throwable that is not an Exception is passed on as null.
                _events.emit(Event.ShowRetryScreen(it as? Exception))
            }
    }

    private fun startTimer() {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            val endTime = System.currentTimeMillis() + 60 * 1_000
            do {
                // Integer division floors: about 60,000 ms remain at the first tick, giving 60 or
                // 59. The loop ends after the first tick that publishes zero or below.
                val diff = (endTime - System.currentTimeMillis()) / 1000
                _screenStateFlow.value = screenStateFlow.value.copy(secondsLeft = diff)
                delay(1000)
            } while (screenStateFlow.value.secondsLeft > 0)
        }
    }

    companion object {
        private const val OTP_CODE_LENGTH = 6
    }
}
