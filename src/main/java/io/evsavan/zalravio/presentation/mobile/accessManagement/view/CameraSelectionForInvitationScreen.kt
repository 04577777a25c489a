/*
 * Shows the user's cameras grouped by location as checkable rows and lets them pick which ones to
 * share through an invitation link. Content renders the screen model's state and forwards taps to
 * onSelected and onShareClicked. The model answers a share request with side effects, which
 * ScreenEventsHandler turns into navigation or one of three alert dialogs. Both composables fetch
 * the screen's model with getScreenModel and read the same state. As a result, shareableCameraIds
 * at the moment an event or dialog confirm is handled decides which camera ids are passed to
 * InvitationLinkCreationScreen.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.CameraSelectionForInvitationViewModel
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.component.CheckableCameraListItem
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A UniqueScreen whose Content draws the list and share button, while a private composable owns
 * dialogs and side-effect handling.
 */
class CameraSelectionForInvitationScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<CameraSelectionForInvitationViewModel>()
        val state = viewModel.collectAsState()
        // Called before the Scaffold so the dialogs and the side-effect collector stay in
        // composition for as long as the screen is shown, whatever the list contains.
        ScreenEventsHandler()
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.camera_selection_for_invitation_title),
                    onBackClick = {
                        navigator.pop()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddings ->
            Column(
                modifier = Modifier.padding(paddings)
            ) {
                // A weight of 1f gives the list all height left in the Column, which keeps the
                // share button pinned below it instead of being pushed off screen.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(16.dp)
                ) {
                    // The map keys are ignored. Each group's header text comes from its first
                    // camera's locationTitle, and every camera becomes its own lazy item.
                    state.value.camerasByLocation.forEach { _, cameraList ->
                        cameraList.forEachIndexed { index, cameraUi ->
                            item {
                                Column {
                                    // The header lives inside the first item of its group. A null
                                    // locationTitle falls back to the default no-location string.
                                    if (index == 0) {
                                        FText(
                                            text = cameraUi.locationTitle
                                                ?: stringResource(R.string.default_camera_list_title_no_location),
                                            modifier = Modifier.padding(
                                                start = 16.dp,
                                                top = 16.dp,
                                                end = 16.dp,
                                                bottom = 8.dp
                                            ),
                                            style = ZalravioTheme.typography.labelMedium,
                                            color = ZalravioTheme.colorScheme.onSurface
                                        )
                                    }
                                    // Corners and vertical padding depend on position, so each
                                    // group reads as one card. With three cameras, index 0 gets
                                    // 8dp top corners and top padding, index 1 gets neither, and
                                    // index 2 gets 8dp bottom corners and bottom padding. With one
                                    // camera, index 0 is also lastIndex, so it gets all four
                                    // corners and both paddings.
                                    Box(
                                        modifier = Modifier
                                            .clippedBackground(
                                                color = ZalravioTheme.colorScheme.surface,
                                                shape = RoundedCornerShape(
                                                    topStart = if (index == 0) 8.dp else 0.dp,
                                                    topEnd = if (index == 0) 8.dp else 0.dp,
                                                    bottomEnd = if (index == cameraList.lastIndex) 8.dp else 0.dp,
                                                    bottomStart = if (index == cameraList.lastIndex) 8.dp else 0.dp,
                                                )
                                            )
                                            .padding(
                                                top = if (index == 0) 8.dp else 0.dp,
                                                bottom = if (index == cameraList.lastIndex) 8.dp else 0.dp
                                            )
                                    ) {
                                        // The checked state is worked out on every recomposition
                                        // by looking this cameraUi up in selectedCameras. That
                                        // means the selection matches by equality of the UI
                                        // objects, not by id.
                                        CheckableCameraListItem(
                                            camera = cameraUi,
                                            isInActionMode = true,
                                            isChecked = state.value.selectedCameras.contains(cameraUi),
                                            onClick = {
                                                viewModel.onSelected(cameraUi)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // The button stays disabled until at least one camera is selected, so
                // onShareClicked is only reachable with a non-empty selection.
                FButtonWide(
                    text = stringResource(R.string.camera_selection_for_invitation_button_share),
                    modifier = Modifier
                        .padding(16.dp),
                    enabled = state.value.selectedCameras.isNotEmpty()
                ) {
                    viewModel.onShareClicked()
                }
            }
        }
    }

    /**
     * Keeps one remembered flag per dialog. A side effect sets a flag to true, and that dialog's
     * onDismiss sets it back to false. The flags live in this composable, so they reset if it
     * leaves composition.
     */
    @Composable
    private fun ScreenEventsHandler() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<CameraSelectionForInvitationViewModel>()
        val state = viewModel.collectAsState()
        val showCamerasCantBeShared = remember { mutableStateOf(false) }
        val showSomeCamerasCantBeShared = remember { mutableStateOf(false) }
        val showSingleCameraCantBeShared = remember { mutableStateOf(false) }
        // Shown for ShowSingleCameraCantBeShared. It has only an OK button, since
        // dismissButtonTitle is null.
        FAlertDialog(
            show = showSingleCameraCantBeShared.value,
            title = stringResource(R.string.dashboard_single_camera_cant_be_shared_dialog_title),
            message = stringResource(R.string.dashboard_single_camera_cant_be_shared_dialog_message),
            confirmButtonTitle = stringResource(R.string.dashboard_ok_button),
            dismissButtonTitle = null,
            onDismiss = {
                showSingleCameraCantBeShared.value = false
            }
        )
        // Shown for ShowCamerasCantBeShared. It is likewise acknowledge-only, with no way forward
        // from this dialog.
        FAlertDialog(
            show = showCamerasCantBeShared.value,
            title = stringResource(R.string.dashboard_cameras_cant_be_shared_dialog_title),
            message = stringResource(R.string.dashboard_cameras_cant_be_shared_dialog_message),
            confirmButtonTitle = stringResource(R.string.dashboard_ok_button),
            dismissButtonTitle = null,
            onDismiss = {
                showCamerasCantBeShared.value = false
            }
        )
        // Offers to continue with only the shareable cameras. Confirming pushes the invitation
        // screen with shareableCameraIds, while cancelling just hides the dialog.
        FAlertDialog(
            show = showSomeCamerasCantBeShared.value,
            title = stringResource(R.string.dashboard_some_cameras_cant_be_shared_dialog_title),
            message = if (state.value.selectedCameras.size - state.value.shareableCameraIds.size == 1) {
                stringResource(R.string.dashboard_some_single_camera_cant_be_shared_dialog_message)
            } else {
                // Any other difference uses the formatted message with the count. For example, 5
                // selected with 3 shareable passes 2.
                stringResource(
                    R.string.dashboard_some_cameras_cant_be_shared_dialog_message,
                    state.value.selectedCameras.size - state.value.shareableCameraIds.size
                )
            },
            confirmButtonTitle = stringResource(R.string.dashboard_some_cameras_cant_be_shared_confirm_button),
            onConfirm = {
                navigator.push(InvitationLinkCreationScreen(cameraIds = state.value.shareableCameraIds, showSelectedCameras = true))
            },
            dismissButtonTitle = stringResource(R.string.common_dialog_cancel_button),
            onDismiss = {
                showSomeCamerasCantBeShared.value = false
            }
        )
        // Handles each side effect emitted by the screen model, mapping every Event case either to
        // navigation or to raising one dialog flag.
        viewModel.collectSideEffect {
            when (it) {
                CameraSelectionForInvitationViewModel.Event.NavigateToInvitationCreation -> {
                    // Reads state.value when the event arrives, so the pushed screen gets whatever
                    // shareable ids the model holds at that moment, with selected cameras shown.
                    navigator.push(InvitationLinkCreationScreen(cameraIds = state.value.shareableCameraIds, showSelectedCameras = true))
                }
                CameraSelectionForInvitationViewModel.Event.ShowCamerasCantBeShared -> {
                    showCamerasCantBeShared.value = true
                }
                CameraSelectionForInvitationViewModel.Event.ShowSingleCameraCantBeShared -> {
                    showSingleCameraCantBeShared.value = true
                }
                CameraSelectionForInvitationViewModel.Event.ShowSomeCamerasCantBeShared -> {
                    showSomeCamerasCantBeShared.value = true
                }
            }
        }
    }
}
