/*
 * Turns each emitted list of messenger chats into the chat options kept in the Orbit state's
 * availableChats, and replaces the previous list on every emission.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.sortOrder
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

private class AvailableChatsCollector(private val syntax: Syntax<TimelapseSettingsViewModel.State, TimelapseSettingsViewModel.Event>): FlowCollector<List<ExternalMessengerChat>> {
    override suspend fun emit(value: List<ExternalMessengerChat>) {
        // Inactive chats and chats without an id are dropped. A missing name becomes an empty
        // string, which sorts first within its platform, and a missing platform counts as
        // Telegram. The rest are sorted by platform sortOrder, then by name.
        val chats = value
            .filter { it.isActive }
            .mapNotNull { chat ->
                chat.id?.let {
                    TimelapseSettingsViewModel.AvailableChat(
                        chatId = it,
                        name = chat.name ?: "",
                        platform = chat.platform ?: ChatPlatform.Telegram
                    )
                }
            }.sortedWith(
                compareBy<TimelapseSettingsViewModel.AvailableChat> { it.platform.sortOrder() }
                    .thenBy { it.name }
            ).toImmutableList()

        syntax.reduce { state.copy(availableChats = chats) }
    }
}
