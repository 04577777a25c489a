/*
 * Drives a screen that gets a one-time Telegram link code, shows it with a countdown, and lets the
 * user copy the code or the bot name. fetchToken runs the use case on the IO dispatcher and
 * switches to Main to write either an error or the received code into a single State flow. A
 * received code is formatted and starts a ten-minute timer, which refreshes the remaining time
 * each second and calls fetchToken again when it reaches zero. One-shot UI events ride inside
 * State and stay set until consumeEvent clears them.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.telegramNotifications.domain.useCase.GetTelegramAuthTokenUseCase
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TelegramNotificationsViewModel @Inject constructor(
   private val getTelegramAuthToken: GetTelegramAuthTokenUseCase,
   private val analyticsSender: IAnalyticsSender,
   private val prefWrapper: ISharedPrefWrapper
): ViewModel() {

   /**
    * botName is fixed from the host preference read at construction, while botUrl calls getBotName
    * again on every read.
    */
   private val _state = MutableStateFlow(State(botName = "@" + getBotName()))
   val state: StateFlow<State> = _state.asStateFlow()

   init {
      // Sent once per ViewModel instance, because init runs only at construction.
      analyticsSender.reportEvent("telegram_notifications")
   }

   fun fetchToken() {
      viewModelScope.launch(Dispatchers.IO) {
         // Resets the screen to Loading and hides the timer before the request, so the old code's
         // countdown is not shown while the new one loads.
         _state.value = _state.value.copy(codeState = CodeState.Loading, showTimer = false)
         getTelegramAuthToken()
            .onSuccess { code ->
               withContext(Dispatchers.Main) {
                  onCodeReceived(code)
               }
            }
            .onFailure {
               withContext(Dispatchers.Main) {
                  _state.value = _state.value.copy(
                     codeState = CodeState.Error,
                     event = triggered(Event.CodeRequestFailed)
                  )
               }
            }
      }
   }

   private fun onCodeReceived(code: String) {
      // Example: "12345678" becomes "1234-5678" for display, while rawCode keeps the undashed
      // value for copying and for botUrl.
      val formattedCode =
         "${code.substring(0, 4)}-${code.substring(4)}"
      _state.value = state.value.copy(
         rawCode = code,
         codeState = CodeState.Success(formattedCode)
      )
      startTimer()
   }

   private var timerJob: Job? = null

   // Counts down the code lifetime and requests a new code when it runs out
   private fun startTimer() {
      _state.value = state.value.copy(showTimer = true)
      // Cancelling the previous job means a newly received code restarts the countdown instead of
      // a second loop running alongside the first.
      timerJob?.cancel()
      timerJob = viewModelScope.launch(Dispatchers.IO) {
         // Starts at 600 seconds, and the loop runs one iteration per second.
         var counter = 10.minutes.inWholeSeconds
         while (true) {
            if (counter <= 0) {
               // fetchToken launches its own coroutine, so this job ends after the break and the
               // new request starts a fresh timer once it succeeds.
               fetchToken()
               break
            }
            withContext(Dispatchers.Main) {
               _state.value = state.value.copy(timeLeftString = getReadableTime(counter))
            }
            delay(1.seconds)
            counter -= 1
         }
      }
   }

   private fun getReadableTime(counter: Long): String {
      val min = counter / 60
      val sec = counter % 60
      // Example: 125 seconds gives "2:05". Seconds are zero-padded to two digits, and minutes are
      // not padded.
      return "$min" + ":" + sec.toString().padStart(2, '0')
   }

   fun copyCode(context: Context) {
      copyTextToClipboard(text = state.value.rawCode, context = context)
      // Snackbar events are raised only up to API level S, because later Android releases show
      // their own confirmation when something is copied.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
         _state.value = state
            .value
            .copy(event = triggered(Event.ShowCodeCopiedSnackbar))
      }
   }

   val botUrl: String
      get() = "https://t.me/${getBotName()}?start=${state.value.rawCode}"

   private fun getBotName(): String =
      when (prefWrapper.hostUrl) {
         Server.PROD.host -> "ZalravioNotifications_Bot"
         else -> "zalravio_my_test_bot"
      }

   fun copyBotName(context: Context) {
      copyTextToClipboard(text = state.value.botName, context = context)
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
         _state.value = state
            .value
            .copy(event = triggered(Event.ShowBotNameCopiedSnackbar))
      }
   }

   private fun copyTextToClipboard(text: String, context: Context) {
      val clipboard: ClipboardManager =
         context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      val clip = ClipData.newPlainText("Zalravio Telegram", text)
      clipboard.setPrimaryClip(clip)
   }

   /**
    * Marks the event as consumed so the same snackbar or error is not shown again when the UI
    * re-reads State.
    */
   fun consumeEvent() {
      _state.value = state.value.copy(
         event = consumed()
      )
   }

   /**
    * Immutable snapshot of the screen, and every update replaces it through copy.
    */
   data class State(
      val rawCode: String = "",
      val codeState: CodeState = CodeState.Loading,
      val showTimer: Boolean = false,
      val timeLeftString: String = "",
      val botName: String,
      val event: StateEventWithContent<Event> = consumed(),
   )

   sealed interface CodeState {
      data object Loading: CodeState
      data object Error: CodeState
      data object Empty: CodeState
      /**
       * Holds the dash-formatted code for display, not the raw one.
       */
      data class Success(val code: String): CodeState
   }

   sealed interface Event {
      data object CodeRequestFailed : Event
      data object ShowCodeCopiedSnackbar : Event
      data object ShowBotNameCopiedSnackbar : Event
   }
}
