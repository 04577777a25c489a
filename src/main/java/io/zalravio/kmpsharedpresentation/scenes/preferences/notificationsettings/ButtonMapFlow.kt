package io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings

import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Shows the "manage messengers" button only when there is at least one chat.
internal class ButtonMapFlow(
    private val upstream: Flow<List<ExternalMessengerChat>>,
    private val viewModel: NotificationSettingsSharedViewModel
) : Flow<StructurableButtonViewModel?> by upstream.map(transform = {
    when {
        // A new button, with its own click handler, is built on every upstream emission; an empty
        // chat list yields null, so the footer button disappears whenever chats are not loaded,
        // since ChatsMapFlow maps every non-loaded state to an empty list.
        it.isNotEmpty() -> StructurableButtonViewModel.primary(
            title = MR.strings.notification_settings_messengers_manage.desc(),
            action = footerStateClickHandler(viewModel = viewModel)
        )

        else -> null
    }
})
