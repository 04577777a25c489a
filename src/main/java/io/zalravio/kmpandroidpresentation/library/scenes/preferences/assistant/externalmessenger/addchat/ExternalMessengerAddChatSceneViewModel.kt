package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.addchat

import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.ExternalMessengerAddChatScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.ExternalMessengerAddChatSharedViewModel

/**
 * Android-side subclass of the shared model, so the screen's factory has a concrete class to build
 * and store.
 */
class ExternalMessengerAddChatSceneViewModel(
    payload: ExternalMessengerAddChatScenePayload,
) : ExternalMessengerAddChatSharedViewModel(payload)
