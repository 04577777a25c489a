/*
 * Builds the screen for linking an external messenger chat to the app. Its texts, animation and
 * colors come from the payload's content kind, platform and Single or Group behavior. The init
 * block either takes a connecting token from the payload or requests one. Each request's loading
 * states land in registrationCodeState. That flow and tokenIsVisible are the only mutable state,
 * and they feed the registration code cell, structureState and the footer. All three merge into
 * listSceneViewModelState, which the platform screen observes. Tapping buttons, links or the code
 * calls back into the private handlers, which read the current token from registrationCodeState.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import com.rickclephas.kmp.observableviewmodel.coroutineScope

import dev.icerock.moko.resources.desc.desc
import dev.icerock.moko.resources.desc.StringDesc

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.models.value
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.sharedtypes.SharedGradientDirection
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.clipboard.CopyTextToClipboardUseCase
import io.zalravio.kmpdomain.usecases.telegram.BuildExternalMessengerUrlUseCase
import io.zalravio.kmpdomain.usecases.telegram.CreateExternalMessengerConnectingTokenUseCase
import io.zalravio.kmpdomain.utils.extensions.isFuture
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.wrapToVStack
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.lottie.StructurableLottieViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.StructurableVStackViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.components.ExternalMessengerRegistrationCodeViewModel
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The payload fixes the platform, content kind, behavior and callbacks for the whole life of the
 * instance, so nothing here reacts to a payload change. The use cases come from Koin through
 * inject and are resolved lazily on first access.
 */
open class ExternalMessengerAddChatSharedViewModel(
    val payload: ExternalMessengerAddChatScenePayload,
) : SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    private val presentSharedApplicationErrorAlertUseCase: PresentSharedApplicationErrorAlertUseCase by inject()
    private val createExternalMessengerConnectingTokenUseCase: CreateExternalMessengerConnectingTokenUseCase by inject()
    private val buildExternalMessengerUrlUseCase: BuildExternalMessengerUrlUseCase by inject()
    private val copyTextToClipboardUseCase: CopyTextToClipboardUseCase by inject()

    /**
     * Computed once at construction. Every per-platform choice checks Telegram and Max, and any
     * other platform falls back to the Telegram resources. For Group behavior the title ignores
     * the platform and uses the shared group title.
     */
    private val content: Content = when (payload.behavior.content) {
        // For NOTIFICATIONS the animation overlay is the platform's brand image, and buttons and
        // step badges get a solid primary color.
        ExternalMessengerContent.NOTIFICATIONS -> Content(
            title = when (payload.behavior) {
                is ExternalMessengerAddChatScenePayload.Behavior.Single -> when (payload.platform) {
                    ChatPlatform.Telegram -> MR.strings.external_messenger_add_chat_telegram_title.desc()
                    ChatPlatform.Max -> MR.strings.external_messenger_add_chat_max_title.desc()
                    else -> MR.strings.external_messenger_add_chat_telegram_title.desc()
                }
                is ExternalMessengerAddChatScenePayload.Behavior.Group -> MR.strings.external_messenger_add_chat_group_title.desc()
            },
            lottieAnimation = StructurableLottieViewModel(
                imageOverlayResource = when (payload.platform) {
                    ChatPlatform.Telegram -> MR.images.brand_telegram
                    ChatPlatform.Max -> MR.images.brand_max
                    else -> MR.images.brand_telegram
                },
                lottieResource = MR.files.lottie_floating_bubble_json,
                aspectRatio = 1.5f,
                speed = 1.1f,
            ),
            singleText = when (payload.platform) {
                ChatPlatform.Telegram -> MR.strings.external_messenger_add_chat_telegram_content_text_1.desc()
                ChatPlatform.Max -> MR.strings.external_messenger_add_chat_max_content_text_1.desc()
                else -> MR.strings.external_messenger_add_chat_telegram_content_text_1.desc()
            },
            groupText = when (payload.platform) {
                ChatPlatform.Telegram -> MR.strings.external_messenger_add_chat_telegram_group_content_text_1.desc()
                ChatPlatform.Max -> MR.strings.external_messenger_add_chat_max_group_content_text_1.desc()
                else -> MR.strings.external_messenger_add_chat_telegram_group_content_text_1.desc()
            },
            filling = StructurableFilling.Solid(MR.colors.primary),
            showCodeTitle = when (payload.behavior) {
                is ExternalMessengerAddChatScenePayload.Behavior.Single -> true
                is ExternalMessengerAddChatScenePayload.Behavior.Group -> false
            },
        )

        // For ASSISTANT the overlay image does not depend on the platform. The lottie is scaled
        // down to 0.25 and buttons and step badges get a two-color horizontal gradient instead of
        // a solid color.
        ExternalMessengerContent.ASSISTANT -> Content(
            title = when (payload.behavior) {
                is ExternalMessengerAddChatScenePayload.Behavior.Single -> when (payload.platform) {
                    ChatPlatform.Telegram -> MR.strings.assistant_add_chat_telegram_title.desc()
                    ChatPlatform.Max -> MR.strings.assistant_add_chat_max_title.desc()
                    else -> MR.strings.assistant_add_chat_telegram_title.desc()
                }
                is ExternalMessengerAddChatScenePayload.Behavior.Group -> MR.strings.external_messenger_add_chat_group_title.desc()
            },
            lottieAnimation = StructurableLottieViewModel(
                imageOverlayResource = MR.images.header_assistant,
                lottieResource = MR.files.lottie_blurry_background_lottie,
                aspectRatio = 1.5f,
                scale = 0.25f,
                speed = 1.15f,
            ),
            singleText = when (payload.platform) {
                ChatPlatform.Telegram -> MR.strings.assistant_add_chat_telegram_content_text_1.desc()
                ChatPlatform.Max -> MR.strings.assistant_add_chat_max_content_text_1.desc()
                else -> MR.strings.assistant_add_chat_telegram_content_text_1.desc()
            },
            groupText = when (payload.platform) {
                ChatPlatform.Telegram -> MR.strings.assistant_add_chat_telegram_group_content_text_1.desc()
                ChatPlatform.Max -> MR.strings.assistant_add_chat_max_group_content_text_1.desc()
                else -> MR.strings.assistant_add_chat_telegram_group_content_text_1.desc()
            },
            filling = StructurableFilling.Gradient(
                colors = listOf(
                    MR.colors.assistant_gradient_start,
                    MR.colors.assistant_gradient_end
                ),
                direction = SharedGradientDirection.HORIZONTAL,
            ),
            showCodeTitle = when (payload.behavior) {
                is ExternalMessengerAddChatScenePayload.Behavior.Single -> true
                is ExternalMessengerAddChatScenePayload.Behavior.Group -> false
            },
        )
    }

    // Group chats show the registration code right away; single chats wait for the button tap.
    private val tokenIsVisible = MutableStateFlow(payload.behavior is ExternalMessengerAddChatScenePayload.Behavior.Group)
    /**
     * Null until the first request starts or a payload token is applied. It then holds the
     * Loading, Loaded or error states emitted by the use case flow. The code cell, content
     * structure, footer, copy handler and primary action all read it, so its current value decides
     * what every part of the screen shows.
     */
    private val registrationCodeState = MutableStateFlow<LoadingState<ExternalMessengerConnectingToken, HttpException>?>(null)

    /**
     * Runs after the fields above are initialised and before the flows below are built. That works
     * because the later combines read registrationCodeState's current value whenever they start.
     */
    init {
        when (val behavior = payload.behavior) {
            is ExternalMessengerAddChatScenePayload.Behavior.Group -> {
                // A Group payload that already carries a token is shown as Loaded with no network
                // request.
                if (behavior.connectingToken != null) {
                    registrationCodeState.value = LoadingState.Loaded(behavior.connectingToken)
                } else {
                    createRegistrationCode()
                }
            }
            is ExternalMessengerAddChatScenePayload.Behavior.Single -> createRegistrationCode()
        }
    }

    /**
     * Yields null, so no code cell appears, when the code is hidden, when no request has run, or
     * when the state is neither Loading nor Loaded, such as after an error. For example, Single
     * before the tap gives isVisible false and so null, even with a Loaded token. After the tap
     * the same Loaded state gives a RegistrationCode cell.
     */
    private val registrationCodeCellModel = combine(
        tokenIsVisible,
        registrationCodeState,
    ) { isVisible, state ->
        if (!isVisible) return@combine null
        when (state) {
            is LoadingState.Loading -> ExternalMessengerRegistrationCodeViewModel(
                state = ExternalMessengerRegistrationCodeViewModel.State.Loading,
                showTitle = content.showCodeTitle,
                copyAction = ::handleCopyCode,
            )
            is LoadingState.Loaded -> ExternalMessengerRegistrationCodeViewModel(
                state = ExternalMessengerRegistrationCodeViewModel.State.RegistrationCode(
                    token = state.value,
                    onCodeExpired = { createRegistrationCode() },
                ),
                showTitle = content.showCodeTitle,
                copyAction = ::handleCopyCode,
            )
            else -> null
        }
    }

    /**
     * Fixed for the life of the screen and taken from content.
     */
    override val initialTitle: StringDesc
        get() = content.title

    /**
     * The toolbar appears only when the payload supplies onCancel. Its Done item then simply
     * invokes that callback.
     */
    override val initialToolbar: ToolbarViewModel?
        get() {
            val onCancel = payload.onCancel ?: return null
            return ToolbarViewModel(
                trailingItems = listOf(
                    ToolbarViewModel.Item.Done {
                        onCancel()
                    }
                )
            )
        }

    /**
     * Keeps the order animation, behavior-specific content, then the code cell. Flatten and
     * filterNotNull drop a null code cell. listOfNotNull turns the result into a list of at most
     * one section. It starts eagerly in viewModelScope, so emptyList is only the value until the
     * first combine emission.
     */
    override val structureState: StateFlow<List<StructurableSection>> = combine(
        tokenIsVisible,
        registrationCodeState,
        registrationCodeCellModel,
    ) { isVisible, state, code ->
        listOf(
            listOf(
                content.lottieAnimation,
            ) + contentStructure(isVisible, state) + code
        ).flatten().filterNotNull().wrapToSafeSection(
            id = "content",
            separator = StructurableSeparator.None,
        )
    }.map { listOfNotNull(it) }
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * Single mode shows the primary (open the messenger) and secondary buttons, the primary one
     * enabled once a token has been received; Group mode has no footer.
     */
    private val footer: Flow<List<StructurableViewModel>?> = registrationCodeState.map { connectingToken ->
        when (val behavior = payload.behavior) {
            is ExternalMessengerAddChatScenePayload.Behavior.Single -> listOf(
                StructurableButtonViewModel.primary(
                    filling = content.filling,
                    image = when (payload.platform) {
                        // A platform other than Telegram or Max gets no icon on the primary
                        // button. Its title, in contrast, falls back to the Telegram string.
                        ChatPlatform.Telegram -> MR.images.icon_telegram
                        ChatPlatform.Max -> MR.images.icon_max
                        else -> null
                    },
                    title = when (payload.platform) {
                        // Only Max gets its own button title. Telegram and every other platform
                        // share the Telegram string. The secondary action passes the current token
                        // to onSecondaryAction only when one exists.
                        ChatPlatform.Max -> MR.strings.external_messenger_add_chat_max_primary_button.desc()
                        else -> MR.strings.external_messenger_add_chat_telegram_primary_button.desc()
                    },
                    isEnabled = connectingToken?.value?.token != null,
                    action = { performPrimaryAction(behavior.onPrimaryAction) },
                ),
                StructurableButtonViewModel.secondary(
                    title = MR.strings.external_messenger_add_chat_secondary_button.desc(),
                    action = { registrationCodeState.value?.value?.let(behavior.onSecondaryAction) },
                ),
            )
            is ExternalMessengerAddChatScenePayload.Behavior.Group -> null
        }
    }

    /**
     * Group behavior has a null footer, so its ListSceneViewModel has no footer. combine emits
     * only after both sources have emitted. Both derive from state flows that emit at once, so the
     * first real value follows ListSceneViewModel.empty promptly.
     */
    val listSceneViewModelState: StateFlow<ListSceneViewModel> = combine(
        structureState,
        footer,
    ) { structure, footer ->
        ListSceneViewModel(
            structure = structure,
            footer = footer?.wrapToVStack(),
        )
    }.stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, ListSceneViewModel.empty)

    /**
     * Takes the visibility and state values from the structureState combine rather than reading
     * the flows again, so each emitted structure uses one consistent snapshot. Group ignores both
     * values because its code is always visible.
     */
    private fun contentStructure(
        tokenIsVisible: Boolean,
        registrationCodeState: LoadingState<ExternalMessengerConnectingToken, HttpException>?,
    ): List<StructurableViewModel> = when (payload.behavior) {
        is ExternalMessengerAddChatScenePayload.Behavior.Group -> contentStructureForGroup()
        is ExternalMessengerAddChatScenePayload.Behavior.Single -> contentStructureForSingle(
            tokenIsVisible = tokenIsVisible,
            registrationCodeState = registrationCodeState,
        )
    }

    /**
     * Gives two platform-specific texts and a tappable accent text that reveals the code. That
     * text is dropped once the code is visible and any state, including an error state, exists.
     * The trailing filterNotNull removes the null placeholder.
     */
    private fun contentStructureForSingle(
        tokenIsVisible: Boolean,
        registrationCodeState: LoadingState<ExternalMessengerConnectingToken, HttpException>?,
    ): List<StructurableViewModel> = listOf(
        StructurableTextViewModel(
            id = "singleContentText1",
            text = TextProperties(
                text = content.singleText,
                font = TextProperties.Font.Semibold(PresentationPlatformConstants.fontSizeBody),
            ),
        ),
        StructurableTextViewModel(
            id = "singleContentText2",
            text = TextProperties(
                text = when (payload.platform) {
                    ChatPlatform.Telegram -> MR.strings.external_messenger_add_chat_telegram_content_text_2.desc()
                    ChatPlatform.Max -> MR.strings.external_messenger_add_chat_max_content_text_2.desc()
                    else -> MR.strings.external_messenger_add_chat_telegram_content_text_2.desc()
                },
                font = TextProperties.Font.Regular(PresentationPlatformConstants.fontSizeBody),
            ),
        ),
        if (tokenIsVisible && registrationCodeState != null) {
            // Example: after the tap, tokenIsVisible is true and the state is Loaded, so the link
            // is replaced by the code cell that follows in structureState.
            null
        } else {
            StructurableTextViewModel(
                id = "registrationCodeButton",
                text = TextProperties(
                    text = MR.strings.external_messenger_add_chat_content_button.desc(),
                    font = TextProperties.Font.Regular(PresentationPlatformConstants.fontSizeBody),
                    color = TextProperties.Color.Accent,
                ),
                onSelect = ::handleRegistrationCodeButtonSelect,
            )
        },
    ).filterNotNull()

    /**
     * Gives an intro text and a three-step numbered list. The step badges use the same filling as
     * the footer buttons. Only the first two steps carry markdown options, so in-app links in
     * their strings reach handleStepsMarkdownAction, and the third step's text gets no in-app
     * handling.
     */
    private fun contentStructureForGroup(): List<StructurableViewModel> = listOf(
        StructurableTextViewModel(
            text = content.groupText,
        ),
        StructurableVStackViewModel(
            id = "content",
            spacing = 1f,
            items = listOf(
                StructurableListItemViewModel(
                    id = "groupStep1",
                    image = StructurableListItemViewModel.Image.Text.numericSquareSmall(
                        value = 1,
                        backgroundFilling = content.filling,
                    ),
                    primaryText = TextProperties.primary(
                        text = MR.strings.external_messenger_add_chat_group_content_text_list_1.desc(),
                        markdown = TextProperties.MarkdownOptions(
                            inAppAction = ::handleStepsMarkdownAction,
                        ),
                    ),
                ),
                StructurableListItemViewModel(
                    id = "groupStep2",
                    image = StructurableListItemViewModel.Image.Text.numericSquareSmall(
                        value = 2,
                        backgroundFilling = content.filling,
                    ),
                    primaryText = TextProperties.primary(
                        text = MR.strings.external_messenger_add_chat_group_content_text_list_2.desc(),
                        markdown = TextProperties.MarkdownOptions(
                            inAppAction = ::handleStepsMarkdownAction,
                        ),
                    ),
                ),
                StructurableListItemViewModel(
                    id = "groupStep3",
                    image = StructurableListItemViewModel.Image.Text.numericSquareSmall(
                        value = 3,
                        backgroundFilling = content.filling,
                    ),
                    primaryText = TextProperties.primary(
                        text = MR.strings.external_messenger_add_chat_group_content_text_list_3.desc(),
                    ),
                ),
            ),
        )
    )

    /**
     * Reveals the code and requests one. A request is normally already in flight or done from
     * init, so the guards in createRegistrationCode usually make this a plain reveal.
     */
    private fun handleRegistrationCodeButtonSelect() {
        tokenIsVisible.value = true
        createRegistrationCode()
    }

    /**
     * Only the "copy" action is handled, and its argument is the text to copy. Unknown actions,
     * and a null or blank argument, do nothing.
     */
    private fun handleStepsMarkdownAction(
        action: String,
        arg: String?,
    ) {
        when (action) {
            "copy" -> {
                if (!arg.isNullOrBlank()) {
                    copyTextToClipboardUseCase.execute(arg)
                }
            }
        }
    }

    /**
     * Copies the token of the current loaded value and does nothing while loading, after an error,
     * or before any request.
     */
    private fun handleCopyCode() {
        registrationCodeState.value?.value?.token?.let { code ->
            copyTextToClipboardUseCase.execute(code)
        }
    }

    /**
     * The first guard stops duplicate requests while one is in flight, whether they come from the
     * tap, init, expiry or the retry alert. The second skips the request while a token with a
     * future expireDate exists. A null expireDate compares as not true, so the request goes ahead.
     * Each call that passes both guards starts a new collection in viewModelScope, which ends with
     * that scope.
     */
    private fun createRegistrationCode() {
        if (registrationCodeState.value is LoadingState.Loading) return
        // A still valid token is reused instead of requesting a new one.
        if (registrationCodeState.value?.value?.expireDate?.isFuture() == true) return

        // The loading state flow is emitted into registrationCodeState step by step, so Loading
        // replaces the previous token until the new one arrives; a failed request ends in an error
        // state that the code cell does not render.
        createExternalMessengerConnectingTokenUseCase.executeFlow(
            CreateExternalMessengerConnectingTokenUseCase.Payload(
                platform = payload.platform,
            )
        ).presentErrorAlertWith(
                presentSharedApplicationErrorAlertUseCase,
                retryAction = SharedApplicationAlert.Action(
                    title = MR.strings.try_again.desc(),
                    action = ::createRegistrationCode
                )
            )
            .onEach(registrationCodeState::emit)
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * The action receives the messenger URL built from the platform and current token, not the
     * token itself. It is skipped when no token is loaded or the URL builder returns null.
     */
    private fun performPrimaryAction(action: (String) -> Unit) {
        val platform = payload.platform
        val code = registrationCodeState.value?.value?.token ?: return
        val url = buildExternalMessengerUrlUseCase.execute(
            BuildExternalMessengerUrlUseCase.Payload(
                platform = platform,
                token = code,
            )
        )
        action(url ?: return)
    }

    /**
     * Holds the resources chosen once from the content kind, platform and behavior. The rest of
     * the class reads them from here instead of branching again.
     */
    private data class Content(
        val title: StringDesc,
        val lottieAnimation: StructurableLottieViewModel,
        val singleText: StringDesc,
        val groupText: StringDesc,
        val filling: StructurableFilling,
        val showCodeTitle: Boolean,
    )
}
