package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

/**
 * Fallback copy action that calls the same copy handler as the primary one.
 */
internal class RegistrationCodeCopyFallbackAction(
    private val receiver: ExternalMessengerAddChatSharedViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.handleCopyCode()
    }
}
