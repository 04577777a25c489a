/*
 * Bundles a chat platform with two callbacks: onCancel may be absent and defaults to null, while
 * onPrimaryAction is required and receives a Boolean.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform

data class ExternalMessengerChatsScenePayload(
    val platform: ChatPlatform,
    val onCancel: (() -> Unit)? = null,
    val onPrimaryAction: (availableForChat: Boolean) -> Unit
)
