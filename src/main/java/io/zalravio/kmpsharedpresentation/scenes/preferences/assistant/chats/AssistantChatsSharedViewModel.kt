/*
 * Builds the assistant chats screen: it loads the external messenger chats for the payload's
 * platform and shows the active ones as toggle cells under a fixed animation header and title.
 * Chat loading state and the progress of the latest AI-toggle request are combined into the list
 * of cells. Those cells are wrapped into one "content" section and then into a list scene with a
 * gradient primary button as footer. Every flow is started eagerly in the view model scope, so the
 * screen state updates as soon as the object is built.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.chats

import com.rickclephas.kmp.observableviewmodel.coroutineScope

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.sharedtypes.SharedGradientDirection
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatAiUseCase
import io.zalravio.kmpdomain.utils.extensions.flow.logDebug
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.StructurableProgressViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.lottie.StructurableLottieViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.wrapToVStack
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.chats.factories.AssistantChatCellViewModelFactory
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.models.ExternalMessengerChatOperationProgress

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
 * The payload supplies the platform used to fetch chats and the callback that the primary button
 * runs.
 */
open class AssistantChatsSharedViewModel(
    val payload: AssistantChatsScenePayload
) : SceneViewModel(),
    StructurableSceneViewModel,
    KoinComponent {
    private val getExternalMessengerChatsUseCase: GetExternalMessengerChatsUseCase by inject()
    private val updateExternalMessengerChatAiUseCase: UpdateExternalMessengerChatAiUseCase by inject()
    private val presentSharedApplicationErrorAlertUseCase: PresentSharedApplicationErrorAlertUseCase by inject()

    override val initialTitle: StringDesc
        get() = MR.strings.assistant_chats_title.desc()

    private val lottieCellModel = StructurableLottieViewModel(
        lottieResource = MR.files.lottie_blurry_background_lottie,
        imageOverlayResource = MR.images.header_assistant,
        aspectRatio = 1.5f,
        scale = 0.25f,
        speed = 1.15f,
    )

    private val contentTitleCellModel = StructurableTextViewModel(
        text = MR.strings.assistant_chats_content_title.desc(),
        separator = StructurableSeparator.None,
    )

    /**
     * Starts collecting at construction and begins as Loading, so the first emitted structure
     * already holds a progress cell. It must be declared before activeItems, which reads it while
     * being initialized.
     */
    private val chatsState = getExternalMessengerChatsUseCase
        .executeFlow(GetExternalMessengerChatsUseCase.Payload(platform = payload.platform))
        .logDebug("chatsState")
        .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, LoadingState.Loading)

    /**
     * Stays null until the first toggle and afterwards holds only the latest emission, tagged with
     * the chat id it refers to.
     */
    private val updateChatAiState = MutableStateFlow<ExternalMessengerChatOperationProgress?>(null)

    /**
     * Recomputed whenever either input emits. Loading gives one progress cell and Failed gives no
     * cells, leaving only the header. For Loaded with three chats of which two are active,
     * inactive chats are filtered out first, so at most two cells result; any chat for which the
     * factory returns null is also dropped.
     */
    private val activeItems = combine(chatsState, updateChatAiState, transform = { chatsState, updateChatAiState ->
        when (chatsState) {
            is LoadingState.Loading -> listOf(StructurableProgressViewModel())
            is LoadingState.Loaded -> chatsState.value.filter { it.isActive }.mapNotNull { makeChatCellModel(it, updateChatAiState) }
            is LoadingState.Failed -> listOf()
        }
    })

    private fun makeChatCellModel(chat: ExternalMessengerChat, updateChatAiState: ExternalMessengerChatOperationProgress?): StructurableListItemViewModel? {
        // The factory receives the current toggle progress so it can render a cell's in-flight
        // state, and its callback sends the switch's new value back into applyNewAiState.
        return AssistantChatCellViewModelFactory.resolve(chat, updateChatAiState) { newValue ->
            applyNewAiState(chat, newValue)
        }
    }

    private fun applyNewAiState(chat: ExternalMessengerChat, newValue: Boolean) {
        // A chat without an id cannot be updated, so the toggle is ignored.
        val id = chat.id ?: return

        // Each toggle launches an independent collection. Errors are routed to the shared alert,
        // and each emitted value is pushed into updateChatAiState, which rebuilds the cells. When
        // requests overlap, whichever emits last decides the shown progress.
        updateExternalMessengerChatAiUseCase
            .executeFlow(UpdateExternalMessengerChatAiUseCase.Payload(
                chatId = id,
                isAiEnabled = newValue,
            ))
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .map { ExternalMessengerChatOperationProgress(id, it) }
            .onEach { updateChatAiState.emit(it) }
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Header cells always come first, followed by the chat cells, all in a single section. Until
     * the first mapping runs the structure is an empty list.
     */
    override val structureState: StateFlow<List<StructurableSection>> = activeItems.map { items ->
        listOf(
            listOf(lottieCellModel, contentTitleCellModel, *items.toTypedArray()).wrapToSafeSection("content")
        )
    }.stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, listOf())

    /**
     * Tapping the button only forwards to the payload's callback.
     */
    private val primaryButton = StructurableButtonViewModel.primary(
        filling = StructurableFilling.Gradient(
            colors = listOf(MR.colors.assistant_gradient_start, MR.colors.assistant_gradient_end),
            direction = SharedGradientDirection.HORIZONTAL,
        ),
        image = MR.images.icon_plus,
        title = MR.strings.assistant_chats_primary_button.desc(),
        action = {
            payload.onPrimaryAction.invoke()
        }
    )

    /**
     * Pairs every structure update with the same footer button, starting from
     * ListSceneViewModel.empty.
     */
    val listSceneViewModelState = structureState.map { list ->
        ListSceneViewModel(
            structure = list,
            footer = primaryButton.wrapToVStack(),
        )
    }.stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, ListSceneViewModel.empty)
}
