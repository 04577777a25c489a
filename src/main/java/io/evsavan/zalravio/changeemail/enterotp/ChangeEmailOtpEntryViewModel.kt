/*
 * Runs the screen for entering a one-time code while changing an email, keeping a single
 * ScreenState in a StateFlow that the UI reads. verifyCode sets loading and confirms the code with
 * the repository. On success it marks loginSuccess, refetches the profile, then emits NavToMain on
 * the events flow. On failure it clears loading, and shows the invalid-code error only for HTTP
 * errors. A 60-second resend countdown starts when the view model is built and restarts after each
 * successful resend.
 */
package io.evsavan.zalravio.changeemail.enterotp

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.domain.repository.CustomersRepository as ICustomersRepository
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ChangeEmailOtpEntryViewModel @Inject constructor(
    private val customersRepository: ICustomersRepository
) : BaseViewModel() {

    private val _screenStateFlow = MutableStateFlow(ScreenState())
    val screenStateFlow = _screenStateFlow.asStateFlow()

    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    private var timerJob: Job? = null

    init {
        startTimer()
    }

    companion object {
        private const val OTP_CODE_LENGTH = 6
    }

    fun updateOtp(value: TextFieldValue) {
        // Longer input is ignored rather than cut, so pasting "1234567" keeps the previous text.
        if (value.text.length > OTP_CODE_LENGTH) return
        // Any edit hides the error left by a failed verification.
        _screenStateFlow.value = screenStateFlow.value.copy(otp = value, showInvalidOtpError = false)
        validateCode(value.text)
    }

    private fun validateCode(code: String) {
        // Only the length is checked, so "abcdef" also enables continue.
        val isValid = code.length == OTP_CODE_LENGTH
        _screenStateFlow.value = screenStateFlow.value.copy(
            otpValid = isValid,
        )
    }

    fun requestOtp(email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Nothing here sets isLoading to true. Success only clears it, and failure changes no
            // state.
            customersRepository.requestOtp(email).fold(
                onSuccess = {
                    startTimer()
                    _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
                },
                onFailure = {
                    it.printStackTrace()
                }
            )
        }
    }

    fun verifyCode(email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = true)

            customersRepository.confirmCustomerEmail(
                newEmail = email,
                otp = screenStateFlow.value.otp.text,
            ).fold(
                onSuccess = {
                    _screenStateFlow.value = screenStateFlow.value.copy(loginSuccess = true)
                    onChangeEmailSuccess()
                },
                onFailure = {
                    onChangeEmailFailure(it)
                }
            )
        }
    }

    private fun onChangeEmailSuccess() {
        viewModelScope.launch(Dispatchers.IO) {
            customersRepository.fetchProfile()
            _events.emit(Event.NavToMain)
        }
    }

    private fun onChangeEmailFailure(exception: Throwable) {
        (exception as? HttpException)?.let {
            _screenStateFlow.value = screenStateFlow.value.copy(
                isLoading = false,
                showInvalidOtpError = true,
            )
        } ?: kotlin.run {
            _screenStateFlow.value = screenStateFlow.value.copy(
                isLoading = false,
            )
        }
    }

    private fun startTimer() {
        // Cancelling the old job first keeps a single countdown writing secondsLeft.
        timerJob?.cancel()

        timerJob = viewModelScope.launch {
            val end = System.currentTimeMillis() + 60 * 1000
            do {
                // Integer division floors the value, so 59,500 ms left shows 59. After 0 is
                // written the loop still waits one more second before it ends.
                val secondsLeft = (end - System.currentTimeMillis()) / 1000
                _screenStateFlow.value = screenStateFlow.value.copy(
                    secondsLeft = secondsLeft
                )

                delay(1000)
            } while (screenStateFlow.value.secondsLeft > 0)
        }
    }

    sealed interface Event {
        data object NavToMain : Event
    }

    data class ScreenState(
        val isLoading: Boolean = false,
        val email: String = "",
        val otp: TextFieldValue = TextFieldValue(),
        val otpValid: Boolean = false,
        val secondsLeft: Long = 0L,
        val showInvalidOtpError: Boolean = false,
        val loginSuccess: Boolean = false
    ) {
        /**
         * These are set in the constructor, so each copy recomputes them. Resend is enabled while
         * secondsLeft is 0, which is also its default before the timer writes.
         */
        val continueEnabled: Boolean = !isLoading && otpValid
        val resendEnabled: Boolean = secondsLeft <= 0
    }
}
