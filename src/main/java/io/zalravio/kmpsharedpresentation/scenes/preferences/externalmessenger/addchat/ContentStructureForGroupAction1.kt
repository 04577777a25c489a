package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

/**
 * Forwards a steps-markdown action's id and optional context unchanged to the view model.
 */
private fun ContentStructureForGroupAction1(viewModel: ExternalMessengerAddChatSharedViewModel) =
    { id: String, context: String? ->
        viewModel.handleStepsMarkdownAction(id, context)
    }
