/*
 * Shows one user's camera access and lets it be revoked. The screen model is built from userId
 * through a Voyager Hilt factory, and its Orbit state drives the app bar title, an owned-cameras
 * section, a shared-cameras section and an optional revoke button. Revoking goes through a
 * confirmation dialog whose visibility is local composable state; confirming only calls
 * revokeAccess, and the screen leaves when the model later emits AccessRevoked. Every camera row
 * pushes a per-camera details screen for the same user. CameraListItem draws one row, choosing its
 * subtitle from the access flags and rounding only the outer corners so consecutive rows read as
 * one card.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.skydoves.landscapist.ImageOptions
import io.evsavan.zalravio.accessManagement.domain.model.CameraAccess
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.UserAccessDetailsViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FAlertDialog
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.GlideImageWithThumbnail
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The screen holds only userId; everything it shows comes from the screen model created for that
 * id.
 */
class UserAccessDetailsScreen(
    private val userId: String
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory lambda passes userId into the model, so the model is tied to this user
        // rather than built with default arguments.
        val viewModel = getScreenModel<UserAccessDetailsViewModel, UserAccessDetailsViewModel.Factory> {
            it.create(userId)
        }
        // Delegating with by makes Content recompose whenever the model publishes a new state.
        val state by viewModel.collectAsState()
        // The dialog flag lives in the composition, not in the model, so remember keeps it across
        // recompositions but it resets to false if the composition is recreated.
        var showRevokeDialog by remember { mutableStateOf(false) }

        // Navigation back after a revoke waits for this event instead of happening in onConfirm,
        // so the screen stays put until the model emits AccessRevoked.
        viewModel.collectSideEffect { event ->
            when (event) {
                UserAccessDetailsViewModel.Event.AccessRevoked -> navigator.pop()
            }
        }
        // onConfirm does not clear showRevokeDialog; the dialog stays up until the AccessRevoked
        // pop or a dismiss. A null userEmail is formatted into the message as an empty string.
        FAlertDialog(
            show = showRevokeDialog,
            title = stringResource(id = R.string.user_access_revoke_dialog_title),
            message = stringResource(
                id = R.string.user_access_revoke_dialog_message,
                state.userEmail ?: ""
            ),
            confirmButtonTitle = stringResource(id = R.string.user_access_revoke_dialog_confirm_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = {
                viewModel.revokeAccess()
            },
            dismissButtonTitle = stringResource(id = R.string.user_access_revoke_dialog_cancel_button),
            onDismiss = {
                showRevokeDialog = false
            }
        )
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = state.userEmail ?: "",
                    onBackClick = {
                        navigator.pop()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
            ) {
                // Each section below is emitted only when its list is non-empty, as a header item,
                // one item per camera and a trailing 16dp spacer, so an empty list leaves no
                // orphan heading.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    if (state.ownedCameras.isNotEmpty()) {
                        item {
                            FText(
                                text = stringResource(
                                    id = R.string.user_access_owned_cameras_subtitle,
                                    state.userEmail ?: ""
                                ),
                                style = ZalravioTheme.text.headline,
                                color = ZalravioTheme.colorScheme.onSurface
                            )
                            VSpacer(8.dp)
                        }
                        // Row position sets the card shape: with three cameras, index 0 is first
                        // and index 2 (lastIndex) is last; with a single camera both flags are
                        // true and all four corners are rounded.
                        itemsIndexed(state.ownedCameras) { index, camera ->
                            CameraListItem(
                                camera = camera,
                                isFirstInList = index == 0,
                                isLastInList = index == state.ownedCameras.lastIndex,
                                onClick = {
                                    navigator.push(
                                        CameraUserAccessDetailsScreen(
                                            cameraId = camera.id,
                                            userId = userId
                                        )
                                    )
                                }
                            )
                        }
                        item {
                            VSpacer(16.dp)
                        }
                    }

                    // Mirrors the owned section for shared cameras, with its own header string and
                    // its own first/last indexes counted from zero again.
                    if (state.sharedCameras.isNotEmpty()) {
                        item {
                            FText(
                                text = stringResource(
                                    id = R.string.user_access_shared_cameras_subtitle,
                                    state.userEmail ?: ""
                                ),
                                style = ZalravioTheme.text.headline,
                                color = ZalravioTheme.colorScheme.onSurface
                            )
                            VSpacer(8.dp)
                        }
                        itemsIndexed(state.sharedCameras) { index, camera ->
                            CameraListItem(
                                camera = camera,
                                isFirstInList = index == 0,
                                isLastInList = index == state.sharedCameras.lastIndex,
                                onClick = {
                                    navigator.push(CameraUserAccessDetailsScreen(cameraId = camera.id, userId = userId))
                                }
                            )
                        }
                        item {
                            VSpacer(16.dp)
                        }
                    }
                    // Visibility comes entirely from the model's state; the button is the last
                    // item and is preceded by an 8dp gap inside the same item.
                    if (state.revokeAccessButtonVisible) {
                        item {
                            VSpacer(8.dp)
                            // Tapping only opens the confirmation dialog; nothing is revoked until
                            // the dialog is confirmed.
                            FButtonWide(
                                text = stringResource(id = R.string.user_access_revoke_access_button),
                                icon = painterResource(id = R.drawable.ic_delete),
                                iconTint = ZalravioTheme.colorScheme.error,
                                buttonColors = ButtonDefaults.buttonColors(
                                    containerColor = ZalravioTheme.colorScheme.surface,
                                    contentColor = ZalravioTheme.colorScheme.error
                                ),
                                onClick = {
                                    showRevokeDialog = true
                                }
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Renders one camera as a two-line row whose background and padding depend on its position in
     * its section.
     */
    @Composable
    fun CameraListItem(
        camera: CameraAccess,
        isFirstInList: Boolean,
        isLastInList: Boolean,
        onClick: () -> Unit
    ) {
        val context = LocalContext.current
        // context.getString is used because this lambda is not composable, so stringResource
        // cannot be called here; the text is recomputed only when the camera value changes.
        val cardSubtitle by remember(camera) {
            mutableStateOf(
                when {
                    camera.isOwner -> {
                        context.getString(R.string.camera_access_owner_subtitle)
                    }

                    camera.isFullAccess -> {
                        context.getString(R.string.camera_access_full_access_subtitle)
                    }

                    // With both grants but neither owner nor full access, the view-only subtitle
                    // is shown.
                    camera.isAudioGranted && camera.isArchiveGranted -> {
                        context.getString(R.string.user_access_details_access_view_only_subtitle)

                    }

                    camera.isAudioGranted -> {
                        context.getString(R.string.user_access_details_access_no_archive_subtitle)

                    }

                    camera.isArchiveGranted -> {
                        context.getString(R.string.user_access_details_access_no_audio_subtitle)

                    }

                    else -> {
                        // Reached when none of the four flags is set.
                        context.getString(R.string.user_access_details_access_no_audio_no_archive_subtitle)
                    }
                }
            )
        }
        // The modifiers give the first row 8dp rounded top corners and 8dp top padding and the
        // last row the same at the bottom; middle rows get square corners and no vertical padding,
        // so the stacked rows form one rounded block.
        TwoLineListItem(
            title = camera.name,
            subtitle = cardSubtitle,
            modifier = Modifier
                .background(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(
                        topStart = if (isFirstInList) 8.dp else 0.dp,
                        topEnd = if (isFirstInList) 8.dp else 0.dp,
                        bottomEnd = if (isLastInList) 8.dp else 0.dp,
                        bottomStart = if (isLastInList) 8.dp else 0.dp
                    )
                )
                .padding(
                    top = if (isFirstInList) 8.dp else 0.dp,
                    bottom = if (isLastInList) 8.dp else 0.dp
                ),
            image = {
                Surface(
                    modifier = Modifier.padding(vertical = 8.dp),
                    shape = RoundedCornerShape(4.dp)
                ) {
                    // Keyed on the URL, so the same value is reused until the camera's previewUrl
                    // changes.
                    val previewUrl = remember(camera.previewUrl) { camera.previewUrl }
                    // Created once per composition of this row and reused across recompositions,
                    // since it has no keys.
                    val imageOptions = remember {
                        ImageOptions(
                            contentScale = ContentScale.Crop
                        )
                    }
                    // The thumbnail is fixed at 96 by 54 dp, a 16:9 frame, and Crop fills it
                    // without letterboxing; until the image loads, a surfaceContainer box fills
                    // the same area.
                    GlideImageWithThumbnail(
                        data = previewUrl,
                        modifier = Modifier.size(96.dp, 54.dp),
                        imageOptions = imageOptions,
                        onLoadingPlaceholder = {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(ZalravioTheme.colorScheme.surfaceContainer)
                            )
                        }
                    )
                }
            },
            showBottomDivider = false,
            onClick = onClick
        )

    }
}
