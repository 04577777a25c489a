package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

/**
 * Callable that requests a new registration code from the model.
 */
internal class RegistrationCodeCreateAction(
    private val receiver: ExternalMessengerAddChatSharedViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.createRegistrationCode()
    }
}
