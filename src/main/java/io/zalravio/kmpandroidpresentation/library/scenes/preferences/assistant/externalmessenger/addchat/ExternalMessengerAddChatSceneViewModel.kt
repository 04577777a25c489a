package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.externalmessenger.addchat

import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.ExternalMessengerAddChatScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat.ExternalMessengerAddChatSharedViewModel

/**
 * Android-side subclass of the shared model, so the screen's factory has a concrete class to build
 * and store. It holds the link opener and group route of the screen's latest composition, which
 * the single-chat payload calls, so a recreated Activity's screen replaces the destroyed one's.
 */
class ExternalMessengerAddChatSceneViewModel(
    payload: ExternalMessengerAddChatScenePayload,
) : ExternalMessengerAddChatSharedViewModel(payload) {
    var openUri: (String) -> Unit = {}
    var routeToGroup: (ExternalMessengerConnectingToken) -> Unit = {}
}
