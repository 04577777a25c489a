/*
 * Drives the screen where a user enters a one-time code to confirm a new email address. Typed
 * input is filtered to digits, and once six digits are present, verification runs automatically.
 * On success the profile is fetched and the screen navigates to main; client errors flag the code
 * as invalid, and other failures ask for a retry. A 60-second countdown starts when the container
 * is created and again after each successful resend, and it controls when resending is allowed.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enterotp

import androidx.compose.ui.text.input.TextFieldValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container
import retrofit2.HttpException

class ChangeEmailOtpEntryViewModel @AssistedInject constructor(
    private val customersRepository: CustomersRepository,
    @Assisted("email") email: String
) : ScreenModel, ContainerHost<ChangeEmailOtpEntryViewModel.State, ChangeEmailOtpEntryViewModel.Event> {

    /**
     * The container's creation block starts the first countdown, so resend stays disabled for the
     * first minute.
     */
    override val container = screenModelScope.container<State, Event>(State(email = TextFieldValue(email))) {
        startTimer()
    }

    private var timerJob: Job? = null

    fun updateOtp(value: TextFieldValue) = intent {
        // Input that is longer than six characters or contains any non-digit is dropped entirely,
        // so the field keeps its previous value.
        if (value.text.length <= OTP_CODE_LENGTH && value.text.all { it.isDigit() }) {
            val textChanged = value.text != state.otp.text
            reduce { state.copy(otp = value, showInvalidOtpError = false) }

            // Only a change in the text triggers validation, so cursor or selection moves do not
            // resubmit the same code.
            if (textChanged) validateCode(value.text)
        }
    }

    private fun validateCode(code: String) = intent {
        val otpValid = code.length == OTP_CODE_LENGTH
        reduce { state.copy(otpValid = otpValid) }
        // The loading check stops a second request while one is in flight. If the sixth digit
        // arrives during a pending verification, only otpValid is updated.
        if (otpValid && !state.isLoading) verifyCode()
    }

    fun requestOtp() = intent {
        withContext(Dispatchers.IO) {
            val result = customersRepository.requestOtp(state.email.text)
            if (result.isSuccess) {
                startTimer()
                reduce { state.copy(isLoading = false) }
            }
            result.exceptionOrNull()?.let { exception ->
                FirebaseCrashlytics.getInstance().recordException(exception)
                exception.printStackTrace()
            }
        }
    }

    fun verifyCode() = intent {
        withContext(Dispatchers.IO) {
            // Loading is cleared only on failure paths (onChangeEmailFailure, or a failed profile
            // fetch). On success it stays true while the screen navigates away.
            reduce { state.copy(isLoading = true) }

            val result = customersRepository.confirmCustomerEmail(
                newEmail = state.email.text,
                otp = state.otp.text
            )
            if (result.isSuccess) {
                reduce { state.copy(loginSuccess = true) }
                onChangeEmailSuccess()
            }

            result.exceptionOrNull()?.let { exception ->
                onChangeEmailFailure(exception)
            }
        }
    }

    private fun onChangeEmailSuccess() = intent {
        val profileResult = withContext(Dispatchers.IO) {
            // Exceptions thrown by fetchProfile become a failed Result, so thrown and returned
            // failures reach the same handling below.
            runCatching {
                customersRepository.fetchProfile()
            }.getOrElse { Result.failure(it) }
        }
        if (profileResult.isSuccess) {
            postSideEffect(Event.NavToMain)
        }
        profileResult.exceptionOrNull()?.let { exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
            reduce { state.copy(isLoading = false) }
            postSideEffect(Event.ShowRetryScreen)
        }
    }

    private fun onChangeEmailFailure(exception: Throwable) = intent {
        reduce { state.copy(isLoading = false) }
        // Statuses below 500 (for example 400) are treated as a wrong code. 5xx responses and
        // non-HTTP errors show the retry screen instead.
        if (exception is HttpException && exception.code() < 500) {
            reduce { state.copy(showInvalidOtpError = true) }
        } else {
            postSideEffect(Event.ShowRetryScreen)
        }
    }

    private fun startTimer() = intent {
        // Cancelling the previous job keeps a single countdown running after repeated resends.
        timerJob?.cancel()
        timerJob = screenModelScope.launch {
            val endTs = System.currentTimeMillis() + 60_000L
            while (true) {
                // Integer division truncates toward zero: 59,400 ms remaining gives 59. The loop
                // exits after the tick that stores 0 or less.
                val s = (endTs - System.currentTimeMillis()) / 1000
                reduce { state.copy(secondsLeft = s) }
                delay(1000)
                if (state.secondsLeft <= 0) break
            }
        }
    }

    sealed interface Event {
        data object NavToMain : Event
        data object ShowRetryScreen : Event
    }

    data class State(
        val isLoading: Boolean = false,
        val email: TextFieldValue = TextFieldValue(""),
        val otp: TextFieldValue = TextFieldValue(""),
        val otpValid: Boolean = false,
        val secondsLeft: Long = 0,
        val showInvalidOtpError: Boolean = false,
        val loginSuccess: Boolean = false
    ) {
        val continueEnabled = !isLoading && otpValid
        /**
         * Recomputed on every copy, so resending becomes possible as soon as the countdown stores
         * 0 or below.
         */
        val resendEnabled = secondsLeft <= 0
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("email") email: String,
        ): ChangeEmailOtpEntryViewModel
    }

    companion object {
        private const val OTP_CODE_LENGTH = 6
    }
}
