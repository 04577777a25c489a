package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

/**
 * Zero-argument callback that asks the view model for a new registration code.
 */
private fun CreateRegistrationCodeAction(viewModel: ExternalMessengerAddChatSharedViewModel) =
     {
        viewModel.createRegistrationCode()
    }
