/*
 * Shows one camera found by IP address and lets the user pick it to continue registration. The
 * screen takes its params at construction and gets a view model scoped to the navigator. It draws
 * a scaffold with a top bar that pops back, around a single device card. The card's image, name
 * and snapshot address come from the view model, while its address and serial number come straight
 * from the params. Tapping the card pushes the connecting-progress screen with the same service
 * URL and the card's bitmap.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.view

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.model.CameraPreviewScreenParams
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel.IpAddressCameraRegistrationPreviewViewModel
import io.evsavan.zalravio.ui.component.DiscoveredDeviceCard
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive

/**
 * The params are fixed per instance, so showing another camera needs a new screen instance.
 */
class IpAddressCameraRegistrationPreviewScreen(
    private val params: CameraPreviewScreenParams,
) : UniqueScreen() {

    @Composable
    override fun Content() {

        // currentOrThrow throws when no navigator is present in the composition, so this screen
        // must be shown inside a Voyager navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator so the model survives across screens of this flow
        val model = navigator.getNavigatorScreenModel<IpAddressCameraRegistrationPreviewViewModel>()

        // The scaffold padding is passed to the content so the card starts below the top bar.
        Scaffold(
            topBar = {
                FMediumAdaptiveTopAppBar(
                    title = stringResource(R.string.add_camera_by_ip_address_title),
                    onBackClick = {
                        navigator.pop()
                    },
                )
            }
            ) { padding ->
            IpPairingCameraPreviewScreenContent(
                model = model,
                params = params,
                onDeviceSelected = { deviceIconResult ->
                    navigator.push(
                        IpAddressCameraRegistrationConnectingProgressScreen(
                            serviceUrl = params.serviceUrl,
                            preview = deviceIconResult,
                        )
                    )
                },
                modifier = Modifier.padding(padding)
            )
        }
    }

    /**
     * The bitmap passed to onDeviceSelected may be null and is forwarded as is.
     */
    @Composable
    private fun IpPairingCameraPreviewScreenContent(
        model: IpAddressCameraRegistrationPreviewViewModel,
        params: CameraPreviewScreenParams, onDeviceSelected: (Bitmap?) -> Unit, modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .wrapContentWidth()
                .fillMaxWidthAdaptive()
                .padding(horizontal = 16.dp)
        ) {
            DiscoveredDeviceCard(
                modelImageUrl = model.getModelImageUrl(params.cameraInfo),
                title = model.getDeviceName(params.cameraInfo),
                address = params.cameraInfo.ipAddress,
                serialNumber = params.cameraInfo.serialNumber,
                modifier = Modifier.fillMaxWidth(),
                snapshotUrl = model.getPreviewUrl(params),
                enabled = !(params.cameraInfo.registered ?: false),
                onClick = { bitmap -> onDeviceSelected(bitmap) }
            )
        }
    }
}
