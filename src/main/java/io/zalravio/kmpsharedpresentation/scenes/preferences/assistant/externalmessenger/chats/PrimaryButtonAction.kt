package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

/**
 * Handler for the primary button, forwarding to the payload callback.
 */
internal class PrimaryButtonAction(
    private val model: ExternalMessengerChatsSharedViewModel,
) : () -> Unit {
    override fun invoke() {
        // The true argument is fixed; this action never reports false.
        model.payload.onPrimaryAction(true)
    }
}
