/*
 * Builds a feedback form from a multiline message area and an email field, each held in its own
 * state flow, and combines their sections with a primary button into one list scene state for the
 * UI to observe. Typing flows into messageState and emailState through the field callbacks. The
 * button calls submit, which writes validation errors back into the field view models and, when
 * both fields pass and a customer id is available, sends a request whose progress is written to
 * submitState. The init block watches submitState to present error or success alerts, and the
 * success alert's cancel action runs the payload's onComplete.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.feedback

import com.rickclephas.kmp.nativecoroutines.NativeCoroutinesState
import com.rickclephas.kmp.observableviewmodel.MutableStateFlow
import com.rickclephas.kmp.observableviewmodel.coroutineScope
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.feedback.CreateFeedbackRequest
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.customers.GetCurrentCustomerEmailUseCase
import io.zalravio.kmpdomain.usecases.feedback.SendFeedbackUseCase
import io.zalravio.kmpdomain.usecases.executeWith
import io.zalravio.kmpdomain.models.takeLoaded
import io.zalravio.kmpdomain.models.isLoading
import io.zalravio.kmpdomain.utils.extensions.string.isEmail
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.enums.KeyboardReturnKeyType
import io.zalravio.kmpsharedpresentation.library.structurable.enums.KeyboardType
import io.zalravio.kmpsharedpresentation.library.structurable.enums.TextContentType
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.wrapToVStack
import io.zalravio.kmpsharedpresentation.library.structurable.items.textarea.StructurableTextAreaViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.textfield.StructurableTextFieldViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import kotlin.uuid.Uuid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Settings surface for submitting feedback.
 *
 * The view model retrieves the current customer's email to pre-fill the form, validates input using
 * helper extensions, delegates submission to [SendFeedbackUseCase], and shows a success alert whose
 * cancel action invokes [FeedbackScenePayload.onComplete].
 */
open class FeedbackSharedViewModel(payload: FeedbackScenePayload) : SceneViewModel(),
    StructurableSceneViewModel, KoinComponent {
    /**
     * These dependencies are resolved lazily by Koin on first access, except the email use case,
     * which is touched while emailState is being initialized during construction.
     */
    private val presentSharedApplicationAlertUseCase: PresentSharedApplicationAlertUseCase by inject()
    private val presentSharedApplicationErrorAlertUseCase: PresentSharedApplicationErrorAlertUseCase by inject()
    private val apiTokenResolver: IApiTokenResolverService by inject()
    private val getCurrentCustomerEmailUseCase: GetCurrentCustomerEmailUseCase by inject()
    private val sendFeedbackUseCase: SendFeedbackUseCase by inject()

    override val initialTitle: StringDesc
        get() = MR.strings.feedback_title.desc()

    /**
     * Message body field state.
     */
    @NativeCoroutinesState
    val messageState: MutableStateFlow<String> = MutableStateFlow(viewModelScope, "")
    private val _messageErrorState: MutableStateFlow<StringDesc?> = MutableStateFlow(viewModelScope, null)

    /**
     * Validation error for the message field (if any).
     */
    @NativeCoroutinesState
    val messageErrorState: StateFlow<StringDesc?> = _messageErrorState.asStateFlow()

    /**
     * Structurable view model for the multiline message input.
     */
    private val messageViewModel: MutableStateFlow<StructurableTextAreaViewModel> =
        MutableStateFlow(
            viewModelScope,
            StructurableTextAreaViewModel(
                id = "message",
                title = MR.strings.feedback_message_title.desc(),
                placeholder = MR.strings.feedback_message_placeholder.desc(),
                returnKeyType = KeyboardReturnKeyType.DONE,
                onChange = { newValue, _ -> messageState.value = newValue },
            ),
        )
    /**
     * The stored customer email is read once, when the view model is built, and a null result
     * becomes an empty string. The email field's initialValue copies this same value, so the field
     * and the state agree before any typing.
     */
    private val emailState: MutableStateFlow<String> =
        MutableStateFlow(viewModelScope, getCurrentCustomerEmailUseCase.execute(Unit) ?: "")

    /**
     * Structurable view model for the email input. Pre-populated with the current customer's email.
     */
    private val emailViewModel: MutableStateFlow<StructurableTextFieldViewModel> =
        MutableStateFlow(
            viewModelScope,
            StructurableTextFieldViewModel(
                id = "email",
                title = MR.strings.feedback_email_title.desc(),
                placeholder = MR.strings.feedback_email_placeholder.desc(),
                initialValue = emailState.value,
                keyboardType = KeyboardType.EMAIL_ADDRESS,
                returnKeyType = KeyboardReturnKeyType.DONE,
                textContentType = TextContentType.EMAIL_ADDRESS,
                onChange = { newValue, _ -> emailState.value = newValue },
            ),
        )
    /**
     * Null means no submission has started yet. Otherwise it holds the latest LoadingState emitted
     * by the send flow, which drives both the button spinner and the alerts in init.
     */
    private val submitState: MutableStateFlow<LoadingState<Unit, Throwable>?> =
        MutableStateFlow(viewModelScope, null)
    /**
     * The button is rebuilt on every submitState change. A null state maps to isLoading false, so
     * the button shows as idle before the first tap.
     */
    private val primaryButton: Flow<StructurableViewModel?> =
        submitState.map {
            StructurableButtonViewModel.primary(
                title = MR.strings.feedback_primary_button.desc(),
                isLoading = it?.isLoading() ?: false,
                isEnabled = true,
                action = ::submit,
            )
        }

    /**
     * Each MutableStateFlow already holds a value, so combine emits the two sections straight
     * away, message first and then email. Eager sharing starts collection in the view model scope
     * at construction, so emptyList is only seen before that first emission.
     */
    override val structureState: StateFlow<List<StructurableSection>> =
        combine(
            messageViewModel,
            emailViewModel,
        ) { messageViewModel, emailViewModel ->
            listOf(
                messageViewModel.asSection(),
                emailViewModel.asSection(),
            )
        }.stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * Aggregated scene state for the list scene.
     */
    @NativeCoroutinesState
    val listSceneViewModelState: StateFlow<ListSceneViewModel> =
        combine(structureState, primaryButton) { structureState, primaryButton ->
            ListSceneViewModel(
                structure = structureState,
                footer = primaryButton?.wrapToVStack(),
            )
        }.stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, ListSceneViewModel.empty)

    /**
     * Validates required fields and, when valid, sends the feedback, publishing its progress to
     * [submitState].
     */
    private fun submit() {
        // Snapshot values are read once, so the request is built from exactly the text that was
        // validated.
        val message = messageState.value
        val email = emailState.value
        val errorMessage =
            if (message.isEmpty()) {
                MR.strings.feedback_error_validation_message_empty.desc()
            } else {
                null
            }
        // Copying with a null error clears an error shown by an earlier attempt once the field
        // becomes valid.
        messageViewModel.value = messageViewModel.value.copy(error = errorMessage)

        // The empty check comes first, so an empty field gets the empty-field message rather than
        // the invalid-format one. A non-empty string that isEmail rejects gets the invalid message
        // instead.
        val errorEmail =
            when {
                email.isEmpty() -> MR.strings.feedback_error_validation_email_empty.desc()
                !email.isEmail() -> MR.strings.feedback_error_validation_email_invalid.desc()
                else -> null
            }
        emailViewModel.value = emailViewModel.value.copy(error = errorEmail)

        // Both fields are validated and updated before this early return, so the user sees errors
        // for the message and the email together rather than one per tap.
        if (listOf(errorMessage, errorEmail).any { it != null }) return

        val deviceId = apiTokenResolver.deviceId
        // If there is no current token or it has no customer id, submit ends quietly: submitState
        // is left unchanged, so no spinner and no alert appear.
        val customerId = apiTokenResolver.currentToken()?.customerId ?: return

        // Each call builds a fresh random id, so two taps produce two separate requests. The flow
        // is collected in the view model scope, so it is cancelled along with that scope.
        sendFeedbackUseCase
            .executeFlow(
                CreateFeedbackRequest(
                    id = Uuid.random().toString(),
                    message = message,
                    email = email,
                    deviceId = deviceId,
                    customerId = customerId,
                ),
            ).onEach {
                // Every emission overwrites the previous state, which refreshes the button and
                // feeds the alert chain in init.
                submitState.value = it
            }.launchIn(viewModelScope.coroutineScope)
    }

    /**
     * This chain is collected from construction, so it sees every submission's states.
     * filterNotNull skips the initial null, and errors are routed through the error alert use
     * case. Only loaded results reach the map, which builds a success alert whose cancel action
     * invokes the payload's onComplete captured from the constructor.
     */
    init {
        submitState
            .filterNotNull()
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .takeLoaded()
            .map {
                SharedApplicationAlert(
                    title = MR.strings.feedback_success_alert_title.desc(),
                    message = MR.strings.feedback_success_alert_message.desc(),
                    cancelAction = SharedApplicationAlert.CancelAction.Default(payload.onComplete),
                )
            }.executeWith(presentSharedApplicationAlertUseCase)
            .launchIn(viewModelScope.coroutineScope)
    }
}
