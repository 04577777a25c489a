/*
 * Shows a waiting screen while the camera controls connect over MQTT, with a spinner, a
 * status-dependent title and a fixed subtitle. The composable gets a CameraControlsViewModel
 * scoped to the current navigator, built from the device and camera ids, and collects its state so
 * the title follows the client connection status. The system back gesture and the top bar back
 * arrow both go through onBack. onBack pops the navigator and hides the bottom sheet when nothing
 * can be popped.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun UniqueScreen.MqttConnectionLoadingContent(
    deviceId: String,
    cameraId: String,
) {
    val context = LocalContext.current
    val navigator = LocalNavigator.currentOrThrow
    val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
    // The model is tied to the navigator rather than to this screen. The lambda receives the
    // injected Factory and builds the model for this device and camera pair.
    val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
        it.create(deviceId, cameraId)
    }
    val state by model.state.collectAsState()
    // Intercepting system back makes it take the same onBack path as the top bar arrow, instead of
    // the default back handling.
    BackHandler {
        onBack(navigator, bottomSheetNavigator)
    }
    Scaffold(
        topBar = {
            FTopAppBar(
                onBackClick = {
                    onBack(navigator, bottomSheetNavigator)
                },
                containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            )
        },
        content = { contentPadding ->
            Box(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    FCircularProgressIndicator(
                        modifier = Modifier.size(94.dp),
                        strokeWidth = 8.dp
                    )
                    VSpacer(34.dp)
                    // Keying remember on clientConnectionStatus rebuilds the title only when that
                    // status changes. Connecting, Disconnected or any FailedExhausted value gives
                    // the connecting title, and every other status gives the loading title. For
                    // example, moving from Connecting to any other status switches the text to the
                    // loading title.
                    val title = remember(state.clientConnectionStatus) {
                        val status = state.clientConnectionStatus
                        mutableStateOf(
                            if (status != MqttClientConnectionStatus.Connecting && status != MqttClientConnectionStatus.Disconnected && status !is MqttClientConnectionStatus.FailedExhausted) {
                                context.getString(R.string.camera_controls_loading_title)
                            } else {
                                context.getString(R.string.camera_controls_connecting_title)
                            }
                        )
                    }
                    FText(
                        text = title.value,
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 48.dp),
                    )
                    VSpacer(8.dp)
                    // Unlike the title, the subtitle does not depend on the connection status.
                    FText(
                        text = stringResource(R.string.camera_controls_connecting_subtitle),
                        style = ZalravioTheme.typography.bodySmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 100.dp),
                    )
                    VSpacer()
                }
            }
        },
        containerColor = ZalravioTheme.colorScheme.surfaceContainer,
    )
}

/**
 * Closes this flow one level at a time. It pops a screen from the navigator's stack if it can, and
 * otherwise dismisses the bottom sheet.
 */
private fun onBack(navigator: Navigator, bottomSheetNavigator: FBottomSheetNavigator) {
    // pop returns false when the navigator has no screen it can remove, which is the signal to
    // hide the bottom sheet instead.
    val canPopNavigator = navigator.pop()
    if (!canPopNavigator) {
        bottomSheetNavigator.hide()
    }
}
