package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.models.ExternalMessengerChatOperationProgress

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each chat operation progress value to the primary button, emitting exactly one button per
 * upstream value.
 */
class ExternalMessengerChatsSharedViewModelSpecialMapCollector(
    private val collector: FlowCollector<StructurableButtonViewModel>,
    private val viewModel: ExternalMessengerChatsSharedViewModel,
) : FlowCollector<ExternalMessengerChatOperationProgress?> {

    /**
     * A null progress means no operation is known, so the button is enabled; only a loading state
     * disables it.
     */
    override suspend fun emit(value: ExternalMessengerChatOperationProgress?) {
        val progress = value

        // The primary button stays disabled while a chat operation is loading
        collector.emit(
            StructurableButtonViewModel.primary(
                image = MR.images.icon_plus,
                title = MR.strings.telegram_chats_primary_button.desc(),
                isEnabled = progress?.state !is LoadingState.Loading,
                action = viewModel::primaryAction,
            ),
        )
    }
}
