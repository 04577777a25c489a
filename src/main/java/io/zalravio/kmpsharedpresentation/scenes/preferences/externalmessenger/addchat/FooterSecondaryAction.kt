package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.models.getValue

/**
 * Passes the current code value, or null when no state is held; the cast requires Behavior.Single.
 */
private fun FooterSecondaryAction(behavior: ExternalMessengerAddChatScenePayload.Behavior, viewModel: ExternalMessengerAddChatSharedViewModel) =
    {
        (behavior as ExternalMessengerAddChatScenePayload.Behavior.Single).onSecondaryAction(viewModel.registrationCodeState.value?.getValue())
    }
