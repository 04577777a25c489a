/*
 * Builds one list row for an external messenger chat, with a name monogram, the chat name, a short
 * update time and one trailing accessory. The accessory depends on any disable operation in
 * progress. While that operation is loading, the chat it targets shows a progress indicator and
 * every other row's switch is locked. A row is dropped when required chat data is missing.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.chats.factories

import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.utils.objects.nativeFormatShortenWithoutCurrentYearWithTime
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel.Accessory
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel.Image
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.models.ExternalMessengerChatOperationProgress

object AssistantChatCellViewModelFactory {
    /**
     * Returns null, so no row is made, when the chat's id, name or update time is null; each early
     * return fires while the constructor arguments are being evaluated.
     */
    fun resolve(
        chat: ExternalMessengerChat,
        disableChatLoadingState: ExternalMessengerChatOperationProgress?,
        onChange: (Boolean) -> Unit
    ): StructurableListItemViewModel? =
        StructurableListItemViewModel(
            id = chat.id ?: return null,
            image = chat.name?.let { Image.Text.monogramCircle(it) } ?: return null,
            primaryText = TextProperties.primary(chat.name?.desc() ?: "?".desc()),
            secondaryText = TextProperties.secondary(
                chat.updatedAt?.nativeFormatShortenWithoutCurrentYearWithTime()?.desc()
                    ?: return null
            ),
            accessory = listOf(
                accessory(
                    chat = chat,
                    disableChatLoadingState = disableChatLoadingState,
                    onChange = onChange
                )
            )
        )

    private fun accessory(
        chat: ExternalMessengerChat,
        disableChatLoadingState: ExternalMessengerChatOperationProgress?,
        onChange: (Boolean) -> Unit
    ) = if (disableChatLoadingState?.state is LoadingState.Loading)
        /**
         * Example: while chat A is loading, row A shows Progress and row B keeps its switch value
         * but can't be toggled.
         */
        if (chat.id == disableChatLoadingState?.chatId) {
            Accessory.Progress
        } else {
            Accessory.Switch(
                isOn = chat.isAiEnabled,
                isEnabled = false,
                onChange = onChange
            )
        }
    else
        Accessory.Switch(
            isOn = chat.isAiEnabled,
            isEnabled = true,
            onChange = onChange
        )
}
