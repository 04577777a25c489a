/*
 * Holds the editable people-counting report settings for one camera (whether reporting is on and
 * which chats receive reports), plus the list of active chats the user can pick from. The starting
 * settings are read synchronously from the local data source, while the chat list arrives later
 * from a flow. Edits only change state. saveChanges sends them to the repository and, on success,
 * stores them locally, makes them the saved baseline and emits Close. restoreControls reverts to
 * that baseline, and hasUnsavedSettings compares the current settings with it.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.cameraControls.domain.PeopleCountingReportingSettings
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingDataSource
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingRepository
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.sortOrder
import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel
import io.evsavan.zalravio.timelapse.domain.model.TimelapseChat
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.takeLoaded
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class PeopleCountingTelegramChatsViewModel @AssistedInject constructor(
    private val getExternalMessengerChatsUseCase: GetExternalMessengerChatsUseCase,
    private val peopleCountingDataSource: PeopleCountingDataSource,
    private val peopleCountingRepository: PeopleCountingRepository,
    @Assisted("cameraId") private val cameraId: String
) : ScreenModel, ContainerHost<PeopleCountingTelegramChatsViewModel.State, PeopleCountingTelegramChatsViewModel.Event> {

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("cameraId") cameraId: String,
        ): PeopleCountingTelegramChatsViewModel
    }

    /**
     * listenChats starts from onCreate, so availableChats stays empty until the chats flow first
     * emits.
     */
    override val container: Container<State, Event> = screenModelScope.container(
        initialState = createInitialState(),
        onCreate = { listenChats() },
    )

    /**
     * settings and previousSettings start equal, so hasUnsavedSettings is false until the user
     * edits something. With nothing stored for this camera, a default PeopleCountingSettingsUi is
     * used.
     */
    private fun createInitialState(): State {
        val settings = peopleCountingDataSource.getReportingSettings(cameraId)
            ?.let(PeopleCountingSettingsUi::fromSettings)
            ?: PeopleCountingSettingsUi()

        return State(
            settings = settings,
            previousSettings = settings
        )
    }

    private fun listenChats() = intent {
        // Each emission replaces availableChats wholesale. Inactive chats and chats without an id
        // are dropped, a missing name becomes empty and a missing platform falls back to Telegram.
        getExternalMessengerChatsUseCase.executeFlow(GetExternalMessengerChatsUseCase.Payload()).takeLoaded()
            .collect { chatsResponse ->
                val chats = chatsResponse
                    .filter { it.isActive }
                    .mapNotNull { chat ->
                        chat.id?.let {
                            TimelapseSettingsViewModel.AvailableChat(
                                chatId = it,
                                name = chat.name.orEmpty(),
                                platform = chat.platform ?: ChatPlatform.Telegram
                            )
                        }
                    }
                    .sortedWith(
                        compareBy<TimelapseSettingsViewModel.AvailableChat> { it.platform.sortOrder() }
                            .thenBy { it.name }
                    )
                    .toImmutableList()

                // The list is sorted by each platform's sortOrder() and then by name. For example,
                // two chats on the same platform named "B" and "A" end up as A, B.
                reduce {
                    state.copy(availableChats = chats)
                }
            }
    }

    fun setEnabled(enabled: Boolean) = intent {
        reduce {
            // Enabling with an empty selection preselects every available chat, so 3 available and
            // 0 selected gives 3 selected. Disabling, or enabling with an existing selection,
            // leaves selectedChats as it is. If the chats have not loaded yet, the preselection is
            // empty.
            val chats = if (state.settings.selectedChats.isEmpty()) {
                if (enabled) {
                    state.availableChats
                        .map { TimelapseChat(chatId = it.chatId, platform = it.platform) }
                        .toImmutableSet()
                } else {
                    state.settings.selectedChats
                }
            } else {
                state.settings.selectedChats
            }

            state.copy(settings = state.settings.copy(enabled = enabled, selectedChats = chats))
        }
    }

    fun saveChanges() = intent {
        // The snapshot is taken once, so the same values are sent to the repository and written to
        // the data source.
        val settings = currentReportingSettings()
        peopleCountingRepository.savePeopleCountingReportingSettings(
            cameraId = cameraId,
            settings = settings
        ).onSuccess {
            // On failure none of this runs: the edits stay unsaved and no Close is emitted.
            peopleCountingDataSource.setReportingSettings(settings)
            // Making the current settings the baseline sets hasUnsavedSettings back to false.
            reduce { state.copy(previousSettings = state.settings) }
            postSideEffect(PeopleCountingTelegramChatsViewModel.Event.Close)
        }
    }

    /**
     * Reads the state flow directly rather than inside an intent, so it reflects only reductions
     * that have already completed. The selected set becomes a list.
     */
    fun currentReportingSettings(): PeopleCountingReportingSettings {
        return PeopleCountingReportingSettings(
            cameraId = cameraId,
            isEnabled = container.stateFlow.value.settings.enabled,
            chats = container.stateFlow.value.settings.selectedChats.toImmutableList()
        )
    }

    fun onChatSelected(chatId: String, enabled: Boolean) = intent {
        reduce {
            // Removing any existing entry for chatId first keeps at most one entry per chat.
            // Selecting a chat again replaces its platform.
            val selected = state.settings.selectedChats
                .filterNot { it.chatId == chatId }
                .let { current ->
                    if (enabled) {
                        // The platform is looked up in availableChats and falls back to Telegram
                        // when the chat is not listed.
                        val platform = state.availableChats
                            .find { it.chatId == chatId }
                            ?.platform
                            ?: ChatPlatform.Telegram
                        current + TimelapseChat(chatId = chatId, platform = platform)
                    } else {
                        current
                    }
                }
                .toImmutableSet()

            state.copy(settings = state.settings.copy(selectedChats = selected))
        }
    }

    /**
     * Discards edits made since the last successful save, or since creation, and leaves
     * availableChats untouched.
     */
    fun restoreControls() = intent {
        reduce {
            state.copy(
                settings = state.previousSettings
            )
        }
    }

    data class State(
        val settings: PeopleCountingSettingsUi,
        val previousSettings: PeopleCountingSettingsUi,
        val availableChats: ImmutableList<TimelapseSettingsViewModel.AvailableChat> = persistentListOf(),
    ) {
        /**
         * Evaluated when each State is built, and every reduce builds a new State through copy, so
         * the flag always follows the current pair of settings.
         */
        val hasUnsavedSettings: Boolean = settings != previousSettings
    }

    sealed interface Event {
        /**
         * Posted only after a successful save.
         */
        object Close : Event
    }

}
