/*
 * Carries the chat platform, an optional cancel callback and a sealed behavior that is either a
 * callback-driven single case or a group case holding a nullable connecting token.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent

data class ExternalMessengerAddChatScenePayload(
    val platform: ChatPlatform,
    val behavior: Behavior,
    val onCancel: (() -> Unit)? = null,
) {
    sealed interface Behavior {
        /**
         * Both variants supply this, so callers can read the content without checking which case
         * they hold.
         */
        val content: ExternalMessengerContent

        data class Single(
            override val content: ExternalMessengerContent,
            val onPrimaryAction: (String) -> Unit,
            val onSecondaryAction: (ExternalMessengerConnectingToken) -> Unit,
        ) : Behavior

        data class Group(
            override val content: ExternalMessengerContent,
            val connectingToken: ExternalMessengerConnectingToken?,
        ) : Behavior
    }
}
