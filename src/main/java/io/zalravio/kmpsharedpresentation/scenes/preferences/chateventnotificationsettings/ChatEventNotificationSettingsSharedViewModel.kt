/*
 * For the chat and event type in the payload, builds a list of cameras, each with a switch that
 * turns that event's notifications for the chat on or off. The initial load writes every emitted
 * LoadingState into one private MutableStateFlow. structureState maps that state into sections,
 * and listSceneViewModelState wraps those sections for the list scene. Flipping a switch updates
 * the state at once, sends a patch, and puts the old value back if the patch fails. Both use-case
 * flows pass through the shared error-alert helper before their states are used.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.chateventnotificationsettings

import com.rickclephas.kmp.observableviewmodel.coroutineScope

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.CameraEventTypeNotificationCameraItem
import io.zalravio.kmpdomain.models.notificationsettings.NotificationTogglePayload
import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import io.zalravio.kmpdomain.usecases.alert.presentErrorAlertWith
import io.zalravio.kmpdomain.usecases.notificationsettings.GetCamerasChatsEventNotificationSettingsUseCase
import io.zalravio.kmpdomain.usecases.notificationsettings.PatchCameraChatEventNotificationSettingsUseCase
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.StructurableProgressViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import io.zalravio.kmpsharedpresentation.library.types.SharedEdgePadding
import io.zalravio.kmpsharedpresentation.library.viewmodels.SceneViewModel
import io.zalravio.kmpsharedpresentation.resources.titleDesc
import io.zalravio.kmpsharedpresentation.utils.constants.PresentationPlatformConstants

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class ChatEventNotificationSettingsSharedViewModel(
    val payload: ChatEventNotificationSettingsScenePayload,
) : SceneViewModel(), StructurableSceneViewModel, KoinComponent {

    private val getCamerasChatsEventNotificationSettingsUseCase: GetCamerasChatsEventNotificationSettingsUseCase by inject()
    private val patchCameraChatEventNotificationSettingsUseCase: PatchCameraChatEventNotificationSettingsUseCase by inject()
    private val presentSharedApplicationErrorAlertUseCase: PresentSharedApplicationErrorAlertUseCase by inject()

    /**
     * Shared by the initial load and by every toggle. It starts as Loading, so the first structure
     * built is the progress section.
     */
    private val loadingState = MutableStateFlow<LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>>(LoadingState.Loading)

    init {
        // Runs once per view model instance. Every emission replaces loadingState outright, so a
        // later emission from this flow would overwrite any toggle edits made in the meantime.
        getCamerasChatsEventNotificationSettingsUseCase.executeFlow(
            GetCamerasChatsEventNotificationSettingsUseCase.Payload(
                eventType = payload.eventType,
                chatId = payload.chat.id,
            )
        )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .onEach { loadingState.value = it }
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Eager sharing builds sections before any UI subscribes. The empty list is only the value
     * seen until the first mapping completes.
     */
    override val structureState: StateFlow<List<StructurableSection>> =
        loadingState
            .map(::buildSections)
            .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * The footer is always null. ListSceneViewModel.empty stands until the first structure
     * arrives.
     */
    val listSceneViewModelState: StateFlow<ListSceneViewModel> =
        structureState
            .map { ListSceneViewModel(structure = it, footer = null) }
            .stateIn(viewModelScope.coroutineScope, SharingStarted.Eagerly, ListSceneViewModel.empty)

    override val initialTitle: StringDesc
        get() = payload.eventType.titleDesc

    private fun buildSections(loadState: LoadingState<List<CameraEventTypeNotificationCameraItem>, HttpException>): List<StructurableSection> =
        when (loadState) {
            LoadingState.Loading -> listOf(
                listOf(StructurableProgressViewModel()).wrapToSafeSection(id = "section_loading"),
            )

            is LoadingState.Failed -> emptyList()

            is LoadingState.Loaded -> {
                val items = loadState.value
                // An empty camera list gets a text section explaining the absence instead of an
                // empty camera section.
                if (items.isEmpty()) {
                    listOf(emptyCamerasSection())
                } else {
                    val rows = items.map(::cameraRow)
                    listOf(rows.wrapToSafeSection(id = "section_cameras"))
                }
            }
        }

    /**
     * The row id is derived from the camera id, so camera "42" gives "camera_42". The name is
     * trimmed, and a null name shows as empty text. The switch is always enabled, and tapping the
     * row itself does nothing.
     */
    private fun cameraRow(item: CameraEventTypeNotificationCameraItem): StructurableListItemViewModel =
        StructurableListItemViewModel(
            id = "camera_${item.cameraId}",
            image = StructurableListItemViewModel.Image.LivePreview.listThumbnail(cameraId = item.cameraId),
            primaryText = TextProperties.primary(item.cameraName?.trim().orEmpty().desc()),
            accessory = listOf(
                StructurableListItemViewModel.Accessory.Switch(
                    isOn = item.enabled,
                    isEnabled = true,
                    onChange = { onCameraEnabledChanged(cameraId = item.cameraId, newEnabled = it) },
                )
            ),
            onSelect = {},
        )

    /**
     * Silently ignores changes while the settings are not loaded, or when the camera is no longer
     * in the list.
     */
    private fun onCameraEnabledChanged(cameraId: String, newEnabled: Boolean) {
        val current = loadingState.value
        val loaded = current as? LoadingState.Loaded ?: return
        val items = loaded.value
        val before = items.firstOrNull { it.cameraId == cameraId } ?: return
        // Stops a redundant patch when the switch reports the value the row already holds.
        if (newEnabled == before.enabled) return
        // The switch reflects the change immediately, before the server responds. Only the
        // matching row is copied; the other rows are kept as they are.
        loadingState.value = LoadingState.Loaded(
            value = items.map { row ->
                if (row.cameraId == cameraId) row.copy(enabled = newEnabled) else row
            }
        )
        // Each toggle launches its own independent flow, so rapid toggles on different cameras run
        // concurrently, and nothing cancels an earlier patch.
        patchCameraChatEventNotificationSettingsUseCase.executeFlow(
            PatchCameraChatEventNotificationSettingsUseCase.Payload(
                cameraId = cameraId,
                chatId = payload.chat.id,
                eventType = payload.eventType,
                toggle = NotificationTogglePayload(isEnabled = newEnabled),
            )
        )
            .presentErrorAlertWith(presentSharedApplicationErrorAlertUseCase)
            .onEach { state ->
                // Restore the previous toggle value when the update fails
                if (state is LoadingState.Failed) {
                    // Reads the latest state rather than the earlier snapshot, so changes made
                    // meanwhile to other cameras survive. Only this camera returns to
                    // before.enabled. For example, if camera A is switched from off to on and its
                    // patch fails, A goes back to off. If the state is no longer Loaded, nothing
                    // is restored.
                    val rollback = loadingState.value
                    val rollbackLoaded = rollback as? LoadingState.Loaded
                    if (rollbackLoaded != null) {
                        loadingState.value = LoadingState.Loaded(
                            value = rollbackLoaded.value.map { row ->
                                if (row.cameraId == cameraId) row.copy(enabled = before.enabled) else row
                            }
                        )
                    }
                }
            }
            .launchIn(viewModelScope.coroutineScope)
    }

    /**
     * Used only when the load succeeds with zero cameras. It shows the no-cameras string in
     * secondary body text, leading-aligned on a transparent background, under its own section id.
     */
    private fun emptyCamerasSection(): StructurableSection =
        StructurableTextViewModel(
            id = "chat_event_no_cameras",
            text = TextProperties(
                text = MR.strings.chat_event_notification_settings_no_cameras.desc(),
                font = TextProperties.Font.Regular(PresentationPlatformConstants.fontSizeBody),
                color = TextProperties.Color.Secondary,
                alignment = SharedAlignment.LEADING,
            ),
            edgePadding = SharedEdgePadding(0f, 2f),
            backgroundColor = MR.colors.transparent,
        ).wrapToSafeSection(id = "section_empty")
}
