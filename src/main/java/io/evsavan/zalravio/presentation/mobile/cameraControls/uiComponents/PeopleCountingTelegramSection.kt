/*
 * Renders a settings card where the user picks which chats receive people-counting notifications
 * for one camera, or, when no chats are available, a prompt that opens the Telegram notifications
 * setup in a bottom sheet. A screen model built for the given camera id supplies the state holding
 * the available chats and the current selection. Toggling a row sends the chat id and the new
 * checked value back to the model. The enabled flag is pushed into the model through an effect,
 * separately from the list rendering.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.PeopleCountingTelegramChatsViewModel
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsScreen
import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FTonalButton
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState

@Composable
fun UniqueScreen.PeopleCountingTelegramSection(
    cameraId: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The factory receives cameraId so the model is created for this camera; getScreenModel needs
    // a Voyager screen as receiver, which is why the composable is an extension on UniqueScreen.
    val model =
        getScreenModel<PeopleCountingTelegramChatsViewModel, PeopleCountingTelegramChatsViewModel.Factory> {
            it.create(cameraId)
        }
    val state by model.collectAsState()

    // Keyed on enabled, so setEnabled runs on first composition and again only when the value
    // changes, not on every recomposition.
    LaunchedEffect(enabled) {
        model.setEnabled(enabled)
    }

    SettingsCard(modifier = modifier) {
        Column(modifier = Modifier.padding(vertical = 16.dp)) {
            FText(
                stringResource(R.string.people_counting_settings_chats_title),
                true,
                Modifier.padding(horizontal = 16.dp),
                ZalravioTheme.typography.labelLarge,
                ZalravioTheme.colorScheme.onSurface,
            )

            // An empty chat list shows the connect prompt instead of switches; for example, with
            // zero available chats the user only sees the Telegram setup button.
            if (state.availableChats.isNotEmpty()) {
                // A chat shows as checked when any selected entry has the same chatId, so the
                // match is by id rather than by object equality.
                state.availableChats.forEach { chat ->
                    ChatListItem(
                        chat = chat,
                        checked = state.settings.selectedChats.any { it.chatId == chat.chatId },
                        onCheckedChange = { model.onChatSelected(chat.chatId, it) },
                    )
                }

                FText(
                    stringResource(R.string.people_counting_settings_chats_subtitle),
                    Modifier.padding(horizontal = 16.dp),
                    ZalravioTheme.typography.bodyMedium,
                    ZalravioTheme.colorScheme.onSurfaceLow,
                )
            } else {
                ConnectTelegramComponent()
            }
            VSpacer()
        }
    }
}

/**
 * Draws one switch row per chat, with a title built from the platform and chat name and the
 * platform's own icon; Color.Unspecified leaves the icon's colors untinted.
 */
@Composable
private fun ChatListItem(
    chat: TimelapseSettingsViewModel.AvailableChat,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    SwitchRow(
        title = chatPlatformTitle(chat.platform, chat.name),
        checked = checked,
        onCheckedChange = onCheckedChange,
        icon = chat.platform.iconRes,
        iconColor = Color.Unspecified,
        iconSize = 24.dp,
        modifier = modifier,
    )
}

@Composable
private fun ConnectTelegramComponent() {
    // currentOrThrow throws if no ancestor provides a bottom sheet navigator, so this component
    // only works inside such a host.
    val navigator = LocalBottomSheetNavigator.currentOrThrow
    // Read during composition so the onClick lambda, which runs outside composition, can still use
    // the theme colors.
    val colorScheme = ZalravioTheme.colorScheme

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The trailing button opens TelegramNotificationsScreen as a swipe-dismissable bottom
        // sheet on the surfaceContainer color.
        BaseListItem(
            title = stringResource(R.string.people_counting_setup_telegram_title),
            trailingItem = {
                FTonalButton(
                    title = stringResource(R.string.people_counting_settings_setup_telegram_button),
                    onClick = {
                        navigator.show(
                            TelegramNotificationsScreen(),
                            gesturesEnabled = true,
                            containerColor = colorScheme.surfaceContainer,
                        )
                    },
                    buttonColors =
                        ButtonDefaults.buttonColors(
                            containerColor = colorScheme.secondaryContainer,
                            contentColor = colorScheme.onSecondaryContainer,
                        ),
                    modifier = Modifier.height(40.dp),
                )
            },
            modifier = Modifier,
        )
        VSpacer(8.dp)
        FText(
            stringResource(R.string.people_counting_settings_setup_telegram_helper),
            Modifier.padding(horizontal = 16.dp),
            ZalravioTheme.typography.bodyMedium,
            colorScheme.onSurface,
        )
    }
}

/**
 * Lays out a row with a fixed Telegram logo, the title and a caller-supplied trailing slot.
 */
@Composable
private fun BaseListItem(
    title: String,
    trailingItem: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative logo, so it has no content description; an unspecified tint keeps the
        // drawable's original colors.
        Icon(
            painter = painterResource(R.drawable.img_telegram_logo),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified,
        )
        HSpacer()
        // weight(1f) lets the title fill the remaining width, pushing the trailing item to the
        // row's end.
        FText(
            title,
            Modifier.weight(1f),
            ZalravioTheme.typography.bodyLarge,
            ZalravioTheme.colorScheme.onSurface,
        )
        HSpacer()

        trailingItem()
    }
}
