/*
 * Keeps the feedback form state in a state flow, with the email prefilled from the profile. Edits
 * to text and email replace the state through copy. Submit checks submissionEnabled and sets
 * loading. It then sends the feedback on the IO dispatcher with a fresh UUID and the stored
 * customer and device ids, and emits a success event.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.appcomponent.domain.interactor.IDeviceInfoInteractor
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedbackViewModel @Inject constructor(
    private val deviceInfoInteractor: IDeviceInfoInteractor,
    private val sharedPrefWrapper: ISharedPrefWrapper,
    profileProvider: ProfileProvider
) : BaseViewModel() {

    /**
     * Read once at construction; a null profile or email gives an empty default.
     */
    private val defaultEmail = profileProvider.getProfile().value?.email.orEmpty()

    private val _screenState = MutableStateFlow(FeedbackScreenState(email = TextFieldValue(defaultEmail)))
    val screenState = _screenState.asStateFlow()

    /**
     * No replay and no buffer: emit waits for active collectors, and with none the event is lost.
     */
    private val _events: MutableSharedFlow<Event> = MutableSharedFlow()
    val events = _events.asSharedFlow()

    fun onSubmitButtonClick() {
        // Once isLoading is set, submissionEnabled is false, so repeated clicks return here.
        if (!screenState.value.submissionEnabled) return

        _screenState.value = screenState.value.copy(isLoading = true)

        viewModelScope.launch(Dispatchers.IO) {
            // Message and email are read from the state when the coroutine runs, not when the
            // click happened.
            deviceInfoInteractor.sendFeedback(
                id = UUID.randomUUID().toString(),
                customerId = sharedPrefWrapper.getCustomerId(),
                deviceId = sharedPrefWrapper.getDeviceId(),
                message = screenState.value.text.text,
                email = screenState.value.email.text
            )
            _events.emit(Event.ShowSuccessDialog)
        }
    }

    fun updateFeedbackText(value: TextFieldValue) {
        _screenState.value = screenState.value.copy(text = value)
    }

    fun updateEmail(value: TextFieldValue) {
        _screenState.value = screenState.value.copy(email = value)
    }

    sealed interface Event {
        data object ShowSuccessDialog : Event
    }
}
