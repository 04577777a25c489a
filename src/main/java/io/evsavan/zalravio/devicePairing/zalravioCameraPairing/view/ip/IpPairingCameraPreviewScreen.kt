/*
 * Shows one discovered camera as a card and lets the user move on to the connecting step for it.
 * The screen class takes the service URL and camera info from its params and gets a view model
 * scoped to the current navigator. It passes the back and select actions down as callbacks. The
 * stateless content function reads the camera name and image from the view model, and everything
 * else straight from the camera info. Selecting the card pushes the connecting progress screen
 * with the service URL, and the back button pops this screen.
 */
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.zalravio.ui.DiscoveredDeviceCard
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class IpPairingCameraPreviewScreen(
    private val params: CameraPreviewScreenParams
) : UniqueScreen() {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // currentOrThrow fails if this screen is composed outside any Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // The model is tied to this navigator's lifecycle, so screens on the same navigator share
        // it rather than each owning one.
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
                cameraInfo = params.cameraInfo,
                onDeviceSelected = { navigator.push(IpAddressCameraPairingConnectingProgressScreen(params.serviceUrl)) },
                modifier = Modifier.padding(paddingValues),
            )
        }
    }
}

@Composable
fun IpPairingCameraPreviewScreenContent(
    viewModel: IpPairingCameraPreviewScreenViewModel,
    cameraInfo: DiscoveredZalravioCameraInfo,
    onDeviceSelected: () -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.add_camera_by_ip_address_title),
) {
    
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FText(
            text = title,
            style = ZalravioTheme.typography.headlineMedium,
            color = ZalravioTheme.colorScheme.onSurface,
        )
        
        VSpacer(24.dp)
        
        DiscoveredDeviceCard(
            imageUrl = viewModel.getImageUrl(cameraInfo),
            title = viewModel.getDeviceName(cameraInfo),
            address = cameraInfo.ipAddress,
            serialNumber = cameraInfo.serialNumber,
            endImageRes = if (cameraInfo.registered == true) R.drawable.ic_check_green_24 else R.drawable.ic_add_camera,
            modifier = Modifier.fillMaxWidth(),
            onClick = remember { { onDeviceSelected() } },
            snapshotUrl = cameraInfo.snapshotUrl,
            enabled = cameraInfo.registered != true,
        )
    }
}
