/*
 * Backs a sign-in screen by checking an entered email and a terms checkbox, then running a login
 * request and exposing its progress and errors as StateFlows. The checkbox value is read from, and
 * written back to, stored state through injected use cases, while the UI writes the email straight
 * into emailState. A private error flow is turned into display text, and any edit of the email
 * clears it. The login's loading state drives the loading and enabled flags, and a successful
 * login hands the email to the payload's onComplete callback.
 */
package io.zalravio.kmpsharedpresentation.scenes.preparing.signin

import com.rickclephas.kmp.observableviewmodel.coroutineScope
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.StoredState
import io.zalravio.kmpdomain.models.isLoading
import io.zalravio.kmpdomain.usecases.customers.CustomersLoginUseCase
import io.zalravio.kmpdomain.usecases.storedstate.GetStoredStateFlowUseCase
import io.zalravio.kmpdomain.usecases.storedstate.UpdateStoredStateUseCase
import io.zalravio.kmpdomain.utils.extensions.flow.toggle
import io.zalravio.kmpdomain.utils.extensions.string.isEmail
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Suppress("TooManyFunctions")
public open class SignInSharedViewModel(
    private val payload: SignInScenePayload,
) : SceneViewModel(),
    KoinComponent {

    /**
     * Koin resolves these lazily; init reads the stored-state flow, so that use case is resolved
     * during construction.
     */
    private val getStoredStateFlowUseCase: GetStoredStateFlowUseCase by inject()
    private val updateStoredStateUseCase: UpdateStoredStateUseCase by inject()
    private val customersLoginUseCase: CustomersLoginUseCase by inject()

    override val initialTitle: StringDesc?
        get() = MR.strings.sign_in_title.desc()

    /**
     * Mirrors the stored signInTermsCheckboxState and reads false until the stored flow first
     * emits.
     */
    public val agreeState: StateFlow<Boolean>

    public val emailState: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * Null means no error is shown; every producer of an error writes here.
     */
    private val error = MutableStateFlow<Error?>(null)
    public val errorTextState: StateFlow<StringDesc?>

    /**
     * Null before any submit; afterwards it holds each state the login flow emits.
     */
    private val submitState: MutableStateFlow<LoadingState<Unit, Throwable>?> = MutableStateFlow(null)

    public val primaryActionIsLoadingState: StateFlow<Boolean>
    public val primaryActionIsEnabledState: StateFlow<Boolean>

    init {
        agreeState = getStoredStateFlowUseCase.executeFlow(Unit)
            .map { it.signInTermsCheckboxState }
            .stateIn(
                scope = viewModelScope.coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = false,
            )

        // Maps errors to text: a 400 gives the invalid-email text, a 429 gives the
        // too-many-attempts text, and any other HTTP error uses its localized message or, failing
        // that, its status code as text.
        errorTextState = error.map { error ->
            when (error) {
                is Error.HTTP -> when {
                    // The local email check also lands here, because it stores
                    // HttpException.badRequest as its error.
                    error.error.isBadRequest -> MR.strings.sign_in_error_invalid_email.desc()
                    error.error.isTooManyRequests -> MR.strings.sign_in_error_text_too_many_attempts.desc()
                    else -> error.error.localizedMessage ?: error.error.statusCode.toString().desc()
                }
                is Error.Unknown -> error.error.toString().desc()
                Error.Agreement -> MR.strings.sign_in_error_agreement.desc()
                null -> null
            }
        }
            .stateIn(
                scope = viewModelScope.coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = null,
            )

        // Any edit of the email clears the shown error.
        emailState.map { null }
            .onEach(error::emit)
            .launchIn(viewModelScope.coroutineScope)

        // True only while the latest submit state reports loading; a null state counts as not
        // loading.
        primaryActionIsLoadingState = submitState
            .map { it?.isLoading() == true }
            .stateIn(
                scope = viewModelScope.coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = false,
            )
        // Built from the loading flag through toggle; it reads false until the first value passes
        // through.
        primaryActionIsEnabledState = primaryActionIsLoadingState
            .toggle()
            .stateIn(
                scope = viewModelScope.coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = false,
            )
    }

    /**
     * The new value reaches agreeState only through the stored-state flow; it is never set
     * directly.
     */
    public fun toggleAgreeState() {
        updateStoredStateUseCase.execute(UpdateStoredStateUseCase.Payload {
            signInTermsCheckboxState = signInTermsCheckboxState.not()
        })
    }

    /**
     * Checks run in order: clear the error, validate the email, check agreement, then log in. For
     * example, "a@b" failing isEmail shows the invalid-email text, and a valid email with the box
     * unchecked shows the agreement text.
     */
    public fun performPrimaryAction() {
        error.value = null

        val email = emailState.value
        if (!email.isEmail()) {
            error.value = Error.HTTP(HttpException.badRequest)
            return
        }

        if (!agreeState.value) {
            error.value = Error.Agreement
            return
        }

        // Every emission, null included, is stored before nulls are dropped. Loaded passes the
        // current emailState value, read at completion, to onComplete. Failed becomes an HTTP or
        // Unknown error depending on the throwable's type.
        customersLoginUseCase.executeFlow(CustomersLoginUseCase.Payload(email = email))
            .onEach(submitState::emit)
            .filterNotNull()
            .onEach { state ->
                when (state) {
                    is LoadingState.Loaded -> payload.onComplete(emailState.value)
                    is LoadingState.Failed -> {
                        val throwable = state.error
                        error.value = when (throwable) {
                            is HttpException -> Error.HTTP(throwable)
                            else -> Error.Unknown(throwable)
                        }
                    }
                    else -> Unit
                }
            }
            .launchIn(viewModelScope.coroutineScope)
    }

    public fun resetState() {
        payload.onReset()
    }

    /**
     * The sealed set, together with the null branch, lets the when in errorTextState cover every
     * case.
     */
    private sealed class Error {
        public object Agreement : Error()
        public data class HTTP(public val error: HttpException) : Error()
        public data class Unknown(public val error: Throwable) : Error()
    }
}
