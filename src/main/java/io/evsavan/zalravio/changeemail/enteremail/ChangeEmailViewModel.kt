/*
 * Runs the enter-email step. Each edit goes through updateEmail, which stores the text and
 * revalidates it. requestOtp sends the address to CustomersRepository when it is valid. Both paths
 * read and replace one ScreenState by copy, while one-off outcomes go out as Event values on a
 * separate SharedFlow.
 */
package io.evsavan.zalravio.changeemail.enteremail

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.evsavan.zalravio.application.domain.repository.CustomersRepository as ICustomersRepository
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ChangeEmailViewModel @Inject constructor(
    private val customersRepository: ICustomersRepository
) : BaseViewModel() {

    private val _screenStateFlow: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState())
    val screenStateFlow: StateFlow<ScreenState> = _screenStateFlow.asStateFlow()

    /**
     * Events are not replayed, so only current collectors see them; one buffered slot keeps emit
     * from suspending, and a newer event evicts an unread older one.
     */
    private val _eventFlow = MutableSharedFlow<Event>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow: SharedFlow<Event> = _eventFlow.asSharedFlow()

    fun requestOtp() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the flag that the last updateEmail set instead of revalidating, so nothing is
            // sent until a valid address is typed.
            if (!screenStateFlow.value.emailValid) {
                return@launch
            }
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = true)
            val email = screenStateFlow.value.email.text
            val res = customersRepository.requestOtp(email)
            if (res.isSuccess) {
                // Success emits OtpRequested; a failure prints its trace and leads to the retry
                // screen.
                _eventFlow.emit(Event.OtpRequested(email))
            }
            res.exceptionOrNull()?.let {
                it.printStackTrace()
                // The cast yields null when the failure is a Throwable that is not an Exception,
                // such as an Error.
                _eventFlow.emit(Event.ShowRetryScreen(it as? Exception))
            }
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
        }
    }

    /**
     * Stores the new field value first; validateEmail then makes a second state update for
     * emailValid.
     */
    fun updateEmail(value: TextFieldValue) {
        _screenStateFlow.value = screenStateFlow.value.copy(email = value)
        validateEmail(value.text)
    }

    /**
     * Matches the whole text against Android's EMAIL_ADDRESS pattern; an empty string does not
     * match.
     */
    private fun validateEmail(email: String): Boolean {
        val validEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        _screenStateFlow.value = screenStateFlow.value.copy(emailValid = validEmail)
        return validEmail
    }

    data class ScreenState(
        val isLoading: Boolean = false,
        val email: TextFieldValue = TextFieldValue(""),
        val emailValid: Boolean = false,
        val otpRequestSent: Boolean = false
    ) {
        /**
         * Computed when each copy is built, so changing isLoading or emailValid refreshes it;
         * isLoading=false with emailValid=true gives true.
         */
        val continueEnabled = !isLoading && emailValid
    }

    sealed interface Event {
        data class OtpRequested(val email: String) : Event
        data class ShowRetryScreen(val exception: Exception?) : Event
    }
}
