/*
 * Builds an assistant onboarding screen: a fixed list section with a title header, a stack of
 * three gradient-iconed feature rows and a chat component, plus a footer holding a primary button
 * and terms text. Construction starts collecting external messenger chats into chatsLoadingState.
 * That state only affects the footer button: whether it is enabled, and whether a tap calls
 * payload.onConnect or payload.onManage. Both exposed flows start eagerly in the view model scope,
 * so they are live as soon as the object exists.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding

import com.rickclephas.kmp.observableviewmodel.coroutineScope

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.isLoading
import io.zalravio.kmpdomain.models.value
import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpdomain.models.sharedtypes.SharedGradientDirection
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.StructurableVStackViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.wrapToVStack
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.components.AssistantOnboardingChatViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.components.AssistantOnboardingTitleViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class AssistantOnboardingSharedViewModel(
    val payload: AssistantOnboardingScenePayload
) : SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    /**
     * Koin's inject is lazy, so both use cases are first resolved when the init block below
     * touches them during construction.
     */
    private val getExternalMessengerChatsUseCase: GetExternalMessengerChatsUseCase by inject()
    private val presentSharedApplicationErrorAlertUseCase: PresentSharedApplicationErrorAlertUseCase by inject()

    /**
     * Null means no state has arrived yet; primaryButton treats null like loading and keeps the
     * button disabled.
     */
    internal val chatsLoadingState = MutableStateFlow<LoadingState<List<ExternalMessengerChat>, HttpException>?>(null)

    /**
     * Kotlin runs initializers and init blocks in textual order, so this block must stay below
     * chatsLoadingState; placed above it, the field would still be uninitialized when the
     * collector first emits.
     */
    init {
        // The chat flow goes through presentErrorAlertWith with the injected alert use case before
        // each state is stored; launchIn ties the collection to the view model scope, so it stops
        // when that scope is cancelled.
        getExternalMessengerChatsUseCase
            .executeFlow(GetExternalMessengerChatsUseCase.Payload())
            .presentErrorAlertWith(
                presentSharedApplicationErrorAlertUseCase
            )
            .onEach {
                // StateFlow keeps only the latest value and skips a value equal to the current
                // one, so repeated identical states cause no new button.
                chatsLoadingState.emit(it)
            }
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * This one gradient fills all three feature icons and the primary button, so changing it
     * restyles all of them together.
     */
    internal val filling = StructurableFilling.Gradient(
        colors = listOf(
            MR.colors.assistant_gradient_start,
            MR.colors.assistant_gradient_end
        ),
        direction = SharedGradientDirection.HORIZONTAL
    )

    /**
     * Two entries: a vertical stack with the title row and three feature rows, then the chat
     * component; both end up in the single content section.
     */
    private val contentItemsCellModels = listOf(
        StructurableVStackViewModel(
            id = "content",
            1.0f,
            items = listOf(
                StructurableListItemViewModel(
                    id = "contentTitle",
                    primaryText = TextProperties.primary(
                        text = MR.strings.assistant_onboarding_content_title.desc()
                    )
                ),
                StructurableListItemViewModel(
                    id = "assistant_onboarding_content_item_1",
                    image = StructurableListItemViewModel.Image.Image(
                        imageResource = MR.images.icon_scan_human,
                        fill = filling
                    ),
                    primaryText = TextProperties.secondary(
                        text = MR.strings.assistant_onboarding_content_item_1.desc(),
                        color = TextProperties.Color.Primary
                    )
                ),
                StructurableListItemViewModel(
                    id = "assistant_onboarding_content_item_2",
                    image = StructurableListItemViewModel.Image.Image(
                        imageResource = MR.images.icon_search,
                        fill = filling
                    ),
                    primaryText = TextProperties.secondary(
                        text = MR.strings.assistant_onboarding_content_item_2.desc(),
                        color = TextProperties.Color.Primary
                    )
                ),
                StructurableListItemViewModel(
                    id = "assistant_onboarding_content_item_3",
                    image = StructurableListItemViewModel.Image.Image(
                        imageResource = MR.images.icon_message,
                        fill = filling
                    ),
                    primaryText = TextProperties.secondary(
                        text = MR.strings.assistant_onboarding_content_item_3.desc(),
                        color = TextProperties.Color.Primary
                    )
                )
            )
        ),
        AssistantOnboardingChatViewModel()
    )

    /**
     * The content never changes, so a single-value flow is turned into a StateFlow; it starts
     * eagerly with an empty list until that one value is taken.
     */
    override val structureState: StateFlow<List<StructurableSection>> = flowOf(
        listOf(
            contentItemsCellModels.wrapToSafeSection(
                id = "content",
                header = StructurableSection.HeaderFooter.View(AssistantOnboardingTitleViewModel()),
                separator = StructurableSeparator.None
            )
        )
    ).stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, listOf())

    /**
     * Builds a new button for every loading state. Enabled means non-null and not loading: null
     * gives a disabled button, a loading state gives a disabled button, and any other state gives
     * an enabled one.
     */
    private val primaryButton = chatsLoadingState.map {
        StructurableButtonViewModel.primary(
            filling = filling,
            title = MR.strings.assistant_onboarding_primary_button.desc(),
            isEnabled = it != null && !it.isLoading(),
            action = ::performPrimaryAction
        )
    }

    private val footerText = StructurableTextViewModel(
        id = "terms",
        text = TextProperties.footnote(
            text = MR.strings.assistant_onboarding_terms_of_use_text.desc(),
            alignment = SharedAlignment.CENTER
        )
    )

    /**
     * combine waits for a value from both sources, and both have one at once, because
     * chatsLoadingState starts at null. So a full scene replaces ListSceneViewModel.empty right
     * away, then a new one follows each button change. The structure is fixed; only the footer
     * button varies.
     */
    val listSceneViewModelState: StateFlow<ListSceneViewModel> = structureState.combine(
        primaryButton
    ) { list, primaryButton ->
        ListSceneViewModel(
            structure = list,
            footer = listOf(
                primaryButton,
                footerText
            ).wrapToVStack(alignment = SharedAlignment.CENTER)
        )
    }.stateIn(
        scope = viewModelScope.coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = ListSceneViewModel.empty
    )

    override val initialTitle: StringDesc? = null
    /**
     * A getter, so every read builds a new toolbar; its Done item closes the scene through
     * payload.onCancel.
     */
    override val initialToolbar: ToolbarViewModel
        get() = ToolbarViewModel(
            leadingItems = listOf(
                ToolbarViewModel.Item.Done(action = { payload.onCancel() })
            )
        )

    // Connect a chat when the loaded list is empty, otherwise manage the existing ones.
    internal fun performPrimaryAction() {
        // The check compares with true, so a null state or a null value inside it falls through to
        // onManage. Only a list that has loaded and is empty leads to onConnect. For example, zero
        // chats connects; two chats manages.
        if (chatsLoadingState.value?.value?.isEmpty() == true) {
            payload.onConnect()
        } else {
            payload.onManage()
        }
    }
}
