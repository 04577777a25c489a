/*
 * Gives the Android layer its own view model type for the external messenger chats scene by
 * subclassing the shared view model and handing it the payload unchanged.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.ExternalMessengerChatsScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.ExternalMessengerChatsSharedViewModel

internal class ExternalMessengerChatsSceneViewModel(
    payload: ExternalMessengerChatsScenePayload,
) : ExternalMessengerChatsSharedViewModel(payload)
