/*
 * Renders one camera's update flow as a Compose screen driven by an Orbit view model that is built
 * for each camera id and behaviour. The view model owns the checking and updating, and the screen
 * maps its state to text and buttons. Button taps go back to checkCameraUpdates or updateCamera.
 * Side effects are routed through handleCameraUpdateStatusEvent with the navigator, which is the
 * path by which the screen leaves without the back arrow.
 */
package io.evsavan.zalravio.presentation.mobile.aboutCamera.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.aboutCamera.viewModel.CameraUpdateStatusViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Checks for, runs and follows a camera update. With PopWithResult the screen pops itself once the
 * update is over, handing the camera id back under the key "CameraUpdateStatusScreen".
 */
class CameraUpdateStatusScreen(
    val cameraId: String,
    val cameraUpdateStatusBehaviour: CameraUpdateStatusBehaviour = CameraUpdateStatusBehaviour.Default,
) : UniqueScreen() {

    /**
     * Because the key is constant, two instances for different cameras carry the same key.
     */
    override val key = "CameraUpdateStatusScreen"

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current
        // The view model is created through its Factory, which is given this screen's camera id
        // and behaviour.
        val model = getScreenModel<CameraUpdateStatusViewModel, CameraUpdateStatusViewModel.Factory> {
            it.create(cameraId, cameraUpdateStatusBehaviour)
        }
        // The delegated state recomposes the screen each time the view model emits a new state.
        val state by model.collectAsState()
        // Each side effect is passed to handleCameraUpdateStatusEvent together with the navigator
        // and this screen, so navigation decisions stay outside the composable.
        model.collectSideEffect { handleCameraUpdateStatusEvent(navigator, this, it) }

        // The back arrow pops this screen at any point, including while an update is still
        // running.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.camera_update_status_title),
                    onBackClick = { navigator.pop() },
                )
            },
        ) { padding ->
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val status = state.cameraUpdateStatus
                // The spinner depends only on loading and not on status, so it can appear above
                // any of the messages below.
                if (state.loading) {
                    FCircularProgressIndicator(modifier = Modifier.size(64.dp))
                    VSpacer()
                }
                // Any value not named here falls back to the in-progress text. For example,
                // available with a null applicationVersion still shows the available message, with
                // an empty string in place of the version.
                val text = when (status) {
                    CameraUpdateStatus.available -> stringResource(
                        R.string.camera_update_status_available, state.applicationVersion.orEmpty()
                    )
                    CameraUpdateStatus.success -> stringResource(
                        R.string.camera_update_status_success, state.timerText.orEmpty()
                    )
                    CameraUpdateStatus.upToDate -> stringResource(R.string.camera_update_status_up_to_date)
                    CameraUpdateStatus.error, CameraUpdateStatus.checkFailed ->
                        stringResource(R.string.camera_update_status_error)
                    else -> stringResource(R.string.camera_update_status_in_progress)
                }
                FText(text = text, style = ZalravioTheme.text.headline, textAlign = TextAlign.Center)
                // The release notes text and link appear only when present, but the update button
                // always shows for available.
                if (status == CameraUpdateStatus.available) {
                    state.releaseNotes?.let {
                        VSpacer()
                        FText(text = it, style = ZalravioTheme.text.secondaryText)
                    }
                    state.releaseNotesUrl?.let { url ->
                        FTextButtonWide(text = stringResource(R.string.camera_update_status_release_notes_button)) {
                            uriHandler.openUri(url)
                        }
                    }
                    VSpacer()
                    // Tapping update only asks the view model to start; any change in status
                    // arrives later through state, not through this callback.
                    FButtonWide(text = stringResource(R.string.camera_update_status_update_button)) {
                        model.updateCamera()
                    }
                }
                // error and checkFailed share one message and one retry button, and retry reruns
                // the update check rather than the update itself.
                if (status == CameraUpdateStatus.error || status == CameraUpdateStatus.checkFailed) {
                    VSpacer()
                    FButtonWide(text = stringResource(R.string.camera_update_status_retry_button)) {
                        model.checkCameraUpdates()
                    }
                }
            }
        }
    }
}
