/*
 * Carries which chat platform the scene shows and the callback for its primary action.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.chats

import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform

data class AssistantChatsScenePayload(
    val platform: ChatPlatform,
    val onPrimaryAction: () -> Unit,
)
