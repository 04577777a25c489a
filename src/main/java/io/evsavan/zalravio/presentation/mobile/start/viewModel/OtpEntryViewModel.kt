/*
 * Drives the screen where the user types a one-time code sent to their email. It keeps a
 * ScreenState in a StateFlow for the UI to render and sends one-shot navigation or retry Events
 * through a SharedFlow. Input goes through updateOtp, which filters it and submits on its own once
 * six digits are present. An accepted code leads to a profile fetch, then the initial data fetch,
 * then a choice between the notification-permission screen and the main screen. A one-minute
 * countdown starts at construction and restarts after each successful resend, and it controls
 * resendEnabled.
 */
package io.evsavan.zalravio.presentation.mobile.start.viewModel

import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import io.evsavan.zalravio.application.exceptions.TooManyRequestsException
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase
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
    private val authRepository: AuthRepository,
    private val customersRepository: CustomersRepository,
    private val initialDataFetchUseCase: InitialDataFetchUseCase,
    private val resourceManager: ResourceManager,
    private val analyticsSender: IAnalyticsSender,
    private val permissionsChecker: PermissionsChecker,
) : ViewModel() {

    data class ScreenState(
        val isLoading: Boolean = false,
        val email: String = "",
        val otp: String = "",
        val otpValid: Boolean = false,
        val secondsLeft: Long = 0L,
        val showInvalidOtpError: Boolean = false,
        val loginSuccess: Boolean = false,
    ) {
        /**
         * Continue is offered only while no request is running and exactly six digits are entered.
         */
        val continueEnabled get() = !isLoading && otpValid
        val resendEnabled get() = secondsLeft <= 0L
    }

    sealed interface Event {
        data class ShowRetryScreen(val exception: Exception?) : Event
        data object NavToMain : Event
        data object NavToNotificationsPermissions : Event
    }

    private val _screenStateFlow = MutableStateFlow(ScreenState())
    val screenStateFlow: StateFlow<ScreenState> = _screenStateFlow.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit suspends
     * until the current collectors take it.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * Kept so that startTimer can cancel the previous countdown, which leaves only one coroutine
     * writing secondsLeft.
     */
    private var timerJob: Job? = null

    init {
        // The email is read once here, and requestOtp later sends it unchanged.
        _screenStateFlow.value = screenStateFlow.value.copy(
            email = authRepository.getLoginProcessEmail()
        )

        startTimer()
    }

    fun updateOtp(value: String) {
        // Input that is too long or holds a non-digit is ignored and state stays as it was; for
        // example "12a" and "1234567" are dropped. An empty string passes, which is how requestOtp
        // clears the field.
        if (value.length <= OTP_CODE_LENGTH && TextUtils.isDigitsOnly(value)) {
            _screenStateFlow.value = screenStateFlow.value.copy(
                otp = value,
                showInvalidOtpError = false,
            )
            // Any accepted edit also hides the invalid-code message.
            validateCode(value)
        }
    }

    private fun validateCode(code: String) {
        val isValid = code.length == OTP_CODE_LENGTH
        _screenStateFlow.value = screenStateFlow.value.copy(
            otpValid = isValid,
        )
        // Typing the sixth digit, for example completing "123456", calls verifyCode with no button
        // press.
        if (isValid) {
            verifyCode()
        }
    }

    fun requestOtp() {
        viewModelScope.launch {
            val language = resourceManager.getLocale().language
            val email = screenStateFlow.value.email
            // Only a non-null success value counts, so on failure the entered code and the
            // countdown are left alone.
            if (authRepository.requestOtp(email, language).getOrNull() != null) {
                _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
                updateOtp("")
                startTimer()
            }
        }
    }

    fun verifyCode() {
        analyticsSender.reportEvent("signin_code")
        viewModelScope.launch {
            // Set inside the coroutine, so continueEnabled turns false while confirmation is in
            // flight.
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = true)
            val otp = screenStateFlow.value.otp

            authRepository.confirmEmailWithOtp(otp)
                .onSuccess {
                    // Recording success before the profile fetch lets retryConnection start again
                    // from the fetch without a new code.
                    _screenStateFlow.value = screenStateFlow.value.copy(loginSuccess = true)
                    onLoginSuccess()
                }.onFailure {
                    onLoginFailure(it)
                }
        }
    }

    fun retryConnection() {
        // A retry is ignored unless the code was already accepted.
        if (screenStateFlow.value.loginSuccess) {
            onLoginSuccess()
        }
    }

    private fun onLoginSuccess() {
        analyticsSender.reportEvent("signin_success")
        viewModelScope.launch {
            // Thrown exceptions and failed results are handled the same way
            val result = runCatching {
                customersRepository.fetchProfile()
            }.getOrElse { Result.failure(it) }
            if (result.isSuccess) {
                fetchInitialData()
            } else {
                onProfileFetchFailure(result.exceptionOrNull() ?: IllegalStateException("Profile fetch failed"))
            }
        }
    }

    private suspend fun onProfileFetchFailure(exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
        // A Throwable that is not an Exception reaches the retry screen as null.
        _events.emit(Event.ShowRetryScreen(exception as? Exception))
    }

    private suspend fun onLoginFailure(exception: Throwable) {
        // Rate limiting only stops loading, InvalidParameterException is treated as a wrong code
        // and shows the inline error, and every other failure is reported to Crashlytics before
        // the retry screen opens.
        when (exception) {
            is TooManyRequestsException -> {
                _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
            }

            is InvalidParameterException -> {
                _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false, showInvalidOtpError = true)
            }

            else -> {
                FirebaseCrashlytics.getInstance().recordException(exception)
                _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
                _events.emit(Event.ShowRetryScreen(exception as? Exception))
            }
        }
    }

    private suspend fun fetchInitialData() {
        initialDataFetchUseCase
            .invoke()
            .onSuccess {
                // Android 13 (API 33) and later need the POST_NOTIFICATIONS runtime grant, so a
                // user who lacks it is sent to the permission screen first.
                val screenId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    !permissionsChecker.hasPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                ) {
                    Event.NavToNotificationsPermissions
                } else {
                    Event.NavToMain
                }
                _events.emit(screenId)
            }.onFailure {
                _events.emit(Event.ShowRetryScreen(it as? Exception))
            }
    }

    private fun startTimer() {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            // A fixed deadline keeps late ticks from making the count drift.
            val endAt = System.currentTimeMillis() + 60 * 1000  // One minute from now
            do {
                // Integer division truncates, so 59,500 ms left shows 59. The loop ends after it
                // writes a value of 0 or less, once a final one-second delay has passed.
                val secondsLeft = (endAt - System.currentTimeMillis()) / 1000
                _screenStateFlow.value = screenStateFlow.value.copy(
                    secondsLeft = secondsLeft
                )
                delay(1000)
            } while (screenStateFlow.value.secondsLeft > 0L)
        }
    }

    companion object {
        private const val OTP_CODE_LENGTH = 6
    }
}
