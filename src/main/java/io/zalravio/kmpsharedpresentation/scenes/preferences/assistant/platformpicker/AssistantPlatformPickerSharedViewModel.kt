/*
 * Builds a scene that lets the user pick a chat platform, either Telegram or Max, for
 * notifications or for the assistant, depending on the payload. On creation it starts loading the
 * user's external messenger chats into a state flow. It also builds a fixed structure: a header
 * with platform icons and a messengers section with one row per platform. Every icon and row leads
 * to routeToPlatform, which uses the payload flag and the latest chat state to choose between the
 * payload's show-chats and add-chat callbacks.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker

import com.rickclephas.kmp.observableviewmodel.coroutineScope
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpdomain.models.sharedtypes.SharedGradientDirection
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker.components.AssistantPlatformPickerHeaderViewModel
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The payload supplies the content kind, the forceConnect flag and the navigation callbacks that
 * all selections end in.
 */
open class AssistantPlatformPickerSharedViewModel(
    val payload: AssistantPlatformPickerScenePayload,
) : SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    /**
     * Resolved lazily through Koin on first access, which happens while chatsState is being
     * initialised.
     */
    private val getExternalMessengerChatsUseCase: GetExternalMessengerChatsUseCase by inject()

    /**
     * Collection starts eagerly on the view model's scope, so chats load without any subscriber,
     * and the value stays Loading until the use case emits.
     */
    private val chatsState: StateFlow<LoadingState<List<ExternalMessengerChat>, HttpException>> = getExternalMessengerChatsUseCase.executeFlow(
        GetExternalMessengerChatsUseCase.Payload()
    ).stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, LoadingState.Loading)

    /**
     * The header text depends on payload.content, and each icon routes the same way as the
     * matching list row below it.
     */
    private val headerItem = AssistantPlatformPickerHeaderViewModel(
        text = TextProperties(
            text = when (payload.content) {
                ExternalMessengerContent.NOTIFICATIONS -> {
                    MR.strings.assistant_platform_picker_header_notifications.desc()
                }
                ExternalMessengerContent.ASSISTANT -> {
                    MR.strings.assistant_platform_picker_header_assistant.desc()
                }
            },
            font = TextProperties.Font.Bold(PresentationPlatformConstants.fontSizeTitle2),
            alignment = SharedAlignment.CENTER,
        ),
        icons = listOf(
            AssistantPlatformPickerHeaderViewModel.Icon(
                image = MR.images.platform_picker_telegram,
                onSelect = { routeToPlatform(ChatPlatform.Telegram) },
            ),
                        AssistantPlatformPickerHeaderViewModel.Icon(
                image = MR.images.platform_picker_max,
                onSelect = { routeToPlatform(ChatPlatform.Max) },
            ),
        ),
    )

    /**
     * Both rows share the companion's disclosure accessory, and their ids "max" and "telegram"
     * identify them inside their section.
     */
    private val maxItem = StructurableListItemViewModel(
        id = "max",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_max,
            background = StructurableFilling.Gradient(
                colors = listOf(
                    MR.colors.max_gradient_start,
                    MR.colors.max_gradient_middle,
                    MR.colors.max_gradient_end,
                ),
                direction = SharedGradientDirection.DIAGONAL_BOTTOM_LEFT,
            ),
            iconFill = StructurableFilling.Solid(
                color = MR.colors.on_primary_text,
            ),
        ),
        primaryText = TextProperties.primary(
            text = MR.strings.assistant_platform_picker_max.desc(),
        ),
        accessory = messengersListRowAccessory,
        onSelect = { routeToPlatform(ChatPlatform.Max) },
    )

    private val telegramItem = StructurableListItemViewModel(
        id = "telegram",
        image = StructurableListItemViewModel.Image.ShapeImage.roundedSquareListIcon(
            image = MR.images.icon_telegram,
            background = StructurableFilling.Solid(
                color = MR.colors.main_preferences_icon_teal,
            ),
            iconFill = StructurableFilling.Solid(
                color = MR.colors.on_primary_text,
            ),
        ),
        primaryText = TextProperties.primary(
            text = MR.strings.assistant_platform_picker_telegram.desc(),
        ),
        accessory = messengersListRowAccessory,
        onSelect = { routeToPlatform(ChatPlatform.Telegram) },
    )

    /**
     * flowOf emits the structure once, so it never rebuilds; buildStructure runs during
     * construction, so headerItem, maxItem and telegramItem must stay declared above this property
     * or they would still be null when it reads them.
     */
    override val structureState: StateFlow<List<StructurableSection>> = flowOf(buildStructure()).stateIn(
        scope = viewModelScope.coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList(),
    )

    /**
     * Wraps each structure emission in a list scene model, starting from ListSceneViewModel.empty
     * before the first mapped value arrives.
     */
    val listSceneViewModelState: StateFlow<ListSceneViewModel> = structureState.map {
        ListSceneViewModel(structure = it, null)
    }.stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, ListSceneViewModel.empty)

    override val initialTitle: StringDesc get() {
        return when (payload.content) {
            ExternalMessengerContent.NOTIFICATIONS -> {
                MR.strings.assistant_platform_picker_title_notifications.desc()
            }
            ExternalMessengerContent.ASSISTANT -> {
                MR.strings.assistant_platform_picker_title_assistant.desc()
            }
        }
    }

    /**
     * With no onDismiss in the payload the scene has no toolbar; otherwise a single leading Done
     * item calls it.
     */
    override val initialToolbar: ToolbarViewModel? get() {
        val onDismiss = payload.onDismiss ?: return null
        return ToolbarViewModel(
            leadingItems = listOf(
                ToolbarViewModel.Item.Done(action = { onDismiss() }),
            ),
        )
    }

    /**
     * Example: with forceConnect false and a loaded list holding one Telegram chat, choosing
     * Telegram opens the chats list, while choosing Max opens add-chat.
     */
    private fun routeToPlatform(platform: ChatPlatform) {
        // forceConnect skips the chat lookup completely and always goes to adding a chat.
        if (payload.forceConnect) {
            payload.onShowAddChat.invoke(platform)
            return
        }
        // The current value is read synchronously; while still Loading, or in any state other than
        // Loaded, the check fails and the user is sent to add a chat.
        val chats = chatsState.value
        if (chats is LoadingState.Loaded && chats.value.any { it.platform == platform }) {
            payload.onShowChats.invoke(platform)
            return
        }
        payload.onShowAddChat.invoke(platform)
    }

    /**
     * The header section comes first, then the messengers section with Max listed before Telegram
     * under a text header.
     */
    private fun buildStructure(): List<StructurableSection> {
        return listOf(
            headerItem.wrapToSafeSection(
                id = "section_header",
            ),
            listOf(maxItem, telegramItem).wrapToSafeSection(
                id = "section_messengers",
                header = StructurableSection.HeaderFooter.Text(
                    text = MR.strings.assistant_platform_picker_messengers_section.desc(),
                ),
            ),
        )
    }

    /**
     * One accessory list is shared by both rows, built once for the class rather than once per
     * instance.
     */
    companion object {
        private val messengersListRowAccessory = listOf(
            StructurableListItemViewModel.Accessory.DisclosureIndicator,
        )
    }
}
