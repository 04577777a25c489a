/*
 * Shows a list of discovered wired cameras for the user to pick from. Discovery starts when the
 * screen starts and stops when it is disposed, and each discovery error is shown as a toast. The
 * view model is scoped to the navigator, so screens on the same navigator can share it. Picking a
 * device records it in the view model and then pushes the connecting-progress screen. Back returns
 * to the previous screen, or leaves this nested flow by popping the parent stack to the camera
 * type selection screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired

import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.viewmodel.FCWiredCameraPairingViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.ui.component.FTopAppBar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.DiscoveredZalravioDevice
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getIp
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getMacAddress
import io.evsavan.zalravio.ui.DiscoveredDeviceCard
import io.evsavan.zalravio.ui.FCircularProgressIndicator
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class FCWiredCameraSelectDeviceScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current

        val navigator = LocalNavigator.currentOrThrow
        // The model is navigator-scoped rather than screen-scoped, so the same instance outlives
        // this screen while later screens are pushed onto the same navigator.
        val viewModel = navigator.getNavigatorScreenModel<FCWiredCameraPairingViewModel>()
        // Discovery is tied to the screen lifecycle, so the scan starts when the screen starts and
        // stops when Voyager disposes the screen.
        LifecycleEffect(
            onStarted = {
                viewModel.startDiscovery()
            },
            onDisposed = {
                viewModel.stopDiscovery()
            }
        )
        // The collector is keyed on the view model, so it restarts only if the instance changes,
        // and it runs until the composable leaves composition, showing one long toast per emitted
        // error.
        LaunchedEffect(viewModel) {
            viewModel.discoveryError.collect {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            }
        }
        // The selection callback records the device in the view model before pushing the progress
        // screen, so the choice is stored before navigation happens.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = {
                        if (navigator.canPop) {
                            navigator.pop()
                        } else {
                            // This runs when the screen is the root of its own navigator, and it
                            // pops the parent stack back to the type selection screen; with no
                            // parent, the safe call does nothing.
                            navigator.parent?.popUntil { it is SecurityCameraTypeSelectionScreen }
                        }
                    }
                )
            }
        ) { paddingValues ->
            FCWiredSelectDeviceScreenContent(
                viewModel = viewModel,
                modifier = Modifier.padding(paddingValues),
                onDeviceSelected = {
                    viewModel.onDeviceSelected(it)
                    navigator.push(FCWiredCameraPairingConnectingProgressScreen())
                }
            )
        }
    }
}

/**
 * Stateless apart from the view model it reads, so it can be reused with a different title and
 * subtitle; both default to string resources.
 */
@Composable
fun FCWiredSelectDeviceScreenContent(
    viewModel: FCWiredCameraPairingViewModel,
    onDeviceSelected: (DiscoveredZalravioDevice) -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.wired_camera_select_device_title),
    subTitle: String = stringResource(R.string.wired_camera_select_device_loading)
) {
    // Recomposes whenever discoveredDevices emits; an empty collection renders only the title and
    // the searching label.
    val zalravioCameraTypes by viewModel.discoveredDevices.collectAsState()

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
        SearchingLabel(subTitle)
        VSpacer(24.dp)
        LazyColumn(
            contentPadding = PaddingValues(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // The collection is copied with toList() for items(). Each card shows the IP, or the
            // MAC address when getIp() returns null. A device with registered == true gets the
            // check icon and is disabled; a device with null info counts as unregistered, so it
            // stays tappable and gets the add icon.
            items(zalravioCameraTypes.toList()) { device ->
                DiscoveredDeviceCard(
                    imageUrl = device.modelImageUrl,
                    title = viewModel.getDeviceName(device.info),
                    address = device.getIp() ?: device.getMacAddress(),
                    serialNumber = device.info?.serialNumber,
                    modifier = Modifier.fillMaxWidth(),
                    endImageRes = if (device.info?.registered == true)
                        R.drawable.ic_check_green_24
                    else
                        R.drawable.ic_add_camera,
                    snapshotUrl = device.info?.snapshotUrl,
                    enabled = device.info?.registered != true,
                    onClick = { onDeviceSelected(device) }
                )
            }
        }
    }
}

@Composable
fun SearchingLabel(text: String) {
    // A small 16 dp spinner sits beside the label to show that the search is still in progress;
    // the spinner has no stop condition here.
    Row(verticalAlignment = Alignment.CenterVertically) {
        FCircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            strokeWidth = 1.5.dp,
        )

        HSpacer(16.dp)

        FText(
            text = text,
            style = ZalravioTheme.typography.bodyMedium,
            color = ZalravioTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Preview uses a literal label instead of a string resource.
 */
@Preview
@Composable
private fun SearchingLabelPreview() {
    SearchingLabel("Auto-detecting local cameras…")
}
