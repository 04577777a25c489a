/*
 * Adds one chat to, or removes one chat from, the selected set in a single reduce step.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import io.evsavan.zalravio.timelapse.domain.model.TimelapseChat
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import kotlinx.collections.immutable.toImmutableSet
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun Syntax<TimelapseSettingsViewModel.State, TimelapseSettingsViewModel.Event>.onChatSelected(
    isSelected: Boolean,
    chatId: String
) = reduce {
    // Dropping this id first keeps one entry per chat, even when the same chat is selected twice.
    // Selecting re-adds it with its platform from availableChats, or with Telegram when the chat
    // is not listed.
    val productUpdated = state.selectedChats.filterNot { it.chatId == chatId }
    val finalProduct = if (isSelected) {

        productUpdated + TimelapseChat(
            chatId = chatId,
            platform = state.availableChats
                .find { it.chatId == chatId }
                ?.platform ?: ChatPlatform.Telegram
        )
    } else productUpdated
    state.copy(
        selectedChats = finalProduct.toImmutableSet()
    )
}
