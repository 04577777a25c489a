/*
 * Shows the user's active and blocked chats in one scrolling list, or a placeholder when both are
 * empty. The screen gets a Hilt view model through Voyager and reads its Orbit state to build the
 * rows. It also collects the view model's side effects, and an Event.ShowDeactivationDialog opens
 * a confirmation dialog. A chat row's trailing button calls onDeactivateClick with that chat.
 * Confirming the dialog calls deactivateSelectedChat with no argument, so this screen does not
 * pass a chat to that call.
 */
package io.evsavan.zalravio.presentation.mobile.telegramNotifications.manageChats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.component.UserImage
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A Voyager screen whose whole UI is built in Content; EmptyStatePlaceholder is only called from
 * there.
 */
class ManageChatsScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        // currentOrThrow throws if no Voyager navigator is provided in the composition; the
        // navigator is only used here to pop back from the top bar.
        val navigator = LocalNavigator.currentOrThrow
        // Voyager's Hilt integration ties the view model to this screen, so recompositions reuse
        // the same instance.
        val model = getViewModel<ManageChatsViewModel>()
        val state = model.collectAsState()

        // Dialog visibility is local UI state rather than part of the view model's state; remember
        // keeps it across recompositions but drops it if Content leaves composition.
        var showDeactivationDialog by remember { mutableStateOf(false) }

        // The only event handled is ShowDeactivationDialog, which just sets the flag to true; in
        // the shown code the flag is set back to false only by onDismiss.
        model.collectSideEffect { event ->
            when (event) {
                ManageChatsViewModel.Event.ShowDeactivationDialog -> showDeactivationDialog = true
            }
        }

        // The dialog stays in the tree on every recomposition and relies on show to decide whether
        // it appears; the confirm text uses the theme's error color.
        FAlertDialog(
            show = showDeactivationDialog,
            title = stringResource(R.string.manage_chats_deactivation_dialog_title),
            message = stringResource(R.string.manage_chats_deactivation_dialog_message),
            confirmButtonTitle = stringResource(R.string.manage_chats_deactivation_dialog_confirmation_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = remember { { model.deactivateSelectedChat() } },
            dismissButtonTitle = stringResource(R.string.manage_chats_deactivation_dialog_cancel_button),
            onDismiss = { showDeactivationDialog = false }
        )

        // Fills the height, keeps content clear of the system bars and adds 16dp side padding
        // around both the top bar and the list.
        Column(
            modifier = Modifier
                .background(ZalravioTheme.colorScheme.surfaceContainer)
                .fillMaxHeight()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FTopAppBar(
                title = stringResource(R.string.manage_chats_title),
                onBackClick = { navigator.pop() },
                containerColor = ZalravioTheme.colorScheme.surfaceContainer
            )
            // The placeholder appears only when both lists are empty; if only activeChats is
            // empty, the active header is still drawn with no rows under it.
            if (state.value.blockedChats.isEmpty() && state.value.activeChats.isEmpty()) {
                EmptyStatePlaceholder()
            } else {
                LazyColumn(
                    modifier = Modifier
                        .background(
                            ZalravioTheme.colorScheme.surface,
                            RoundedCornerShape(8.dp)
                        )
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(16.dp)
                ) {
                    // The active header is always the first list item, whichever list has entries.
                    item {
                        FText(
                            text = stringResource(R.string.manage_chats_active_chats_header),
                            style = ZalravioTheme.typography.bodyMedium,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                    }
                    // Rows are keyed by chat.id, and LazyColumn rejects duplicate keys across the
                    // whole list, so an id must not appear in both lists. The click lambda is
                    // remembered without keys, so it keeps the chat object from that row's first
                    // composition. For the divider, with 3 chats lastIndex is 2, so rows 0 and 1
                    // get a bottom divider and row 2 does not.
                    itemsIndexed(
                        items = state.value.activeChats,
                        key = { _, chat -> chat.id }
                    ) { index, activeChat ->
                        TwoLineListItem(
                            title = activeChat.name,
                            subtitle = activeChat.lastSeenString,
                            image = {
                                UserImage(
                                    name = activeChat.name
                                )
                            },
                            trailingButton = {
                                IconButton(
                                    onClick = remember { { model.onDeactivateClick(activeChat) } }
                                ) {
                                    // A null contentDescription gives screen readers no label for
                                    // this button.
                                    Icon(
                                        painter = painterResource(R.drawable.incognito_24px),
                                        contentDescription = null
                                    )
                                }
                            },
                            showBottomDivider = index != state.value.activeChats.lastIndex
                        )
                    }

                    // The blocked section, header and rows, is left out entirely when blockedChats
                    // is empty.
                    if (state.value.blockedChats.isNotEmpty()) {
                        item {
                            FText(
                                text = stringResource(R.string.manage_chats_blocked_chats_header),
                                style = ZalravioTheme.typography.bodyMedium,
                                color = ZalravioTheme.colorScheme.onSurface
                            )
                        }
                        // Blocked rows follow the same keying, remembered lambda and divider rule
                        // as active rows. They show a disabled avatar but call the same
                        // onDeactivateClick.
                        itemsIndexed(
                            items = state.value.blockedChats,
                            key = { _, chat -> chat.id }
                        ) { index, blockedChat ->
                            TwoLineListItem(
                                title = blockedChat.name,
                                subtitle = blockedChat.lastSeenString,
                                image = {
                                    UserImage(
                                        name = blockedChat.name,
                                        enabled = false
                                    )
                                },
                                trailingButton = {
                                    IconButton(
                                        onClick = remember { { model.onDeactivateClick(blockedChat) } }
                                    ) {
                                        Icon(
                                            painter = painterResource(R.drawable.incognito_24px),
                                            contentDescription = null
                                        )
                                    }
                                },
                                showBottomDivider = index != state.value.blockedChats.lastIndex
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Drawn in place of the list when both chat lists are empty: a left-aligned subtitle, then the
     * empty-state message centered across the full width.
     */
    @Composable
    private fun EmptyStatePlaceholder() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FText(
                text = stringResource(R.string.manage_chats_subtitle),
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurface
            )

            // Leaves a fixed 32dp gap between the subtitle and the empty-state message.
            VSpacer(32.dp)

            FText(
                text = stringResource(R.string.manage_chats_empty_state),
                modifier = Modifier.fillMaxWidth(),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
        }
    }
}
