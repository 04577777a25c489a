package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

/**
 * Same forwarding as the first group action, id and nullable context passed through.
 */
private fun ContentStructureForGroupAction2(viewModel: ExternalMessengerAddChatSharedViewModel) =
    { id: String, context: String? ->
        viewModel.handleStepsMarkdownAction(id, context)
    }
