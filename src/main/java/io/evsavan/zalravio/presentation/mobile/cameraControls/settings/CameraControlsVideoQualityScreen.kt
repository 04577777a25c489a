/*
 * Shows a settings page where the video quality of one camera on one device is picked from a
 * dropdown. The page gets its view model through Voyager's navigator-level screen model lookup,
 * built by the factory with the device and camera ids. It collects that model's state and draws
 * the dropdown from the state's video settings. A chosen quality goes back through
 * updateVideoQuality, and the back arrow pops the navigator.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FOutlinedTextFieldWithDropdownMenu
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf
import io.evsavan.zalravio.presentation.mobile.R

/**
 * Being a data class, two instances with the same deviceId and cameraId compare equal.
 */
data class CameraControlsVideoQualityScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory lambda only runs when the navigator has no model of this type yet; an
        // existing model is reused as it stands.
        val viewModel = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(deviceId, cameraId)
        }
        val state by viewModel.state.collectAsState()

        // The scaffold and the top bar use the same surfaceContainer colour, so the page looks
        // like one surface.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.camera_controls_video_quality_title),
                    onBackClick = { navigator.pop() },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(padding)
                    .imePadding()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When the state has no video settings, no dropdown is drawn and the column holds
                // only the spacer.
                val videoSettings = state.controls.video
                if (videoSettings != null) {
                    // A Valid quality becomes the selection. An Invalid one leaves nothing
                    // selected and shows its readable value as the error, so a quality of Invalid
                    // "x" shows "Unsupported value: x". Null available qualities give an empty
                    // list. The remembered lambdas keep the same instance across recompositions.
                    FOutlinedTextFieldWithDropdownMenu(
                        values = videoSettings.availableQualities ?: persistentListOf(),
                        selectedValue = (videoSettings.quality as? VerifiedValue.Valid)?.value,
                        onSelectionChanged = remember { { viewModel.updateVideoQuality(it) } },
                        isError = videoSettings.quality is VerifiedValue.Invalid,
                        errorMsg = (videoSettings.quality as? VerifiedValue.Invalid)?.let { invalid ->
                            "Unsupported value: ${invalid.readableInvalidValue}"
                        },
                        enabled = state.controllerEnabled,
                        toText = remember { { it.name } },
                    )
                }

                // The spacer is added whether or not the dropdown is shown.
                VSpacer()
            }
        }
    }
}
