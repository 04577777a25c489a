package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

/**
 * Callable that forwards to the copy handler on the model.
 */
internal class RegistrationCodeCopyAction(
    private val receiver: ExternalMessengerAddChatSharedViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.handleCopyCode()
    }
}
