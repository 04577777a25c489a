/*
 * Drives a screen that lists messenger chats split into active and blocked groups and lets the
 * user deactivate one. The Orbit container's onCreate starts a flow collection that maps each
 * loaded domain chat list into UI items and replaces the whole State. Deactivation takes two calls
 * in order: onDeactivateClick stores the chosen chat and posts a dialog event, then
 * deactivateSelectedChat acts on that stored chat and, after success, calls the update use case.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.utils.date.isToday
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.telegramNotifications.domain.useCase.DeactivateExternalMessengerChatUseCase
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.models.takeLoaded
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatsUseCase
import java.util.Date
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class ManageChatsViewModel @Inject constructor(
    private val getExternalMessengerChatsUseCase: GetExternalMessengerChatsUseCase,
    private val updateExternalMessengerChatsUseCase: UpdateExternalMessengerChatsUseCase,
    private val deactivateExternalMessengerChatUseCase: DeactivateExternalMessengerChatUseCase,
    private val resourceManager: ResourceManager,
) : ViewModel(), ContainerHost<ManageChatsViewModel.State, ManageChatsViewModel.Event> {

    override val container: Container<State, Event> = viewModelScope.container<State, Event>(
        initialState = State(),
        onCreate = { listenChats() },
    )

    /**
     * Only loaded values pass takeLoaded, and each one builds a fresh State instead of copying the
     * old one, so selectedChat returns to null whenever a new chat list arrives.
     */
    private fun listenChats(): Job = intent {
        getExternalMessengerChatsUseCase.executeFlow(GetExternalMessengerChatsUseCase.Payload())
            .takeLoaded()
            .collect { chats ->
                reduce {
                    State(
                        activeChats = chats.filter { it.isActive }
                            .mapNotNull(::mapToUi)
                            .toImmutableList(),
                        blockedChats = chats.filter { it.isBlocked }
                            .mapNotNull(::mapToUi)
                            .toImmutableList(),
                    )
                }
            }
    }

    /**
     * Returns null, which drops the chat from both lists, when the id or updatedAt is missing,
     * while a missing name becomes an empty string. lastSeen holds epoch milliseconds for the same
     * instant that lastSeenString shows.
     */
    private fun mapToUi(domainChat: ExternalMessengerChat): ExternalMessengerChatUi? {
        val id = domainChat.id ?: return null
        val updatedAt = domainChat.updatedAt?.let { Date(it.toEpochMilliseconds()) }
            ?: return null
        return ExternalMessengerChatUi(
            id = id,
            name = domainChat.name.orEmpty(),
            lastSeen = updatedAt.time,
            lastSeenString = toReadable(updatedAt),
        )
    }

    private fun toReadable(date: Date): String {
        val res = resourceManager
        // Today's dates use the localized label in place of month and day, so in an English locale
        // one chat reads "<label>, 09:30" and an older one reads "March 07, 09:30".
        val day = if (date.isToday()) res.getString(R.string.manage_chat_today_label) else date.toString("MMMM dd")
        val hours = date.toString("HH:mm")
        return "$day, $hours"
    }

    fun onDeactivateClick(chat: ExternalMessengerChatUi): Job = intent {
        // The selection is stored before the event is posted, so the dialog's confirm path can
        // read it from state.
        reduce { state.copy(selectedChat = chat) }
        postSideEffect(Event.ShowDeactivationDialog)
    }

    fun deactivateSelectedChat(): Job = intent {
        // Without a stored selection nothing runs, and the selection is not cleared here.
        val selectedChatUi = state.selectedChat ?: return@intent
        deactivateExternalMessengerChatUseCase(selectedChatUi.id)
            .onSuccess {
                // Runs only when deactivation succeeds; on failure nothing further happens and
                // state stays unchanged.
                updateExternalMessengerChatsUseCase.execute(Unit)
            }
    }

    /**
     * One-shot side effects for the UI, kept separate from State.
     */
    sealed interface Event {
        data object ShowDeactivationDialog : Event
    }

    data class State(
        val activeChats: ImmutableList<ExternalMessengerChatUi> = persistentListOf(),
        val blockedChats: ImmutableList<ExternalMessengerChatUi> = persistentListOf(),
        val selectedChat: ExternalMessengerChatUi? = null,
    )
}
