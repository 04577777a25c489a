/*
 * Renders a settings card where the user manages notifications for one camera and one event type.
 * The card reads its state from a screen model that is created from the camera id and event type,
 * and redraws whenever that state changes. The parent screen drives the section through two
 * boolean request flags, one to save and one to restore. It learns about unsaved edits through a
 * callback. Each toggle and the unmute button send their change straight to the model, and the new
 * state then flows back into the UI.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents.EventNotificationsSettingsViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTonalButton
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun UniqueScreen.EventNotificationsSettingsSection(
    cameraId: String,
    eventType: CameraEventType,
    saveRequested: Boolean,
    restoreRequested: Boolean,
    onUnsavedSettingsChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The factory receives the camera id and event type, so the model is built for this exact pair
    // rather than read from its arguments later.
    val model = getScreenModel<EventNotificationsSettingsViewModel, EventNotificationsSettingsViewModel.Factory> { factory ->
        factory.create(cameraId, eventType)
    }
    val state by model.collectAsState()

    // Keyed on the flag, this runs once on first composition and again each time the flag flips,
    // so the parent always starts with the current value.
    LaunchedEffect(state.hasUnsavedSettings) {
        onUnsavedSettingsChanged(state.hasUnsavedSettings)
    }
    // Because the effect is keyed on the value, holding it at true does not save again. The parent
    // must set it back to false before it can request another save. A value of true on first
    // composition saves at once.
    LaunchedEffect(saveRequested) {
        if (saveRequested) {
            model.saveChanges()
        }
    }
    // Follows the same pattern as saving: only a change of the flag to true calls the model's
    // restore.
    LaunchedEffect(restoreRequested) {
        if (restoreRequested) {
            model.restoreState()
        }
    }

    SettingsCard(modifier) {
        VSpacer()
        FText(
            text = stringResource(R.string.event_notifications_settings_title),
            style = ZalravioTheme.text.headline,
            color = ZalravioTheme.colorScheme.onSurface,
            singleLine = true,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        // The muted banner animates in only while some notifications are disabled, and its unmute
        // button asks the model to turn them all back on.
        AnimatedVisibility(!state.allNotificationsEnabled) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_notification_disabled_outline_24),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = ZalravioTheme.colorScheme.onSurface
                )
                HSpacer()
                FText(
                    text = stringResource(R.string.event_notifications_settings_notifications_muted_label),
                    style = ZalravioTheme.text.body,
                    color = ZalravioTheme.colorScheme.onSurface,
                    modifier = Modifier.weight(1f)
                )
                HSpacer()
                FTonalButton(
                    title = stringResource(R.string.event_notifications_settings_unmute_button),
                    modifier = Modifier.height(40.dp),
                    onClick = { model.unmuteAllNotifications() }
                )
            }
        }

        // While settings load, a placeholder takes the place of every toggle, including push.
        if (state.isLoading) {
            NotificationLoadingItem(
                modifier = Modifier.padding(bottom = 8.dp),
            )
        } else {
            NotificationListItem(
                title = stringResource(R.string.event_notifications_settings_push_label),
                enabled = state.pushEnabled,
                onCheckedChange = {
                    model.setPushSettings(enabled = it)
                }
            )
            // Each chat row sends its own chat id with the new checked value. When there are no
            // chats, a connect item is shown in place of the rows.
            if (state.chatNotifications.isNotEmpty()) {
                state.chatNotifications.forEach { chat ->
                    NotificationListItem(
                        title = chatPlatformTitle(chat.platform, chat.name),
                        enabled = chat.enabled,
                        onCheckedChange = {
                            model.setTelegramSettings(
                                chatId = chat.chatId,
                                enabled = it
                            )
                        },
                        platform = chat.platform,
                    )
                }
            } else {
                ConnectTelegramItem()
            }
        }
    }
}
