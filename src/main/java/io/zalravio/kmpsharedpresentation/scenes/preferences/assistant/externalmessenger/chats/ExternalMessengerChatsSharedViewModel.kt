/*
 * Drives a settings screen listing an external messenger's chats for the payload's platform. One
 * eagerly started chat-list state feeds three section flows (empty placeholder, active chats,
 * blocked chats), which are merged into the structure and then, with a primary button, into a list
 * scene state. Disabling a chat first asks for confirmation in an alert. The disable progress,
 * tagged with the chat id, is written into a shared state that rebuilds every cell and toggles the
 * button. Properties are initialized in declaration order, so each flow must be declared after the
 * flows it combines.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import kotlinx.coroutines.flow.filter
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants
import io.zalravio.kmpsharedpresentation.library.types.SharedEdgePadding
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.wrapToVStack
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import com.rickclephas.kmp.observableviewmodel.coroutineScope

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.takeLoaded
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.telegram.DisableExternalMessengerChatUseCase
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatsUseCase
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.StructurableProgressViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.factories.ExternalMessengerChatCellViewModelFactory
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.models.ExternalMessengerChatOperationProgress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Exposes the screen both as structured sections for StructurableSceneViewModel and as a complete
 * ListSceneViewModel. The payload supplies the platform plus the cancel and primary-action
 * callbacks.
 */
open class ExternalMessengerChatsSharedViewModel(
    val payload: ExternalMessengerChatsScenePayload,
) : SceneViewModel(),
    StructurableSceneViewModel,
    KoinComponent {
    private val getExternalMessengerChatsUseCase: GetExternalMessengerChatsUseCase by inject()
    /**
     * Internal rather than private so that the top-level onEachLoadingAction helper can call it
     * after a successful disable.
     */
    internal val updateExternalMessengerChatsUseCase: UpdateExternalMessengerChatsUseCase by inject()
    private val presentSharedApplicationAlertUseCase: PresentSharedApplicationAlertUseCase by inject()
    private val presentSharedApplicationErrorAlertUseCase: PresentSharedApplicationErrorAlertUseCase by inject()
    private val disableExternalMessengerChatUseCase: DisableExternalMessengerChatUseCase by inject()

    /**
     * Null until a disable is started, then holds the latest state of the most recent disable. A
     * second disable overwrites the first, so only one chat's progress is visible at a time.
     */
    private val disableChatLoadingState: MutableStateFlow<ExternalMessengerChatOperationProgress?> = MutableStateFlow(null)

    /**
     * Started eagerly with Loading as its first value, so the fetch begins at construction. Every
     * derived flow shares this single collection of the use case instead of starting its own.
     */
    private val chatsState: Flow<LoadingState<List<ExternalMessengerChat>, HttpException>> =
        getExternalMessengerChatsUseCase
            .executeFlow(
                GetExternalMessengerChatsUseCase.Payload(
                    platform = payload.platform,
                ),
            ).stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, LoadingState.Loading)

    /**
     * While loading it emits null, so no placeholder shows. A failed load counts as empty, so a
     * failure shows the same placeholder as a loaded empty list; a loaded list with one chat also
     * yields null.
     */
    private val emptyChatsSection =
        chatsState.map { chatsLoadingState ->
            val isEmpty =
                when (chatsLoadingState) {
                    is LoadingState.Loading -> return@map null
                    is LoadingState.Failed -> true
                    is LoadingState.Loaded -> chatsLoadingState.value.isEmpty()
                }

            emptyChatsSectionOf(isEmpty = isEmpty)
        }

    /**
     * Because the disable progress is combined in, each change of that progress rebuilds every
     * active cell. While loading, a single progress row stands in for the list.
     */
    private val activeItems: Flow<List<StructurableViewModel>> =
        combine(
            flow = chatsState,
            flow2 = disableChatLoadingState,
        ) { state, disableChatLoadingState ->
            when (state) {
                is LoadingState.Loading -> {
                    listOf(StructurableProgressViewModel())
                }

                is LoadingState.Failed -> {
                    // No rows on failure; the empty-state section covers this case.
                    emptyList()
                }

                is LoadingState.Loaded -> {
                    // Any chat for which the factory returns null is dropped.
                    state.value.filter { it.isActive }
                        .mapNotNull { makeChatCellModel(chat = it, disableChatLoadingState = disableChatLoadingState) }
                }
            }
        }

    private val activeItemsSection =
        activeItems.map { activeItemsSectionOf(items = it) }

    /**
     * Anything other than Loaded maps to no chats, so the blocked section stays hidden while
     * loading or after a failure. This filter is independent of the active one, so a chat flagged
     * both active and blocked appears in both sections.
     */
    private val blockedItems: Flow<List<StructurableViewModel>> =
        combine(
            flow =
                chatsState.map {
                    when (it) {
                        is LoadingState.Loaded -> it.value
                        else -> emptyList()
                    }
                },
            flow2 = disableChatLoadingState,
        ) { chats, disableChatLoadingState ->
            chats.filter { it.isBlocked }
                .mapNotNull { makeChatCellModel(chat = it, disableChatLoadingState = disableChatLoadingState) }
        }

    private val blockedItemsSection =
        blockedItems.map { blockedItemsSectionOf(items = it) }

    override val initialTitle: StringDesc
        get() = MR.strings.telegram_chats_title.desc()

    /**
     * A toolbar exists only when the payload has a cancel callback; its single Done item invokes
     * that callback.
     */
    override val initialToolbar: ToolbarViewModel?
        get() =
            payload.onCancel?.let { cancel ->
                ToolbarViewModel(
                    leadingItems =
                        listOf(
                            ToolbarViewModel.Item.Done(
                                action = { cancel() },
                            ),
                        ),
                )
            }

    /**
     * combine emits only after all three section flows have emitted once, so subscribers see the
     * empty list until then.
     */
    override val structureState: StateFlow<List<StructurableSection>> =
        combine(
            emptyChatsSection,
            activeItemsSection,
            blockedItemsSection,
            structureStateTransform(),
        ).stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, initialValue = emptyList())

    /**
     * Only shows the confirmation. The disable itself runs only if the destructive action is
     * chosen, and a dismissed alert changes nothing.
     */
    private fun requestDisableChat(chat: ExternalMessengerChat) {
        presentSharedApplicationAlertUseCase.execute(
            SharedApplicationAlert(
                title = MR.strings.telegram_chats_deactivate_alert_title.desc(),
                message = MR.strings.telegram_chats_deactivate_alert_message.desc(),
                action =
                    SharedApplicationAlert.Action(
                        title = MR.strings.telegram_chats_deactivate_alert_action.desc(),
                        style = SharedApplicationAlert.Action.Style.DESTRUCTIVE,
                        action = { commitDisableChat(chat) },
                    ),
            ),
        )
    }

    private fun commitDisableChat(chat: ExternalMessengerChat) {
        // A chat without an id cannot be disabled, so the request ends silently.
        val chatID = chat.id ?: return

        // Each call launches its own collection, and earlier ones are not cancelled. Errors are
        // shown as alerts, a Loaded result triggers a chat-list refresh, and every state is tagged
        // with the chat id before being stored.
        disableExternalMessengerChatUseCase
            .executeFlow(payload = DisableExternalMessengerChatUseCase.Payload(chatBotId = chatID))
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .onEach(onEachLoadingAction(this))
            .mapDisableChatResult(chatID)
            .onEach {
                disableChatLoadingState.emit(it)
            }.launchIn(viewModelScope.coroutineScope)
    }

    private fun makeChatCellModel(
        chat: ExternalMessengerChat,
        disableChatLoadingState: ExternalMessengerChatOperationProgress?,
    ): StructurableListItemViewModel? {
        // The trailing lambda is the cell's disable action. It captures this chat, so tapping it
        // opens the confirmation for exactly this row.
        return ExternalMessengerChatCellViewModelFactory.resolve(chat, disableChatLoadingState) {
            requestDisableChat(chat)
        }
    }

    /**
     * Disabled only while the latest disable is Loading. For example, a Loading progress gives
     * disabled = true, while null, Loaded or Failed gives false.
     */
    private val primaryButton =
        disableChatLoadingState.map {
            primaryButtonOf(disabled = it?.isInProgress == true)
        }

    /**
     * Starts as ListSceneViewModel.empty and is kept updated eagerly for the lifetime of
     * viewModelScope.
     */
    val listSceneViewModelState: StateFlow<ListSceneViewModel> =
        combine(
            structureState,
            primaryButton,
            listSceneViewModelTransform(),
        ).stateIn(
            scope = viewModelScope.coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = ListSceneViewModel.empty,
        )

    /**
     * Reads one list from takeLoaded and then stops. Only if that list is empty is onPrimaryAction
     * called with false; a non-empty first list does nothing.
     */
    fun performChatsChecking() {
        chatsState.takeLoaded().take(1)
            .filterChatsChecking()
            .onEach {
                payload.onPrimaryAction(false)
            }
            .launchIn(viewModelScope.coroutineScope)
    }
}

// The placeholder shown when there are no chats; null hides the section.
private fun emptyChatsSectionOf(isEmpty: Boolean): StructurableSection? = if (isEmpty) {
    // Uses body-size secondary text with small vertical padding on a transparent background,
    // wrapped into a section with id "empty".
    StructurableTextViewModel(
        id = "telegram_chats_empty",
        text = TextProperties(
            text = MR.strings.telegram_chats_empty.desc(),
            font = TextProperties.Font.Regular(PresentationPlatformConstants.fontSizeBody),
            color = TextProperties.Color.Secondary,
            alignment = SharedAlignment.LEADING
        ),
        edgePadding = SharedEdgePadding(0f, 2f),
        backgroundColor = MR.colors.transparent
    ).wrapToSafeSection("empty")
} else null

// No rows, no section (its footer included).
private fun activeItemsSectionOf(items: List<StructurableViewModel>): StructurableSection? =
    if (items.isEmpty()) null else StructurableSection(
        id = "active",
        footer = StructurableSection.HeaderFooter.Text(MR.strings.telegram_chats_active_description.desc()),
        items = items
    )

/**
 * Unlike the active section, the blocked section carries a header as well as a footer. It returns
 * null when there are no items, so neither appears.
 */
private fun blockedItemsSectionOf(items: List<StructurableViewModel>): StructurableSection? =
    if (items.isEmpty()) null else StructurableSection(
        id = "blocked",
        header = StructurableSection.HeaderFooter.Text(MR.strings.telegram_chats_blocked_header.desc()),
        footer = StructurableSection.HeaderFooter.Text(MR.strings.telegram_chats_blocked_description.desc()),
        items = items
    )

// A present empty-state section replaces the other two.
private fun structureStateTransform(): suspend (StructurableSection?, StructurableSection?, StructurableSection?) -> List<StructurableSection> =
    { empty, active, blocked -> if (empty != null) listOf(empty) else listOfNotNull(active, blocked) }

// Only Loaded starts a refresh of the chats.
private fun onEachLoadingAction(model: ExternalMessengerChatsSharedViewModel): suspend (LoadingState<Unit, HttpException>) -> Unit =
    { if (it is LoadingState.Loaded) model.updateExternalMessengerChatsUseCase.execute(Unit) }

// Tags every state with the chat it belongs to.
private fun Flow<LoadingState<Unit, HttpException>>.mapDisableChatResult(chatId: String): Flow<ExternalMessengerChatOperationProgress> =
    map { ExternalMessengerChatOperationProgress(chatId = chatId, state = it) }

/**
 * Only Loading counts, so both Loaded and Failed end the in-progress state and re-enable the
 * primary button.
 */
private val ExternalMessengerChatOperationProgress.isInProgress: Boolean get() = state is LoadingState.Loading

/**
 * Declared as an extension so it can reach payload. Tapping passes true to onPrimaryAction,
 * whereas performChatsChecking passes false.
 */
private fun ExternalMessengerChatsSharedViewModel.primaryButtonOf(disabled: Boolean) = StructurableButtonViewModel.primary(
    image = MR.images.icon_plus,
    title = MR.strings.telegram_chats_primary_button.desc(),
    isEnabled = !disabled,
    action = { payload.onPrimaryAction(true) },
)

// The footer, when present, is wrapped in a vertical stack.
private fun listSceneViewModelTransform(): suspend (List<StructurableSection>, StructurableViewModel?) -> ListSceneViewModel =
    { sections, footer -> ListSceneViewModel(structure = sections, footer = footer?.wrapToVStack()) }

// Only an empty chat list passes.
private fun Flow<List<ExternalMessengerChat>>.filterChatsChecking(): Flow<List<ExternalMessengerChat>> = filter { it.isEmpty() }

