/*
 * Drives a TV sign-in screen where the user types a six-digit one-time code sent to an email that
 * the auth repository already holds. Input passes through updateOtp, which filters it and verifies
 * the code by itself once six digits are present. An accepted code leads to a profile fetch, then
 * an initial data load, then a navigation event. All screen state lives in one Orbit container,
 * and a shared countdown job blocks resending for sixty seconds. Failures either set flags in the
 * state or post a retry event, and retryConnection resumes from the profile step only after the
 * code was accepted.
 */
package io.evsavan.zalravio.presentation.tv.auth.viewModel

import android.text.TextUtils
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import io.evsavan.zalravio.application.exceptions.TooManyRequestsException
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase
import java.security.InvalidParameterException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class OtpEntryViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val customersRepository: CustomersRepository,
    private val initialDataFetchUseCase: InitialDataFetchUseCase,
    private val resourceManager: ResourceManager
): ViewModel(), ContainerHost<OtpEntryViewModel.State, OtpEntryViewModel.Event> {

    @Immutable
    data class State(
        val isLoading: Boolean = false,
        val email: String = "",
        val otp: TextFieldValue = TextFieldValue(""),
        val otpValid: Boolean = false,
        val secondsLeft: Long = 0L,
        val showInvalidOtpError: Boolean = false,
        val loginSuccess: Boolean = false
    ) {
        /**
         * Enabled only for a complete code while no request is in flight.
         */
        val continueEnabled: Boolean get() = !isLoading && otpValid
        /**
         * Becomes true once the countdown reaches zero or goes below it.
         */
        val resendEnabled: Boolean get() = secondsLeft <= 0
    }

    sealed interface Event {
        data object NavToMain: Event
        data class ShowRetryScreen(val exception: Exception?): Event
    }

    /**
     * The starting state takes the stored email, and the resend countdown begins as soon as the
     * container is created.
     */
    override val container = viewModelScope.container<State, Event>(
        State(
            email = authRepository.getLoginProcessEmail()
        ),
        onCreate = {
            startTimer()
        }
    )

    /**
     * Holds the running countdown so that startTimer can cancel it before starting another, which
     * keeps a single countdown updating secondsLeft.
     */
    private var timerJob: Job? = null

    fun updateOtp(value: TextFieldValue) = intent {
        // Input longer than six characters or containing non-digits is dropped with no state
        // change; an empty string passes, since isDigitsOnly accepts it.
        if (value.text.length <= OTP_CODE_LENGTH && TextUtils.isDigitsOnly(value.text)) {
            // When only the cursor or composing range moves, the code is kept as is and not sent again.
            if (value.text.isNotEmpty() && value.text == state.otp.text) {
                reduce { state.copy(otp = value) }
                return@intent
            }
            // A changed code clears any earlier invalid-code error before it is checked.
            reduce { state.copy(otp = value, showInvalidOtpError = false) }
            validateCode(value.text)
        }
    }

    private fun validateCode(code: String) = intent {
        val isValid = code.length == OTP_CODE_LENGTH
        reduce { state.copy(otpValid = isValid) }

        // Verification starts automatically when the sixth digit arrives; for example, typing
        // 12345 and then 6 triggers verifyCode.
        if (isValid) verifyCode()
    }

    fun requestOtp() = intent {
        val locale = resourceManager.getLocale().language
        val email = state.email

        // If sending a new code fails, the state, the entered code and the timer are all left as
        // they were.
        authRepository.requestOtp(email, locale).onFailure {
            return@intent
        }

        reduce { state.copy(isLoading = false) }

        // Clearing through updateOtp also sets otpValid to false and hides the error.
        updateOtp(TextFieldValue(""))
        startTimer()
    }

    fun verifyCode() = intent {
        reduce { state.copy(isLoading = true) }
        authRepository.confirmEmailWithOtp(state.otp.text).fold(
            onSuccess = {
                reduce { state.copy(loginSuccess = true) }
                onLoginSuccess()
            },
            onFailure = { onLoginFailure(it) }
        )
    }

    fun retryConnection() = intent {
        // Repeats only the profile and initial data steps; before the code has been accepted, this
        // does nothing.
        if (state.loginSuccess) onLoginSuccess()
    }

    private fun onLoginSuccess() {
        viewModelScope.launch {
            // Both a thrown exception and a failed result count as a failed fetch
            val result = runCatching {
                customersRepository.fetchProfile()
            }.getOrElse { Result.failure(it) }

            if (result.isFailure) {
                onProfileFetchFailure(
                    result.exceptionOrNull() ?: IllegalStateException("Profile fetch failed")
                )
            } else {
                fetchInitialData()
            }
        }
    }

    private fun onProfileFetchFailure(exception: Throwable) = intent {
        FirebaseCrashlytics.getInstance().recordException(exception)
        reduce { state.copy(isLoading = false) }
        // A Throwable that is not an Exception, such as an Error, is passed on as null.
        postSideEffect(Event.ShowRetryScreen(exception as? Exception))
    }

    private fun onLoginFailure(exception: Throwable) = intent {
        // Rate limiting only stops loading, a rejected code also shows the error, and anything
        // else is reported and leads to the retry screen.
        when(exception) {
            is TooManyRequestsException -> reduce { state.copy(isLoading = false) }
            is InvalidParameterException -> reduce { state.copy(isLoading = false, showInvalidOtpError = true) }
            else -> {
                FirebaseCrashlytics.getInstance().recordException(exception)
                reduce { state.copy(isLoading = false) }
                postSideEffect(Event.ShowRetryScreen(exception as? Exception))
            }
        }
    }

    private suspend fun fetchInitialData() = intent {
        initialDataFetchUseCase.invoke().fold(
            onSuccess = {
                postSideEffect(Event.NavToMain)
            },
            onFailure = { error ->
                error?.let { postSideEffect(Event.ShowRetryScreen(it as? Exception)) }
            }
        )
    }

    private fun startTimer() {
        timerJob?.cancel()
        timerJob = intent {
            // The deadline is fixed once from the wall clock, so late delays do not stretch the
            // countdown.
            val targetTime = System.currentTimeMillis() + 60_000L
            while (true) {
                // Integer division truncates, so 1,500 ms left gives 1 and 800 ms gives 0.
                val timeLeft = (targetTime - System.currentTimeMillis()) / 1000L

                reduce {
                    state.copy(secondsLeft = timeLeft)
                }

                delay(1000)

                // This checks the value reduced just before the delay, so the loop ends one tick
                // after 0 is shown, leaving resend enabled.
                if (state.secondsLeft <= 0) break
            }
        }
    }

    companion object {
        private const val OTP_CODE_LENGTH = 6
    }
}
