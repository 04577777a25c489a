/*
 * Builds list-row view models for chats of an external messenger: a monogram circle from the name,
 * the name, a short update timestamp and one trailing accessory. resolve skips chats with missing
 * data, then accessory uses the single shared disable-operation progress to pick, per row, between
 * a spinner and a disable button.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.factories

import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpdomain.utils.objects.nativeFormatShortenWithoutCurrentYearWithTime
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.models.ExternalMessengerChatOperationProgress

object ExternalMessengerChatCellViewModelFactory {

    fun resolve(
        chat: ExternalMessengerChat,
        disableChatLoadingState: ExternalMessengerChatOperationProgress?,
        disableAction: () -> Unit,
    ): StructurableListItemViewModel? {
        // A chat lacking any of id, name or updatedAt yields null instead of a row.
        val id = chat.id ?: return null
        val name = chat.name ?: return null
        val updatedAt = chat.updatedAt ?: return null

        return StructurableListItemViewModel(
            id = id,
            image = StructurableListItemViewModel.Image.Text.monogramCircle(name),
            primaryText = TextProperties.primary((chat.name ?: "?").desc()),
            secondaryText = TextProperties.secondary(updatedAt.nativeFormatShortenWithoutCurrentYearWithTime().desc()),
            accessory = listOf(
                accessory(
                    chat = chat,
                    disableChatLoadingState = disableChatLoadingState,
                    disableAction = disableAction,
                ),
            ),
        )
    }

    private fun accessory(
        chat: ExternalMessengerChat,
        disableChatLoadingState: ExternalMessengerChatOperationProgress?,
        disableAction: () -> Unit,
    ): StructurableListItemViewModel.Accessory {
        // While a disable is loading, only the row whose id matches the operation's chatId shows
        // Progress. Every other row gets a disabled button with a no-op action, so a second
        // disable cannot start. Example: disabling chat 7 gives row 7 a spinner and row 8 a greyed
        // button. With null progress or any non-Loading state, every row gets the enabled button
        // wired to disableAction.
        return if (disableChatLoadingState?.state is LoadingState.Loading) {
            if (chat.id == disableChatLoadingState.chatId) {
                StructurableListItemViewModel.Accessory.Progress
            } else {
                disableButton(isEnabled = false, disableAction = {})
            }
        } else {
            disableButton(isEnabled = true, disableAction = disableAction)
        }
    }

    private fun disableButton(
        isEnabled: Boolean,
        disableAction: () -> Unit,
    ): StructurableListItemViewModel.Accessory {
        // Every row's button carries the same fixed id "disable" and a red trash icon.
        return StructurableListItemViewModel.Accessory.IconButton(
            id = "disable",
            imageResource = MR.images.icon_trash,
            foregroundColor = MR.colors.system_red,
            isEnabled = isEnabled,
            action = disableAction,
        )
    }
}
