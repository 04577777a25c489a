/*
 * Shows a scrolling list of camera, storage, microphone and background permission cards above a
 * Continue button, and leaves every permission decision to CameraphonePermissionsViewModel. The
 * view model answers through side effects: LaunchPermissionsRequest hands its list to the system
 * multi-permission launcher, and PermissionsGranted pops this screen. Continue calls
 * checkPermissionsState, and each lifecycle resume calls onResume, so the view model is asked
 * again after the user returns from the system dialog or elsewhere. Back does not pop one screen
 * but goes through popUntil with a CameraphoneStartScreen predicate.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.view

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.popUntil
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphonePermissionsViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectSideEffect

class CameraphonePermissionsScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val current = LocalNavigator.currentOrThrow
        val model = getViewModel<CameraphonePermissionsViewModel>()
        // The result callback is empty, so granted or denied results are not read here. The
        // permission dialog pauses the host activity, and when it closes the resume effect below
        // runs model.onResume, which is the only path back into the view model.
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { }

        // Back calls popUntil with inclusive = true and a predicate that matches
        // CameraphoneStartScreen, instead of a single pop.
        BackHandler {
            current.popUntil(inclusive = true) {
                it is CameraphoneStartScreen
            }
        }

        // PermissionsGranted pops only this screen and returns to whichever screen pushed it.
        // LaunchPermissionsRequest passes its list straight to the launcher, so the list must
        // match the Array<String> input of RequestMultiplePermissions.
        model.collectSideEffect { event ->
            when (event) {
                CameraphonePermissionsViewModel.Event.PermissionsGranted -> current.pop()
                is CameraphonePermissionsViewModel.Event.LaunchPermissionsRequest -> {
                    permissionLauncher.launch(event.list)
                }
            }
        }

        // Keyed on this screen instance, the block runs on every ON_RESUME while the screen is
        // composed, not just once. onPauseOrDispose is required by the API, but it has nothing to
        // undo here.
        LifecycleResumeEffect(this) {
            model.onResume()

            onPauseOrDispose { }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(ZalravioTheme.colorScheme.surface)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only this inner column scrolls, so the four cards can exceed the screen height while
            // the Continue button stays outside the scroll area.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                Arrangement.Top,
                Alignment.Start
            ) {
                VSpacer(12.dp)
                FText(
                    text = stringResource(R.string.camera_permissions_title),
                    style = ZalravioTheme.typography.headlineLarge,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                VSpacer(24.dp)
                FText(
                    text = stringResource(R.string.camera_permissions_subtitle),
                    style = ZalravioTheme.typography.bodyLarge,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant
                )
                // The first card follows the subtitle with no spacer, and the default-sized
                // VSpacer separates each card from the next.
                PermissionCard(
                    painter = painterResource(R.drawable.ic_security_camera_32),
                    title = stringResource(R.string.camera_permissions_camera_title),
                    subtitle = stringResource(R.string.camera_permissions_camera_subtitle)
                )
                VSpacer()
                PermissionCard(
                    painter = painterResource(R.drawable.ic_permissions_storage),
                    title = stringResource(R.string.camera_permissions_storage_title),
                    subtitle = stringResource(R.string.camera_permissions_storage_subtitle)
                )
                VSpacer()
                PermissionCard(
                    painter = painterResource(R.drawable.ic_mic_enabled),
                    title = stringResource(R.string.camera_permissions_microphone_title),
                    subtitle = stringResource(R.string.camera_permissions_microphone_subtitle)
                )
                VSpacer()
                PermissionCard(
                    painter = painterResource(R.drawable.ic_error_24),
                    title = stringResource(R.string.camera_permissions_background_title),
                    subtitle = stringResource(R.string.camera_permissions_background_subtitle)
                )
            }
            // The weighted spacer takes any leftover height, which pins the Continue button to the
            // bottom when the cards are shorter than the screen.
            Spacer(Modifier.weight(1f))
            VSpacer(24.dp)
            FButtonWide(
                text = stringResource(R.string.camera_permissions_continue_button),
                onClick = { model.checkPermissionsState() }
            )
        }
    }

    /**
     * Draws one outlined, rounded row with a 40dp tinted icon and a title over a subtitle. The
     * icon has a null contentDescription, so accessibility services read only the two texts. The
     * text column has weight 1f, so long subtitles wrap in the width left after the icon and
     * spacer instead of pushing past the border.
     */
    @Composable
    private fun PermissionCard(
        painter: Painter,
        title: String,
        subtitle: String
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = ZalravioTheme.colorScheme.outlineVariant,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = ZalravioTheme.colorScheme.onSurfaceVariant
            )
            HSpacer()
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                FText(
                    text = title,
                    style = ZalravioTheme.typography.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                FText(
                    text = subtitle,
                    style = ZalravioTheme.typography.bodySmall,
                    color = ZalravioTheme.colorScheme.onSurface
                )
            }
        }
    }
}
