/*
 * Supplies a scripted demo chat for the assistant onboarding screen. A cold flow replays four
 * fixed messages one after another, each list growing by one message. The per-message delay sets
 * the pause that follows it.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.components

import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.interfaces.SharedIdentifiable
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

data class AssistantOnboardingChatViewModel(
    override val id: String = "chat",
) : StructurableViewModel {
    // Reveals the messages one at a time, waiting each message's delay before the next one.
    val messagesFlow: Flow<List<Message>> = flow {
        // The list is created inside the flow body, so each collector starts empty and replays the
        // whole script.
        val list = mutableListOf<Message>()
        // Initial pause. With the delays below, messages appear at 1000, 2500 (1000+1500), 5000
        // and 7000 ms, and the flow completes at 9000 ms.
        delay(1000)
        messages.forEach {
            list.add(it)
            // Emits a copy so that lists already sent don't change when the next message is added.
            emit(list.toList())
            // This also runs after the last message, so completion is held back by that delay.
            delay(it.delay)
        }
    }

    /**
     * The flow above reads this only when it is collected, which is after initialization, so
     * declaring it later is fine.
     */
    private val messages: List<Message> = listOf(
        Message(
            text = MR.strings.assistant_onboarding_chat_message_1.desc(),
            time = "10:15",
            isMy = true,
        ),
        Message(
            picture = MR.images.photo_barista,
            text = MR.strings.assistant_onboarding_chat_message_2.desc(),
            time = "10:15",
            isMy = false,
            delay = 2500,
        ),
        Message(
            text = MR.strings.assistant_onboarding_chat_message_3.desc(),
            time = "10:15",
            isMy = true,
            delay = 2000,
        ),
        Message(
            text = MR.strings.assistant_onboarding_chat_message_4.desc(),
            time = "10:15",
            isMy = false,
            delay = 2000,
        ),
    )

    data class Message(
        val picture: ImageResource? = null,
        val text: StringDesc,
        val time: String,
        val isMy: Boolean,
        val delay: Long = 1500,
    ) : SharedIdentifiable {
        // The id comes from the text, so two messages with equal text would share an id.
        override val id: String
            get() = text.toString()
    }
}
