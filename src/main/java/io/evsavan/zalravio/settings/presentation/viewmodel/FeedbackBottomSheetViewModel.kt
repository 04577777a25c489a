/*
 * Validates a feedback form's issue text and optional email, then sends the feedback off the main
 * thread and reports UI changes as one-shot events. Submitting runs both validators, and each one
 * emits a show or hide error event for its field. If both fields pass, the interactor receives a
 * fresh random id, the stored customer and device ids, the message and the email, which is null
 * when empty. Button state and the success dialog are emitted around that call, and any failure
 * ends in the logging handler.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.appcomponent.domain.interactor.IDeviceInfoInteractor
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.settings.presentation.view.FeedbackScreenEvent
import java.util.UUID
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FeedbackBottomSheetViewModel @Inject constructor(
    private val deviceInfoInteractor: IDeviceInfoInteractor,
    private val sharedPrefWrapper: ISharedPrefWrapper
) : BaseViewModel() {
    /**
     * No replay: events are delivered only to current collectors, so a new collector does not
     * receive past ShowDialog or error events.
     */
    private val eventState =
        MutableSharedFlow<FeedbackScreenEvent>()
    /**
     * Each read wraps the same underlying flow in a read-only view, so only this class can emit.
     */
    val eventsFlow: SharedFlow<FeedbackScreenEvent>
        get() = eventState.asSharedFlow()

    private val pattern = Pattern.compile(
        "[a-zA-Z0-9+._%\\-]{1,256}" +
                "@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+",
    )

    private val exceptionHandler = createExceptionHandler()

    fun onSubmitButtonClick(emailText: String, issueText: String) {
        // Both validators run before the check instead of inside a short-circuit condition, so
        // both fields' error states update on every click.
        val isIssueTextValid = validIssue(issueText = issueText)
        val isEmailTextValid = validEmail(emailText = emailText)

        if (isIssueTextValid && isEmailTextValid) {
            viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
                val email = emailText.ifEmpty { null }
                // The button is disabled before the request and re-enabled if sendFeedback throws;
                // the handler then logs and ShowDialog is not emitted.
                eventState.emit(FeedbackScreenEvent.UpdateSubmitButtonEnableState(enable = false))
                try {
                    deviceInfoInteractor.sendFeedback(
                        id = UUID.randomUUID().toString(),
                        customerId = sharedPrefWrapper.getCustomerId(),
                        deviceId = sharedPrefWrapper.getDeviceId(),
                        message = issueText,
                        email = email
                    )
                } catch (e: Exception) {
                    eventState.emit(FeedbackScreenEvent.UpdateSubmitButtonEnableState(enable = true))
                    throw e
                }
                eventState.emit(FeedbackScreenEvent.ShowDialog)
            }
        }
    }

    fun validEmail(emailText: String): Boolean {
        // The email is optional, so a blank one counts as valid
        val emailIsValid = pattern.matcher(emailText).matches() || emailText.isBlank()

        if (emailIsValid) {
            // Emitting in a separate coroutine lets the validator return synchronously; with no
            // collector, emit returns at once and the event is lost.
            viewModelScope.launch {
                eventState.emit(FeedbackScreenEvent.HideEmailError)
            }
        } else {
            viewModelScope.launch {
                eventState.emit(FeedbackScreenEvent.ShowEmailError)
            }
        }

        return emailIsValid
    }

    fun validIssue(issueText: String): Boolean {
        // Whitespace-only text counts as empty and is rejected.
        val commentIsValid = issueText.isNotBlank()

        if (commentIsValid) {
            viewModelScope.launch {
                eventState.emit(FeedbackScreenEvent.HideIssueError)
            }
        } else {
            viewModelScope.launch {
                eventState.emit(FeedbackScreenEvent.ShowIssueError)
            }
        }

        return commentIsValid
    }

    private fun createExceptionHandler(): CoroutineExceptionHandler = onlyLoggingExceptionHandler(TAG)

    companion object {
        private const val TAG = "DashboardViewModel"
    }
}
