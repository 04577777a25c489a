/*
 * Shows a chat's notification settings as list sections: a switch row that turns notifications on
 * or off and, while they are on, a fixed section of camera event-type rows. The switch value lives
 * in enabledState, structureState maps it into sections, and listSceneViewModelState wraps those
 * sections in a ListSceneViewModel for the list scene. Toggling updates the state at once, sends a
 * patch request, and restores the old value if the request fails. Tapping an event-type row passes
 * its type to payload.onEventTypeSelected.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.chatnotificationsettings

import com.rickclephas.kmp.observableviewmodel.coroutineScope
import dev.icerock.moko.resources.desc.RawStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.notificationsettings.PatchChatNotificationSettingsUseCase
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import io.zalravio.kmpsharedpresentation.resources.notificationSettingsListIcon
import io.zalravio.kmpsharedpresentation.resources.notificationSettingsTileColor
import io.zalravio.kmpsharedpresentation.resources.titleDesc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChatNotificationSettingsSharedViewModel(
    val payload: ChatNotificationSettingsScenePayload
): SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    private val patchChatNotificationSettingsUseCase: PatchChatNotificationSettingsUseCase by inject()
    private val presentSharedApplicationErrorAlertUseCase: PresentSharedApplicationErrorAlertUseCase by inject()

    /**
     * Seeded from the payload and then changed only by onEnableChanged; it is the single source
     * for both the switch position and whether the event-type section is shown.
     */
    private val enabledState = MutableStateFlow(payload.chat.enabled)

    /**
     * Built once and reused on every emission, so the event-type rows are not rebuilt on each
     * toggle. It must be declared above structureState, because properties initialize top to
     * bottom and the initialValue below reads it.
     */
    private val eventTypesSection = buildEventTypesSection()

    /**
     * The initialValue repeats the map logic for the payload's flag, so the value is correct from
     * construction. For example, a disabled chat yields only the enable section, and switching on
     * adds the event-type section.
     */
    override val structureState: StateFlow<List<StructurableSection>> =
        enabledState.map { enabled ->
            listOfNotNull(
                listOf(enableRow(enabled)).wrapToSafeSection(id = "section_chat_enable"),
                eventTypesSection.takeIf { enabled },
            )
        }.stateIn(
            scope = viewModelScope.coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = listOfNotNull(
                listOf(enableRow(payload.chat.enabled)).wrapToSafeSection(id = "section_chat_enable"),
                eventTypesSection.takeIf { payload.chat.enabled },
            )
        )

    /**
     * Uses the chat name with surrounding whitespace removed. A null, empty or whitespace-only
     * name falls back to the localized default title, so "  Front door " shows as "Front door".
     */
    override val initialTitle: StringDesc
        get() = payload.chat.name
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.let { RawStringDesc(it) }
            ?: MR.strings.chat_notification_settings_title.desc()

    /**
     * Holds ListSceneViewModel.empty until the first mapped structure arrives, after which it
     * follows every change of structureState with no footer.
     */
    val listSceneViewModelState = structureState.map { structurableSections ->
        ListSceneViewModel(
            structure = structurableSections,
            footer = null
        )
    }.stateIn(
        scope = viewModelScope.coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = ListSceneViewModel.empty
    )

    /**
     * The switch reflects the given flag and reports changes to onEnableChanged. Row selection
     * does nothing, so the switch is the only way to change the value.
     */
    private fun enableRow(enabled: Boolean): StructurableListItemViewModel {
        return StructurableListItemViewModel(
            id = "chat_enable_notifications",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = MR.images.icon_app_badge,
                fill = StructurableFilling.Solid(MR.colors.primary),
            ),
            primaryText = TextProperties.primary(
                text = MR.strings.chat_notification_settings_enable.desc(),
            ),
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = enabled,
                    onChange = ::onEnableChanged,
                )
            ),
            onSelect = {}
        )
    }

    private fun onEnableChanged(isOn: Boolean) {
        val previous = enabledState.value
        // Skips a repeated value, so reporting the same state twice sends no second request.
        if (isOn == previous) return
        // Set before the request so the switch and event-type section respond immediately rather
        // than after the network call.
        enabledState.value = isOn
        // The patch flow goes through presentErrorAlertWith with the injected alert use case, and
        // the collection runs in the view model's scope.
        patchChatNotificationSettingsUseCase.executeFlow(
            PatchChatNotificationSettingsUseCase.Payload(
                chatId = payload.chat.id,
                toggle = NotificationTogglePayload(isEnabled = isOn),
            )
        )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .onEach { loadingState ->
                // Revert the switch when the request fails
                if (loadingState !is LoadingState.Failed) return@onEach
                // Restores the value captured before this toggle. For example, switching from off
                // to on shows the section, and a Failed state switches it back off and hides it.
                enabledState.value = previous
            }
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * The row id is built from type.name, which keeps ids distinct per event type within the
     * section.
     */
    private fun eventTypeRow(type: CameraEventType): StructurableListItemViewModel {
        return StructurableListItemViewModel(
            id = "chat_event_${type.name}",
            image = StructurableListItemViewModel.Image.Image(
                imageResource = type.notificationSettingsListIcon,
                fill = StructurableFilling.Solid(type.notificationSettingsTileColor),
            ),
            primaryText = TextProperties.primary(type.titleDesc),
            accessory = listOf(StructurableListItemViewModel.Accessory.DisclosureIndicator),
            onSelect = { payload.onEventTypeSelected(type) }
        )
    }

    /**
     * Fixes the eight event types and their display order in one section.
     */
    private fun buildEventTypesSection(): StructurableSection {
        return listOf(
            eventTypeRow(CameraEventType.Human),
            eventTypeRow(CameraEventType.Vehicle),
            eventTypeRow(CameraEventType.LineCrossing),
            eventTypeRow(CameraEventType.Intrusion),
            eventTypeRow(CameraEventType.Motion),
            eventTypeRow(CameraEventType.Pet),
            eventTypeRow(CameraEventType.PersonalMobilityVehicle),
            eventTypeRow(CameraEventType.Face),
        ).wrapToSafeSection(id = "section_event_types")
    }
}
