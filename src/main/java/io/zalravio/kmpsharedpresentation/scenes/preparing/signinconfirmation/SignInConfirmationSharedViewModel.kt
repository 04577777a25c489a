/*
 * Drives a sign-in confirmation screen where the user enters a six-character code for the
 * payload's email. Raw input goes into codeState and is trimmed into safeCode, which is written
 * back. A complete code triggers performPrimaryAction, whose loading states land in submitState
 * and feed the error text and primary button flows. A 60-second resend countdown is held as a fire
 * instant and re-read on a one-second tick. At zero the resend button shows, and
 * performResendAction restarts the countdown when it succeeds. Every derived flow starts eagerly
 * in the view model scope, so each holds a value before any UI collects it.
 */
package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import com.rickclephas.kmp.observableviewmodel.coroutineScope
import dev.icerock.moko.resources.desc.ResourceFormattedStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import dev.icerock.moko.resources.format
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.isFailed
import io.zalravio.kmpdomain.models.isLoading
import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.usecases.customers.CustomersLoginConfirmationUseCase
import io.zalravio.kmpdomain.usecases.customers.CustomersLoginUseCase
import io.zalravio.kmpdomain.utils.extensions.string.numbersOnly
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The payload supplies the email used in the subtitle and in both requests, and onComplete, which
 * is called once a code is confirmed.
 */
open class SignInConfirmationSharedViewModel(
    val payload: SignInConfirmationScenePayload,
) : SceneViewModel(), KoinComponent {
    /**
     * Both use cases are resolved lazily from Koin on first access, so they must be registered
     * before either action runs.
     */
    private val customersLoginUseCase: CustomersLoginUseCase by inject()
    private val customersLoginConfirmationUseCase: CustomersLoginConfirmationUseCase by inject()

    override val initialTitle: StringDesc
        get() = MR.strings.sign_in_confirmation_title.desc()

    val subtitle: StringDesc = MR.strings.sign_in_confirmation_subtitle.format(payload.email)

    private val email = payload.email
    private val requiredCodeLength = 6

    val codeState = MutableStateFlow("")
    /**
     * The numbersOnly form of codeState, cut to requiredCodeLength characters.
     */
    private val safeCode = codeState
        .map { it.numbersOnly.take(requiredCodeLength) }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, "")

    /**
     * This stays null until startCountdown runs from init. It holds the instant when resending
     * unlocks rather than a counter, so the remaining time is measured against the clock.
     */
    private val otpTimerFireDateState = MutableStateFlow<Instant?>(null)

    // ticks once per second so the remaining time gets recalculated
    private val timerTickFlow: Flow<Unit> = flow {
        while (true) {
            emit(Unit)
            delay(1000)
        }
    }
    /**
     * Recomputed on each tick or new fire date as the whole seconds until the fire instant,
     * truncated and floored at zero; null also gives zero. For example, 39.6 s left gives 39, and
     * a past instant gives 0.
     */
    private val otpTimerLeftState = combine(
        otpTimerFireDateState,
        timerTickFlow
    ) { fireDate, _ ->
        fireDate
            ?.let { (it - Clock.System.now()).inWholeSeconds }
            ?.toInt()
            ?.coerceAtLeast(0)
            ?: 0
    }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, 0)
    /**
     * Null once the countdown reaches zero, which hides the timer text at the same moment the
     * resend button becomes visible.
     */
    val otpTimerLeftTextState: StateFlow<ResourceFormattedStringDesc?> = otpTimerLeftState
        .map {
            if (it == 0) {
                null
            } else {
                MR.strings.sign_in_confirmation_otp_timer_text.format(it)
            }
        }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, null)

    /**
     * Runs after the timer flows above are initialised, since Kotlin runs property initialisers
     * and init blocks in declaration order.
     */
    init {
        startCountdown()
    }

    /**
     * Receives every state from performResendAction, nulls included, so resetButtonIsLoadingState
     * follows the latest resend request.
     */
    internal val customersLoginState = MutableStateFlow<LoadingState<Unit, Throwable>?>(null)
    val resendButtonIsVisibleState = otpTimerLeftState
        .map { it == 0 }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, false)
    val resetButtonIsLoadingState = customersLoginState
        .map { it?.isLoading() ?: false }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, false)


    internal val submitState = MutableStateFlow<LoadingState<AccessToken, HttpException>?>(null)
    val errorTextState: StateFlow<StringDesc?> = submitState
        .map {
            // Only failed submits produce an error text: a bad request (wrong code) and too many
            // attempts have their own texts, other statuses the message, else the status code.
            if(it?.isFailed() == true){
                val error = (it as LoadingState.Failed).error
                when {
                    error.isBadRequest -> MR.strings.sign_in_confirmation_error_text.desc()
                    error.isTooManyRequests -> MR.strings.sign_in_confirmation_error_text_too_many_attempts.desc()
                    else -> error.localizedMessage ?: error.statusCode.toString().desc()
                }
            } else {
                null
            }
        }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, null)
    val primaryButtonIsLoadingState = submitState
        .map { it?.isLoading() ?: false }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, false)
    /**
     * True only when safeCode has six characters and the latest submit state is a finished
     * failure. It therefore stays false before any submit, while one is loading and after success.
     */
    val primaryButtonIsEnabledState = combine(
        safeCode,
        submitState
    ) { code, submitState ->
        (code.length == requiredCodeLength)
                && (submitState?.isLoading() == false)
                && (submitState?.isFailed() == true)
    }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, false)

    init {
        // submits automatically once a complete code has been entered
        codeState
            .map { it.numbersOnly }
            .distinctUntilChanged()
            .filter { it.length == requiredCodeLength }
            .onEach { performPrimaryAction() }
            .launchIn(viewModelScope.coroutineScope)

        // Writes the trimmed value back into codeState. An already trimmed value equals the
        // current one, and a StateFlow ignores equal values, so the loop settles after one round.
        safeCode
            .onEach {
                codeState.emit(it)
            }
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Returns the code for display with a dash before the fourth character, so "1234567" gives
     * "123-456". It also stores the trimmed code in codeState, which can start the automatic
     * submit.
     */
    fun formatCode(input: String): String {
        val safeCode = input.numbersOnly.take(requiredCodeLength)

        codeState.value = safeCode
        return buildString {
            safeCode.forEachIndexed { index, c ->
                if (index == 3) {
                    append("-")
                }
                append(c)
            }
        }
    }

    private fun startCountdown() {
        otpTimerFireDateState.value = Clock.System.now()
            .plus(60.toDuration(DurationUnit.SECONDS))
    }

    /**
     * Each call starts a separate collection. Only a Loaded state restarts the 60-second
     * countdown, which makes otpTimerLeftState non-zero and hides the resend button again.
     */
    fun performResendAction() {
        customersLoginUseCase
            .run {
                executeFlow(
                    payload = CustomersLoginUseCase.Payload(
                        email = email
                    )
                )
            }
            .onEach { customersLoginState.emit(it) }
            .filterNotNull()
            .onEach {
                if (it is LoadingState.Loaded) {
                    startCountdown()
                }
            }
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Reads codeState rather than safeCode, and returns without a request unless its numbersOnly
     * form has exactly six characters.
     */
    fun performPrimaryAction() {
        val code = codeState.value.numbersOnly

        if (code.length != requiredCodeLength) {
            return
        }

        customersLoginConfirmationUseCase
            .run {
                executeFlow(
                    payload = CustomersLoginConfirmationUseCase.Payload(
                        email = email,
                        otp = code
                    )
                )
            }
            .onEach {
                // Emitted before filterNotNull, so a null from the use case also clears
                // submitState and, with it, the error text.
                submitState.emit(it)
            }
            .filterNotNull()
            .onEach {
                // Only Loaded needs handling here, as it hands control back through
                // payload.onComplete; failures reach the UI through errorTextState.
                when (it) {
                    is LoadingState.Loaded -> payload.onComplete()

                    is LoadingState.Failed -> {
                        // do nothing, error state handled in submitState state flow form
                        Unit
                    }

                    LoadingState.Loading -> Unit
                }
            }
            .launchIn(viewModelScope.coroutineScope)
    }
}
