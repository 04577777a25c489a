/*
 * Shows the access-management screen for a single camera inside a bottom-sheet navigation setup. A
 * view model built from the camera id supplies state holding invitation links and users. That
 * state is collected as Compose state, so the list recomposes when it changes. The list puts a
 * banner first, then optional link and user sections, and each row pushes a detail screen carrying
 * the same camera id. System back and the toolbar back button share one handler that pops the
 * stack or closes the sheet.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.components.ManageAccessBanner
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.components.ManageAccessInviteListItem
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.components.WhoHasAccessListItem
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.AccessManagementViewModel
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import org.orbitmvi.orbit.compose.collectAsState

/**
 * The cameraId is the only input; it scopes the view model and is forwarded unchanged to every
 * screen pushed from here.
 */
class AccessManagementScreen(private val cameraId: String) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // currentOrThrow makes this screen require a bottom-sheet navigator in the composition;
        // without one, composing fails.
        val bottomSheetNavigator: FBottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The factory receives cameraId, so the screen model is created for this camera.
        val viewModel = getScreenModel<AccessManagementViewModel, AccessManagementViewModel.Factory> { factory ->
            factory.create(cameraId)
        }
        val state by viewModel.collectAsState()

        // Pops the screen stack; hides the bottom sheet when there is nothing left to pop.
        fun onBack() {
            val popped = navigator.pop()
            if (!popped) {
                bottomSheetNavigator.hide()
            }
        }

        // Always enabled, so the system back gesture runs the same pop-or-hide logic as the
        // toolbar arrow instead of the default behaviour.
        BackHandler(enabled = true, onBack = ::onBack)
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(id = R.string.accesses_management_title),
                    onBackClick = ::onBack,
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddings ->
            LazyColumn(
                modifier = Modifier
                    .padding(paddings),
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                item {
                    ManageAccessBanner {
                        navigator.push(InvitationLinkCreationScreen(cameraIds = listOf(cameraId)))
                    }
                }
                // Each section header is emitted only when its list has entries, so an empty list
                // leaves no title without rows.
                if (state.links.isNotEmpty()) {
                    item {
                        Text(text = stringResource(id = R.string.accesses_management_links_title))
                    }
                    // Keys use the item id, so ids must be unique within the list. firstInList and
                    // lastInList let rows style the edges of their group: with three links, index
                    // 0 is first and index 2 is last, while a single link is both.
                    itemsIndexed(items = state.links, key = { _, it -> it.id }) { index, invite ->
                        ManageAccessInviteListItem(
                            invite = invite,
                            firstInList = index == 0,
                            lastInList = index == state.links.lastIndex
                        ) {
                            navigator.push(
                                InvitationLinkDetailsScreen(
                                    inviteId = invite.id,
                                    cameraIds = listOf(cameraId)
                                )
                            )
                        }
                    }
                }
                if (state.users.isNotEmpty()) {
                    item {
                        Text(text = stringResource(id = R.string.accesses_management_users_title))
                    }
                    // Same keying and first/last rule as the links section, applied to users.
                    itemsIndexed(items = state.users, key = { _, it -> it.id }) { index, user ->
                        WhoHasAccessListItem(
                            user = user,
                            firstInList = index == 0,
                            lastInList = index == state.users.lastIndex
                        ) {
                            // The user detail screen gets both ids; the camera id is the same one
                            // this screen was opened with.
                            navigator.push(CameraUserAccessDetailsScreen(cameraId = cameraId, userId = user.id))
                        }
                    }
                }
            }
        }
    }
}
