package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpdomain.models.value
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each connecting-token loading state to the footer buttons for the scene's behavior.
 */
class FooterButtonsCollector<T>(
    private val collector: FlowCollector<List<StructurableViewModel?>?>,
    private val model: ExternalMessengerAddChatSharedViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked, so a wrong element type only fails later when the value is read
        // as a LoadingState; a null value is allowed and leaves the primary button disabled.
        val connectingToken = value as LoadingState<ExternalMessengerConnectingToken>?
        val emission = when (val behavior = model.payload.behavior) {
                is ExternalMessengerAddChatScenePayload.Behavior.Single -> {
                    val primaryButton = StructurableButtonViewModel.primary(
                            filling = model.content.filling,
                            image = when (model.payload.platform) {
                            // Only Telegram and Max get a leading icon; every other platform gets
                            // none.
                            ChatPlatform.Telegram -> MR.images.icon_telegram
                            ChatPlatform.Max -> MR.images.icon_max
                            else -> null
                        },
                        title = when (model.payload.platform) {
                            ChatPlatform.Telegram -> MR.strings.external_messenger_add_chat_telegram_primary_button.desc()
                            ChatPlatform.Max -> MR.strings.external_messenger_add_chat_max_primary_button.desc()
                            else -> MR.strings.external_messenger_add_chat_telegram_primary_button.desc()
                        },
                        // The button stays disabled until a connecting token has been received
                        isEnabled = connectingToken?.value?.token != null,
                        action = FooterPrimaryAction(viewModel = model, behavior = behavior),
                    )
                    val secondaryButton = StructurableButtonViewModel.secondary(
                        title = MR.strings.external_messenger_add_chat_secondary_button.desc(),
                        action = FooterSecondaryAction(
                            behavior = behavior,
                            viewModel = model,
                        ),
                    )
                    // Primary comes first and secondary second, so the footer shows them in that
                    // order.
                    listOf(
                        element = primaryButton,
                        ) + listOf(
                        element = secondaryButton,
                    )
                }
                // Group behavior has no footer buttons
                is ExternalMessengerAddChatScenePayload.Behavior.Group -> {
                    null
                }
            }
        // One footer list, or null for Group behavior, is emitted for each token state, so the
        // buttons are rebuilt on every loading change.
        collector.emit(value = emission)
    }
}
