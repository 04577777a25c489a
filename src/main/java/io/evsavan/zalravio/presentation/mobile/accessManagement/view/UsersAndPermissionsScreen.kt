/*
 * Shows the invitation links and users held in a screen model's state, and opens a detail screen
 * when a row is tapped. The screen model comes from Hilt through Voyager, and its Orbit state is
 * collected so the list recomposes on each new state. The system back gesture and the top bar's
 * back arrow share one handler. That handler pops the screen stack, or hides the hosting bottom
 * sheet when nothing can be popped. The list always starts with a banner, then an invitations
 * section and a users section, each shown only when it has entries.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.components.InviteListItem
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.components.UsersAndPermissionsBanner
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.UsersAndPermissionsViewModel
import io.evsavan.zalravio.ui.component.FListItem
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState

class UsersAndPermissionsScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        // Both lookups use currentOrThrow, so this screen must be composed inside a Voyager
        // Navigator and under a provider of LocalBottomSheetNavigator, or composition fails.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // getScreenModel scopes the view model to this screen, so it survives recomposition and is
        // shared across it rather than created on each pass.
        val viewModel = getScreenModel<UsersAndPermissionsViewModel>()
        val state by viewModel.collectAsState()

        // Intercepting system back routes it through onBack, so closing the sheet on the last
        // screen behaves the same as tapping the top bar arrow.
        BackHandler { onBack(navigator, bottomSheetNavigator) }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.users_and_permissions_title),
                    onBackClick = { onBack(navigator, bottomSheetNavigator) },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddings ->
            LazyColumn(
                modifier = Modifier.padding(paddings),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
            ) {
                // The banner is emitted unconditionally, so even with no links and no users the
                // list still offers the invite button, which pushes camera selection.
                item {
                    UsersAndPermissionsBanner(
                        onCreateInviteClick = { navigator.push(CameraSelectionForInvitationScreen()) }
                    )
                }

                // The title and rows are added together only for a non-empty list, so an empty
                // state never shows a heading with nothing under it.
                if (state.links.isNotEmpty()) {
                    item {
                        FText(
                            text = stringResource(R.string.invitations_title),
                            style = ZalravioTheme.typography.labelLarge,
                            color = ZalravioTheme.colorScheme.onSurface,
                        )
                    }

                    // Keying by id keeps each row's identity when the list changes; LazyColumn
                    // rejects duplicate keys, so ids must be unique within links. A null cameraIds
                    // is passed on as an empty list.
                    itemsIndexed(state.links, key = { _, item -> item.id }) { index, item ->
                        InviteListItem(
                            invite = item,
                            firstInList = index == 0,
                            lastInList = index == state.links.lastIndex,
                            onClick = {
                                navigator.push(
                                    InvitationLinkDetailsScreen(
                                        inviteId = item.id,
                                        cameraIds = item.cameraIds ?: emptyList()
                                    )
                                )
                            }
                        )
                    }
                }

                if (state.users.isNotEmpty()) {
                    item {
                        FText(
                            text = stringResource(R.string.users_title),
                            style = ZalravioTheme.typography.labelLarge,
                            color = ZalravioTheme.colorScheme.onSurface,
                        )
                    }

                    // Users are keyed by id the same way, so ids must be unique among users.
                    itemsIndexed(state.users, key = { _, item -> item.id }) { index, item ->
                        val isFirstItem = index == 0
                        // With three users, index 0 gets rounded top corners, index 2 gets rounded
                        // bottom corners and index 1 stays square, so the rows read as one card. A
                        // single user is both first and last and gets all four corners rounded at
                        // 12dp.
                        val isLastItem = index == state.users.lastIndex

                        FListItem(
                            title = item.email,
                            modifier = Modifier.background(
                                shape = RoundedCornerShape(
                                    topStart = if (isFirstItem) 12.dp else 0.dp,
                                    topEnd = if (isFirstItem) 12.dp else 0.dp,
                                    bottomStart = if (isLastItem) 12.dp else 0.dp,
                                    bottomEnd = if (isLastItem) 12.dp else 0.dp
                                ),
                                color = ZalravioTheme.colorScheme.surface
                            ),
                            leadingIcon = {
                                FText(
                                    text = item.email.take(1).capitalize(Locale.current),
                                    style = ZalravioTheme.typography.labelLarge,
                                    color = if (item.fullAccess) {
                                        // The initial's color and the icon background below are
                                        // chosen by the same fullAccess flag, so full-access users
                                        // stay in the info palette and others in the primary
                                        // palette.
                                        ZalravioTheme.colorScheme.info
                                    } else {
                                        ZalravioTheme.colorScheme.primary
                                    },
                                )
                            },
                            subtitle = item.cameraAccess.subtitle,
                            titleMaxLines = 1,
                            iconBgTint = if (item.fullAccess) {
                                // Must stay paired with the text color above, or the initial could
                                // end up on a background meant for the other palette.
                                ZalravioTheme.colorScheme.infoContainer
                            } else {
                                ZalravioTheme.colorScheme.primaryContainer
                            },
                            onClick = {
                                navigator.push(UserAccessDetailsScreen(item.id))
                            }
                        )
                    }
                }
            }
        }
    }

    private fun onBack(
        navigator: Navigator,
        bottomSheetNavigator: FBottomSheetNavigator
    ) {
        // Voyager's pop returns false when this is the only screen on the stack. Only then is the
        // bottom sheet hidden, closing the whole flow instead of doing nothing.
        if (!navigator.pop()) {
            bottomSheetNavigator.hide()
        }
    }
}
