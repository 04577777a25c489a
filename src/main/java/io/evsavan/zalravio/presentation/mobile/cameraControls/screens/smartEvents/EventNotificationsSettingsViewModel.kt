/*
 * Screen model for one camera's notification settings for a single event type: it loads the push
 * toggle and per-chat toggles, lets the user edit them locally, and writes back only what changed.
 * On creation two intents run while the screen is subscribed: one fetches the settings and records
 * a snapshot in initialSettingsState, the other mirrors the camera's alert switch into
 * allNotificationsEnabled. Each edit goes through a setter and then checkForUnsavedChanged, which
 * compares state with the snapshot. saveChanges moves the snapshot to what the server accepted,
 * and restoreState copies the snapshot back into state.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameraEvents.domain.repository.EventsRepository
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.facade.EventNotificationsFacade
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.sortOrder
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class EventNotificationsSettingsViewModel @AssistedInject constructor(
    private val eventsRepository: EventsRepository,
    private val cameraFacade: CameraFacade,
    private val eventNotificationsFacade: EventNotificationsFacade,
    @Assisted("cameraId") private val cameraId: String,
    @Assisted("eventType") private val eventType: CameraEventType
) : ScreenModel, ContainerHost<EventNotificationsSettingsViewModel.State, Nothing> {

    data class ChatNotification(
        val chatId: String,
        val name: String,
        val enabled: Boolean,
        val platform: ChatPlatform? = null
    )

    data class State(
        val pushEnabled: Boolean = false,
        val chatNotifications: ImmutableList<ChatNotification> = persistentListOf(),
        val allNotificationsEnabled: Boolean = true,
        val hasUnsavedSettings: Boolean = false,
        val isLoading: Boolean = true
    )

    /**
     * Last loaded or saved settings. It stays null until the first successful load, so until then
     * no unsaved changes are reported and saveChanges always sends the push value.
     */
    private var initialSettingsState: State? = null

    override val container: Container<State, Nothing> = screenModelScope.container(
        State(),
        onCreate = {
            intent {
                // Reruns on every new subscription, so returning to the screen reloads the
                // settings and replaces the snapshot.
                repeatOnSubscription {
                    reduce { state.copy(isLoading = true) }
                    eventsRepository.getCameraEventNotificationsSettings(cameraId, eventType)
                        .onSuccess { response ->
                            reduce {
                                val push = response.push
                                val pushEnabled = push?.isEnabled == true
                                // Chats without an id are dropped, a missing name becomes empty
                                // and a missing platform becomes Telegram. Sorting by platform
                                // order, then by name, fixes the positions that saveChanges
                                // compares by index. A null list gives an empty one.
                                val chats = response.chats?.mapNotNull {
                                    val id = it.id ?: return@mapNotNull null
                                    ChatNotification(
                                        chatId = id,
                                        name = it.name ?: "",
                                        enabled = it.isEnabled == true,
                                        platform = it.platform ?: ChatPlatform.Telegram
                                    )
                                }?.sortedWith(
                                    compareBy<ChatNotification> { it.platform.sortOrder() }
                                        .thenBy { it.name }
                                )
                                    ?.toImmutableList()
                                    ?: persistentListOf()
                                val loadedState = state.copy(
                                    pushEnabled = pushEnabled,
                                    chatNotifications = chats,
                                    isLoading = false
                                )
                                // Set inside reduce so the snapshot equals the exact state being
                                // published.
                                initialSettingsState = loadedState
                                loadedState
                            }
                        }
                        .onFailure {
                            // On failure only the spinner stops; earlier data and the snapshot are
                            // left as they were.
                            reduce { state.copy(isLoading = false) }
                        }
                }
            }
            intent {
                repeatOnSubscription {
                    // A null camera or a missing flag counts as alerts disabled.
                    cameraFacade.getCameraFlow(cameraId).collect { camera ->
                        reduce { state.copy(allNotificationsEnabled = camera?.areEventAlertsEnabled == true) }
                    }
                }
            }
        }
    )

    fun setPushSettings(enabled: Boolean) = intent {
        reduce { state.copy(pushEnabled = enabled) }
        checkForUnsavedChanged()
    }

    /**
     * Toggles the chat with this id, whatever its platform. first throws NoSuchElementException if
     * no chat has that id.
     */
    fun setTelegramSettings(chatId: String, enabled: Boolean) = intent {
        val currentList = state.chatNotifications.toMutableList()
        val currentNotification = currentList.first { it.chatId == chatId }
        val notification = currentList.indexOfFirst { it.chatId == chatId }
        currentList[notification] = currentNotification.copy(enabled = enabled)
        reduce { state.copy(chatNotifications = currentList.toImmutableList()) }
        checkForUnsavedChanged()
    }

    private fun checkForUnsavedChanged() = intent {
        // With no snapshot the flag is always false.
        val hasChanges = initialSettingsState?.let {
            state.pushEnabled != it.pushEnabled ||
                    state.chatNotifications != it.chatNotifications
        } ?: false
        reduce { state.copy(hasUnsavedSettings = hasChanges) }
    }

    /**
     * Only calls the facade; allNotificationsEnabled changes later, through the camera flow
     * collected in onCreate.
     */
    fun unmuteAllNotifications() = intent {
        eventNotificationsFacade.enableNotifications(cameraId)
    }

    fun saveChanges() = intent {
        // Push is sent only if it differs from the snapshot or there is no snapshot. On success
        // only the push field of the snapshot moves, so chat edits still count as unsaved until
        // handled below.
        if (initialSettingsState == null || state.pushEnabled != initialSettingsState?.pushEnabled) {
            eventsRepository.setCameraEventNotificationsSettings(
                enabled = state.pushEnabled,
                cameraId = cameraId,
                eventType = eventType,
                chatId = null
            ).onSuccess {
                initialSettingsState = initialSettingsState?.copy(pushEnabled = state.pushEnabled)
            }
        }
        // Chats are compared by position with the last saved list
        val savedChats = state.chatNotifications.toMutableList()
        // Example: snapshot [A off, B on] and state [A on, B on]; only index 0 differs, so one
        // request goes out for A. If it fails, savedChats[0] returns to A off, and the flag stays
        // true. An index beyond the snapshot keeps the current entry even on failure.
        state.chatNotifications.forEachIndexed { index, value ->
            val saved = initialSettingsState?.chatNotifications?.getOrNull(index)
            if (value != saved) {
                eventsRepository.setCameraEventNotificationsSettings(
                    enabled = value.enabled,
                    cameraId = cameraId,
                    eventType = eventType,
                    chatId = value.chatId
                ).onFailure {
                    if (saved != null) savedChats[index] = saved
                }
            }
        }
        // The snapshot takes the current chat list, keeping the last saved entry for any chat
        // whose request failed.
        initialSettingsState = initialSettingsState?.copy(chatNotifications = savedChats.toImmutableList())
        // Recomputes the flag against the updated snapshot, so it clears only when every request
        // succeeded.
        checkForUnsavedChanged()
    }

    /**
     * Discards edits by copying the snapshot back; does nothing if nothing was ever loaded.
     */
    fun restoreState() = intent {
        initialSettingsState?.let { saved ->
            reduce {
                state.copy(
                    pushEnabled = saved.pushEnabled,
                    chatNotifications = saved.chatNotifications,
                    hasUnsavedSettings = false
                )
            }
        }
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * The caller supplies the camera id and event type; the repository and facades are
         * injected.
         */
        fun create(
            @Assisted("cameraId") cameraId: String,
            @Assisted("eventType") eventType: CameraEventType
        ): EventNotificationsSettingsViewModel
    }
}
