package io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings

/**
 * Passed where a no-argument callback is expected; it only closes the chatbots picker.
 */
internal class HideChatbotsPickerAction(
    private val viewModel: NotificationSettingsSharedViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.payload.onShowChatbotsPicker(false)
    }
}
