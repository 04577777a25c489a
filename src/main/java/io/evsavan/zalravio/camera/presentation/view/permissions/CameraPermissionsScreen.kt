/*
 * Shows the permission explanation screen for camera-phone mode and takes the user through two
 * steps before moving on. First come the runtime permissions from PermissionsCheckerUtils, then
 * one offer of the battery whitelist. Both the continue button and each lifecycle resume feed into
 * checkPermissionsState or onPermissionsGranted. So the flow moves forward when the user taps, and
 * also when they come back from a system screen. Once both steps are done, the view model
 * initializes the camera-phone and this screen is replaced by the link-sharing screen.
 */
package io.evsavan.zalravio.camera.presentation.view.permissions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.camera.presentation.viewmodel.CameraPermissionsViewModel
import io.evsavan.zalravio.nagibstream.presentation.cameraphone.CameraphoneLinkSharingScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class CameraPermissionsScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<CameraPermissionsViewModel>()
        // Set once the battery whitelist request has been offered to the user
        var extraPermissionAsked = remember { false }

        // The result callback is empty. The outcome is read again by the resume effect below,
        // which checks permission state on every resume.
        val permissionResultLauncher =
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestMultiplePermissions()
            ) { }

        // Final step. It starts the camera-phone in the view model, then replaces this screen on
        // the navigator stack rather than pushing on top of it.
        fun onPermissionsGranted() {
            viewModel.initCameraphone()
            navigator.replace(CameraphoneLinkSharingScreen())
        }

        // Picks the next step from the current state. If runtime permissions are missing, it
        // requests them. If they are held and the whitelist has not been offered, it offers it.
        // Otherwise it finishes.
        fun checkPermissionsState() {
            val permissionsHolder = PermissionsCheckerUtils.createPermissionsHolder(context)
            if (!permissionsHolder.areCameraphonePermissionsGained())
                permissionResultLauncher.launch(PermissionsCheckerUtils.getPermissionsList())
            else if (!extraPermissionAsked) {
                // The flag is set before the whitelist attempt so that the recursive call below
                // cannot reach this branch again.
                extraPermissionAsked = true
                // A false result means no whitelist screen was shown, so the check runs again at
                // once. With the flag now true and permissions held, that second call falls
                // through to onPermissionsGranted, so the recursion is at most one level deep.
                if (!PermissionsCheckerUtils.tryToShowWhiteListPermission(context))
                    checkPermissionsState()
            } else
                onPermissionsGranted()
        }

        // The Unit key keeps recomposition from restarting this effect; the block runs on each
        // resume, including the first one on entering the screen. With permissions held, it either
        // finishes or moves to the whitelist step without a button tap. With permissions missing,
        // it does nothing and waits for the continue button.
        LifecycleResumeEffect(Unit) {
            val permissionsHolder = PermissionsCheckerUtils.createPermissionsHolder(context)
            if (permissionsHolder.areCameraphonePermissionsGained() && extraPermissionAsked) {
                onPermissionsGranted()
            } else if (permissionsHolder.areCameraphonePermissionsGained() && !extraPermissionAsked) {
                checkPermissionsState()
            }
            // The API requires this block, and nothing here needs undoing on pause or dispose.
            onPauseOrDispose { }
        }

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ) {
            VSpacer(24.dp)
            FText(
                text = stringResource(R.string.camera_permissions_title),
                style = ZalravioTheme.typography.headlineSmall,
                color = ZalravioTheme.colorScheme.onSurface
            )
            VSpacer(24.dp)
            FText(
                text = stringResource(R.string.camera_permissions_subtitle),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.outline
            )
            // The weighted spacer takes the free height, pushing the permission card and the
            // button toward the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // The card lists camera, microphone, storage and background work. Background and
            // border share the same 16.dp rounded shape so their edges line up.
            Column(
                modifier = Modifier
                    .background(
                        color = ZalravioTheme.colorScheme.surfaceContainerHighest,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = ZalravioTheme.colorScheme.outline,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(16.dp)
            ) {
                ListItem(
                    icon = painterResource(R.drawable.ic_permissions_camera),
                    title = stringResource(R.string.camera_permissions_camera_title),
                    subtitle = stringResource(R.string.camera_permissions_camera_subtitle)
                )
                VSpacer()
                ListItem(
                    icon = painterResource(R.drawable.ic_permissions_microphone),
                    title = stringResource(R.string.camera_permissions_microphone_title),
                    subtitle = stringResource(R.string.camera_permissions_microphone_subtitle)
                )
                VSpacer()
                ListItem(
                    icon = painterResource(R.drawable.ic_permissions_storage),
                    title = stringResource(R.string.camera_permissions_storage_title),
                    subtitle = stringResource(R.string.camera_permissions_storage_subtitle)
                )
                VSpacer()
                ListItem(
                    icon = painterResource(R.drawable.ic_warning_large),
                    title = stringResource(R.string.camera_permissions_background_title),
                    subtitle = stringResource(R.string.camera_permissions_background_subtitle)
                )
                VSpacer()
            }
            VSpacer()
            FButtonWide(
                text = stringResource(R.string.camera_permissions_continue_button)
            ) {
                // This is the only path that launches the runtime permission request, because the
                // resume effect calls checkPermissionsState only when permissions are already
                // held.
                checkPermissionsState()
            }
            VSpacer()
        }
    }

    /**
     * Lays out one icon beside a title and subtitle, centred vertically. contentDescription is
     * null, so accessibility services skip the icon and read only the two texts.
     */
    @Composable
    private fun ListItem(
        icon: Painter,
        title: String,
        subtitle: String
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = icon,
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onSurface
            )
            HSpacer()
            Column {
                FText(
                    text = title,
                    style = ZalravioTheme.typography.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                FText(
                    text = subtitle,
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.outline
                )
            }
        }
    }
}
