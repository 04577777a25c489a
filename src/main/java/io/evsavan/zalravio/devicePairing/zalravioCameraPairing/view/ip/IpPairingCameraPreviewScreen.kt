package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel.IpPairingCameraPreviewScreenViewModel
import io.evsavan.zalravio.ui.component.FTopAppBar

class IpPairingCameraPreviewScreen(
    private val params: CameraPreviewScreenParams
) : UniqueScreen() {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The view model is scoped to the navigator rather than this screen, so screens on the
        // same navigator share one instance.
        val viewModel = navigator.getNavigatorScreenModel<IpPairingCameraPreviewScreenViewModel>()
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() }
                )
            },
        ) { paddingValues ->
            IpPairingCameraPreviewScreenContent(
                viewModel = viewModel,
                discoveredZalravioCameraInfo = params.cameraInfo,
                onNextClicked = { navigator.push(IpAddressCameraPairingConnectingProgressScreen(params.serviceUrl)) },
                modifier = Modifier.padding(paddingValues),
            )
        }
    }
}
