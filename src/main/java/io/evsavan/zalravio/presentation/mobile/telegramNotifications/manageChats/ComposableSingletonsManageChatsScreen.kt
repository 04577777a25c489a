/*
 * Defines fixed parts of the manage-chats list as top-level composable lambdas, each built once
 * and then reused. Two are header items with a LazyItemScope receiver, so they run inside a lazy
 * list item. The other two are identical delete icons tinted with the theme's onSurfaceVariant.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The subtitle uses the same style and color as the blocked-list title, but has only 8dp of bottom
 * padding.
 */
internal val manageChatsSubtitleItem: @Composable LazyItemScope.() -> Unit = {
    FText(
        text = stringResource(R.string.manage_chats_subtitle),
        modifier = Modifier.padding(bottom = 8.dp),
        style = ZalravioTheme.typography.bodyMedium,
        color = ZalravioTheme.colorScheme.onSurface,
    )
}

/**
 * The content description is a fixed literal, while the header texts come from string resources.
 */
internal val deactivateIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_delete),
        contentDescription = "deactivate",
        tint = ZalravioTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * The 32dp top padding and 16dp bottom padding set this heading apart from the subtitle's
 * bottom-only spacing.
 */
internal val blockedListTitleItem: @Composable LazyItemScope.() -> Unit = {
    FText(
        text = stringResource(R.string.manage_chats_blocked_list_title),
        modifier = Modifier.padding(top = 32.dp, bottom = 16.dp),
        style = ZalravioTheme.typography.bodyMedium,
        color = ZalravioTheme.colorScheme.onSurface,
    )
}

/**
 * This icon duplicates deactivateIcon, so a change to one does not reach the other.
 */
internal val blockedChatDeactivateIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_delete),
        contentDescription = "deactivate",
        tint = ZalravioTheme.colorScheme.onSurfaceVariant,
    )
}
