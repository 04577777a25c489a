/*
 * Builds the rows of a notification settings list in Compose, and maps a chat platform to its
 * title, sort rank and icon. Every row goes through BaseNotificationListItem, which lays out an
 * optional leading icon, a title that fills the remaining width, and a trailing control. The
 * public items differ only in what they pass into those slots. NotificationListItem pairs the
 * platform icon with a caller-owned switch, and NotificationLoadingItem shows a spinner.
 * ConnectTelegramItem opens the Telegram screen through the bottom sheet navigator taken from the
 * composition.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FSwitch
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTonalButton
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform

/**
 * Only BotChat gets a localized title; every other platform, including null, shows backendName
 * unchanged. It must be composable because stringResource reads resources from the composition.
 */
@Composable
fun chatPlatformTitle(
    platform: ChatPlatform?,
    backendName: String,
): String = if (platform == ChatPlatform.BotChat) {
    stringResource(R.string.chat_platform_chat_bot_title)
} else {
    backendName
}

/**
 * Ranks platforms for an ascending sort: BotChat 0, Telegram 1, Max 2, and null or any other value
 * Int.MAX_VALUE. For example, sorting [Max, null, BotChat] by this key gives [BotChat, Max, null].
 */
fun ChatPlatform?.sortOrder(): Int = when (this) {
    ChatPlatform.BotChat -> 0
    ChatPlatform.Telegram -> 1
    ChatPlatform.Max -> 2
    else -> Int.MAX_VALUE
}

/**
 * Null or unlisted platforms fall back to the generic notifications drawable.
 */
val ChatPlatform?.iconRes: Int
    get() = when (this) {
        ChatPlatform.BotChat -> R.drawable.ic_ai_assistant
        ChatPlatform.Telegram -> R.drawable.img_telegram_logo
        ChatPlatform.Max -> R.drawable.ic_max_24
        else -> R.drawable.ic_notifications_24
    }

@Composable
@Suppress("TestFunctionName")
fun NotificationListItem(
    title: String,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    platform: ChatPlatform? = null,
) {
    // The switch holds no state of its own: it shows enabled and reports toggles through
    // onCheckedChange, so it only moves once the caller passes the new value back in.
    BaseNotificationListItem(
        title = title,
        modifier = modifier,
        leadingIcon = {
            NotificationLeadingIcon(platform.iconRes)
        },
        trailingItem = {
            FSwitch(
                checked = enabled,
                onCheckedChange = onCheckedChange
            )
        }
    )
}

@Composable
fun NotificationLoadingItem(modifier: Modifier = Modifier) {
    // The 36dp spacer fills the trailing slot, so the row still reserves space at its end while
    // the spinner shows.
    BaseNotificationListItem(
        title = stringResource(R.string.camera_controls_loading_title),
        modifier = modifier,
        leadingIcon = {
            CircularProgressIndicator(
                modifier = Modifier.size(21.dp),
                strokeWidth = 2.dp
            )
        },
        trailingItem = {
            Spacer(modifier = Modifier.size(36.dp))
        }
    )
}

@Composable
fun ConnectTelegramItem(
    modifier: Modifier = Modifier,
) {
    // currentOrThrow throws if no bottom sheet navigator is provided above this composable, so
    // this item only works inside one.
    val navigator = LocalBottomSheetNavigator.currentOrThrow
    val colorScheme = ZalravioTheme.colorScheme
    BaseNotificationListItem(
        title = stringResource(R.string.event_notifications_settings_connect_telegram_label),
        modifier = modifier,
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Send,
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.size(24.dp)
            )
        },
        trailingItem = {
            FTonalButton(
                title = stringResource(R.string.event_notifications_settings_connect_telegram_button),
                onClick = remember(colorScheme, navigator) {
                    {
                        // The click lambda is remembered per colorScheme and navigator, so a theme
                        // change rebuilds it with the current surfaceContainer color. Each click
                        // creates a fresh TelegramNotificationsScreen.
                        navigator.show(
                            screen = TelegramNotificationsScreen(),
                            gesturesEnabled = true,
                            containerColor = colorScheme.surfaceContainer
                        )
                    }
                },
                buttonColors = ButtonDefaults.buttonColors(
                    containerColor = colorScheme.secondaryContainer,
                    contentColor = colorScheme.onSecondaryContainer,
                ),
                modifier = Modifier.height(40.dp),
            )
        }
    )
}

@Composable
private fun NotificationLeadingIcon(iconRes: Int) {
    // Color.Unspecified draws the drawable in its own colors instead of tinting it with the
    // content color.
    Icon(
        painter = painterResource(iconRes),
        tint = Color.Unspecified,
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
}

@Composable
fun BaseNotificationListItem(
    title: String,
    trailingItem: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without a leading icon the spacer is skipped as well, so the title starts right at the
        // row padding.
        if (leadingIcon != null) {
            leadingIcon()
            HSpacer()
        }
        // weight(1f) gives the title all width left after the icon and trailing item, which pushes
        // the trailing item to the row's end.
        FText(
            text = title,
            style = ZalravioTheme.text.body,
            color = ZalravioTheme.colorScheme.onSurface,
            modifier = Modifier.weight(1f)
        )
        HSpacer()
        trailingItem()
    }
}
