/*
 * Turns a star rating into a one-shot screen event and, for the feedback form, builds a plain-text
 * message that it sends off the main thread. Both rating paths and the form submission mark the
 * review as finished in shared preferences, and events reach the screen through eventState. The
 * expected order is onRatingChanged, then, on the form path only, onLeftReviewClicked;
 * onReviewClosed separately records when the screen was dismissed.
 */
package io.evsavan.zalravio.review.presentation

import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.appcomponent.domain.interactor.IDeviceInfoInteractor
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow

class ReviewViewModel @Inject constructor(
    private val deviceInfoInteractor: IDeviceInfoInteractor,
    private val sharedPrefWrapper: ISharedPrefWrapper,
) : BaseViewModel() {
    private val exceptionHandler = createExceptionHandler()

    /**
     * With replay 0, an event emitted while nothing collects is lost, and late collectors never
     * see past events; the one-slot buffer with DROP_OLDEST keeps emit from suspending and retains
     * only the newest pending event.
     */
    private val eventStateFlow = MutableSharedFlow<ReviewScreenEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventState: SharedFlow<ReviewScreenEvent> = eventStateFlow.asSharedFlow()

    fun onRatingChanged(rating: Float) {
        // The threshold is exclusive: 3.5 goes to the store, while exactly 3.0 or lower opens the
        // form.
        if (rating > BAD_RATING_VALUE) {
            onGoodRatingSelected()
        } else {
            onBadRatingSelected()
        }
    }

    private fun onGoodRatingSelected() {
        viewModelScope.launch {
            // The review is marked finished before OpenPlayMarket is emitted, so it stays finished
            // even if the event is dropped.
            sharedPrefWrapper.setReviewIsFinished()
            eventStateFlow.emit(ReviewScreenEvent.OpenPlayMarket)
        }
    }

    private fun onBadRatingSelected() {
        viewModelScope.launch {
            eventStateFlow.emit(ReviewScreenEvent.ShowForm)
        }
    }

    fun onLeftReviewClicked(reviewResult: ReviewResults) {
        // The review is marked finished synchronously, before sending starts, so it is recorded
        // even if the send later fails.
        sharedPrefWrapper.setReviewIsFinished()
        sendMessage(makeMessage(reviewResult))
    }

    /**
     * For example, rate 4 with no improvements gives "Rate Feedback: (4)", a blank line, "Selected
     * improvements:" and "- none", with no Message section.
     */
    private fun makeMessage(reviewResults: ReviewResults): String {
        val rate = reviewResults.rate
        return mutableListOf(
            "Rate Feedback: ($rate)",
            "",
            "Selected improvements:",
        ).apply {
            if (reviewResults.improvementsValues.isEmpty()) {
                add("- none")
            } else {
                addAll(reviewResults.improvementsValues.map { "- ($it)" })
            }
            // Uses the same threshold as onRatingChanged, so the issue text is added only for
            // ratings that opened the form.
            if (rate <= BAD_RATING_VALUE) {
                add("")
                add("Message:")
                add(reviewResults.issueText)
            }
        }.joinToString("\n")
    }

    private fun sendMessage(message: String) {
        // If sendFeedback throws, CloseScreen is skipped and the exception goes to
        // exceptionHandler; each send gets a fresh random UUID.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            deviceInfoInteractor.sendFeedback(
                UUID.randomUUID().toString(),
                sharedPrefWrapper.customerId,
                sharedPrefWrapper.getDeviceId(),
                message,
                null
            )
            eventStateFlow.emit(ReviewScreenEvent.CloseScreen)
        }
    }

    fun onReviewClosed() {
        // Stores the current time as epoch milliseconds.
        sharedPrefWrapper.setCloseShownDate(Date().time)
    }

    private fun createExceptionHandler(): CoroutineExceptionHandler {
        return onlyLoggingExceptionHandler(TAG)
    }

    companion object {
        private const val TAG = "ReviewViewModel"
        private const val BAD_RATING_VALUE = 3
    }
}
