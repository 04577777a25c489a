/*
 * Holds what the assistant platform picker scene is given: messenger content and callbacks. Two
 * required callbacks receive a ChatPlatform; forceConnect defaults to false and onDismiss to null.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker

import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform
import io.zalravio.kmpsharedpresentation.models.ExternalMessengerContent

/**
 * Generated equals compares the lambda fields too, so two payloads built with separate lambdas
 * normally differ.
 */
data class AssistantPlatformPickerScenePayload(
    val content: ExternalMessengerContent,
    val forceConnect: Boolean = false,
    val onDismiss: (() -> Unit)? = null,
    val onShowAddChat: (ChatPlatform) -> Unit,
    val onShowChats: (ChatPlatform) -> Unit
)
