package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

/**
 * The cast throws ClassCastException unless behavior is Behavior.Single.
 */
private fun FooterPrimaryAction(viewModel: ExternalMessengerAddChatSharedViewModel, behavior: ExternalMessengerAddChatScenePayload.Behavior) =
    {
        viewModel.performPrimaryAction((behavior as ExternalMessengerAddChatScenePayload.Behavior.Single).onPrimaryAction)
    }
