/*
 * Shows one user's access to one camera and lets the viewer change it. The screen model is built
 * from the camera and user ids, and its state drives everything drawn here. Every change is passed
 * to the screen model, and the screen reacts only to its side-effect events, which either pop this
 * screen or leave for the access management screen. The two confirmation dialogs are always
 * composed and are shown or hidden by local boolean flags. While the state reports loading, only a
 * centred progress indicator is drawn.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.popUntil
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.CameraUserAccessDetailsViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.FAlertDialog
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.RadioGroupItem
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Both ids are passed unchanged to the screen model factory, so each instance of this screen is
 * bound to one camera-user pair.
 */
class CameraUserAccessDetailsScreen(
    private val cameraId: String,
    private val userId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Used only when the user restricts their own access, to close the bottom sheet instead of
        // popping screens.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val context = LocalContext.current
        // The factory's create receives the camera and user ids, so the model loads and edits
        // access for exactly that pair.
        val screenModel =
            getScreenModel<CameraUserAccessDetailsViewModel, CameraUserAccessDetailsViewModel.Factory> {
                it.create(cameraId, userId)
            }
        // Delegated property, so each read of state fields below uses the latest emitted state and
        // triggers recomposition when it changes.
        val state by screenModel.collectAsState()

        // Local UI flags that are not part of the screen model state; they are kept across
        // recompositions and start hidden.
        val (showRevokeDialog, setShowRevokeDialog) = remember { mutableStateOf(false) }
        val (showRestrictDialog, setShowRestrictDialog) = remember { mutableStateOf(false) }

        // Events are handled once each here, unlike state, so navigation is not repeated on
        // recomposition.
        screenModel.collectSideEffect { event ->
            when (event) {
                is CameraUserAccessDetailsViewModel.Event.AccessRevoked -> {
                    // After a revoke there is nothing left to show for this user, so the screen
                    // simply goes back one step.
                    navigator.pop()
                }

                // Restricting one's own access leaves this screen and returns to the access
                // management screen, either by hiding the bottom sheet or by popping the stack.
                CameraUserAccessDetailsViewModel.Event.OwnAccessRestricted -> {
                    // Takes the first entry of the navigator's items list; if that entry is the
                    // access management screen, hiding the bottom sheet is enough.
                    val topScreen = navigator.items.firstOrNull()
                    if (topScreen is AccessManagementScreen) {
                        bottomSheetNavigator.hide()
                    } else {
                        // Otherwise screens are popped until one matching the predicate is
                        // reached; inclusive = true means that matching screen is popped too.
                        popUntil(navigator, inclusive = true) {
                            it is AccessManagementScreen
                        }
                    }
                }
            }
        }

        // Shown while showRevokeDialog is true. Confirming only calls revokeAccess; leaving the
        // screen happens when the AccessRevoked event arrives.
        FAlertDialog(
            show = showRevokeDialog,
            title = stringResource(R.string.camera_user_access_revoke_dialog_title),
            message = stringResource(
                R.string.camera_user_access_revoke_dialog_message,
                state.email
            ),
            confirmButtonTitle = stringResource(R.string.user_access_revoke_dialog_confirm_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = {
                screenModel.revokeAccess()
            },
            dismissButtonTitle = stringResource(R.string.user_access_revoke_dialog_cancel_button),
            onDismiss = { setShowRevokeDialog(false) }
        )

        // Shown only when the current device user picks view-only access for themselves.
        // Confirming passes false to allowFullAccess, the same call the view-only option makes for
        // other users.
        FAlertDialog(
            show = showRestrictDialog,
            title = stringResource(R.string.user_access_restrict_own_access_dialog_title),
            message = stringResource(
                R.string.camera_user_access_revoke_dialog_message,
                state.email
            ),
            confirmButtonTitle = stringResource(R.string.user_access_restrict_own_access_dialog_confirm_button),
            onConfirm = {
                screenModel.allowFullAccess(false)
            },
            dismissButtonTitle = stringResource(R.string.user_access_revoke_dialog_cancel_button),
            onDismiss = { setShowRestrictDialog(false) }
        )

        // The top bar title and back action are shown in both the loading and loaded states.
        Scaffold(
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            topBar = {
                FTopAppBar(
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    title = state.cameraName,
                    onBackClick = {
                        navigator.pop()
                    }
                )
            }
        ) { paddings ->
            if (!state.isLoading) {
                // Scaffold paddings are applied before the scroll so the scrolling area stays
                // clear of the top bar; the horizontal padding sits inside the scroll.
                Column(
                    modifier = Modifier
                        .padding(paddings)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                ) {
                    // Owners get only an explanatory subtitle; the radio options, permission
                    // switches and revoke button appear only for non-owners.
                    if (state.isOwner) {
                        // remember has no keys here, so the text is built on the first composition
                        // of this branch and kept while it stays composed. The calculation lambda
                        // cannot call composable functions, which is why context.getString is used
                        // instead of stringResource.
                        val subtitle = remember {
                            // Two wordings: one for the owner viewing themselves, one naming the
                            // owner's email for anyone else.
                            if (state.isCurrentDeviceUser) {
                                buildAnnotatedString {
                                    append(context.getString(R.string.user_access_owner_current_user_subtitle1))
                                    // The middle of the three string parts is bold, e.g. part1 +
                                    // bold(part2) + part3.
                                    withStyle(
                                        SpanStyle(fontWeight = FontWeight.Bold)
                                    ) {
                                        append(context.getString(R.string.user_access_owner_current_user_subtitle2))
                                    }
                                    append(context.getString(R.string.user_access_owner_current_user_subtitle3))
                                }
                            } else {
                                // Same three-part layout, but the first part is formatted with
                                // state.email.
                                buildAnnotatedString {
                                    append(
                                        context.getString(
                                            R.string.user_access_owner_subtitle1,
                                            state.email
                                        )
                                    )
                                    withStyle(
                                        SpanStyle(fontWeight = FontWeight.Bold)
                                    ) {
                                        append(context.getString(R.string.user_access_owner_subtitle2))
                                    }
                                    append(context.getString(R.string.user_access_owner_subtitle3))
                                }
                            }
                        }

                        VSpacer(12.dp)

                        FText(
                            text = subtitle,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = ZalravioTheme.typography.bodyMedium,
                            color = ZalravioTheme.colorScheme.onSurface
                        )

                        VSpacer(24.dp)
                    } else {
                        // Non-owner layout: access level choice, optional permission switches,
                        // then the revoke button.
                        VSpacer(12.dp)
                        Column(
                            modifier = Modifier
                                .background(
                                    ZalravioTheme.colorScheme.surface,
                                    RoundedCornerShape(12.dp)
                                )
                        ) {
                            // The two radio items are exclusive by construction: one is selected
                            // when fullAccess is true and the other when it is false.
                            RadioGroupItem(
                                title = stringResource(R.string.user_access_full_access_title),
                                subtitle = stringResource(R.string.user_access_full_access_subtitle),
                                selected = state.fullAccess,
                                modifier = Modifier
                                    .clickableNoIndication {
                                        // Granting full access needs no confirmation, even for the
                                        // current device user.
                                        screenModel.allowFullAccess(true)
                                    }
                            )
                            RadioGroupItem(
                                title = stringResource(R.string.user_access_view_only_title),
                                subtitle = stringResource(R.string.user_access_view_only_subtitle),
                                selected = !state.fullAccess,
                                modifier = Modifier.clickableNoIndication {
                                    // Lowering one's own access asks for confirmation first; for
                                    // anyone else the change is sent at once.
                                    if (state.isCurrentDeviceUser) {
                                        setShowRestrictDialog(true)
                                    } else {
                                        screenModel.allowFullAccess(false)
                                    }
                                })
                        }
                        // The per-permission switches only make sense for view-only access, so
                        // they animate in when fullAccess is false and animate out when it becomes
                        // true.
                        AnimatedVisibility(
                            visible = !state.fullAccess
                        ) {
                            Column {
                                VSpacer()
                                Column(
                                    modifier = Modifier
                                        .background(
                                            ZalravioTheme.colorScheme.surface,
                                            RoundedCornerShape(12.dp)
                                        ),
                                ) {
                                    VSpacer()
                                    FText(
                                        modifier = Modifier.padding(horizontal = 16.dp),
                                        text = stringResource(R.string.user_access_permissions_title),
                                        color = ZalravioTheme.colorScheme.onSurface,
                                        style = ZalravioTheme.typography.bodyMedium
                                    )
                                    VSpacer(8.dp)
                                    // Each switch shows the state value and sends the new value;
                                    // the switch only changes when the state updates.
                                    SwitchRow(
                                        title = stringResource(R.string.user_access_audio_permission_title),
                                        checked = state.audioAllowed,
                                        onCheckedChange = { screenModel.allowAudio(it) }
                                    )
                                    SwitchRow(
                                        title = stringResource(R.string.user_access_archive_permission_title),
                                        checked = state.archiveAllowed,
                                        onCheckedChange = { screenModel.allowArchive(it) }
                                    )
                                }
                            }
                        }
                        VSpacer()

                        // Opens the revoke confirmation dialog rather than revoking directly.
                        FButtonWide(
                            text = stringResource(R.string.user_access_revoke_access_button),
                            buttonColors = ButtonDefaults.buttonColors(
                                containerColor = ZalravioTheme.colorScheme.surface,
                                contentColor = ZalravioTheme.colorScheme.error
                            ),
                            icon = painterResource(R.drawable.ic_delete),
                            iconTint = ZalravioTheme.colorScheme.error,
                            onClick = {
                                setShowRevokeDialog(true)
                            }
                        )
                    }
                }
            } else {
                // Shown while the state reports loading; none of the access controls are reachable
                // in this state.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    FCircularProgressIndicator()
                }
            }
        }
    }

}
