/*
 * Shows the wired cameras found on the local network and lets the user pick one to register.
 * Discovery runs while the screen is started and stops when it stops or leaves composition. Errors
 * from the view model appear as toasts. A valid pick stores the device and its snapshot bitmap in
 * the view model, then pushes the connecting screen. The content reads the view model's state for
 * the device list and the VPN warning. Taps on devices already registered open one of two
 * dismissable dialogs instead of selecting them.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.DiscoveredZalravioDevice
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.getIp
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.getMacAddress
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.DiscoveredDeviceCard
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

internal class FCWiredRegistrationDeviceSelectionScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val ctx = LocalContext.current
        // Shared across the nested navigator so the following screens use the same view model
        val viewModel = navigator.getNavigatorScreenModel<FCWiredRegistrationViewModel>()

        // Keyed on the view model, so the effect restarts only if that instance changes. Each
        // lifecycle start, such as coming back from the background, begins discovery again, and
        // each stop or disposal ends it.
        LifecycleStartEffect(viewModel) {
            viewModel.startDiscovery()
            onStopOrDispose {
                viewModel.stopDiscovery()
            }
        }

        // Only ShowError events are handled here; this screen ignores every other event the view
        // model sends.
        viewModel.collectSideEffect { event ->
            when (event) {
                is FCWiredRegistrationViewModel.Event.ShowError -> {
                    Toast.makeText(ctx, event.message, Toast.LENGTH_LONG).show()
                }
                else -> Unit
            }
        }

        // Back pops within the nested navigator while it has a screen to pop. At its root it pops
        // the parent instead, leaving the wired flow, and does nothing if there is no parent. The
        // selection is written to the view model before the connecting screen is pushed, so it is
        // in place when that screen starts.
        Scaffold(
            topBar = {
                FTopAppBar(onBackClick = {
                    if (navigator.canPop) {
                        navigator.pop()
                    } else {
                        navigator.parent?.pop()
                    }
                })
            }
        ) { paddingValues ->
            FCWiredSelectDeviceScreenContent(
                viewModel = viewModel,
                onDeviceSelected = { device: DiscoveredZalravioDevice, bitmap: Bitmap? ->
                    viewModel.onDeviceSelected(device, bitmap)
                    navigator.push(FCWiredRegistrationConnectingProgressScreen())
                },
                modifier = Modifier.padding(paddingValues)
            )
        }
    }
}

/**
 * Takes the view model itself rather than only its state, because each card's title comes from
 * getDeviceName. Callers may override title and subTitle; otherwise they come from string
 * resources.
 */
@Composable
fun FCWiredSelectDeviceScreenContent(
    viewModel: FCWiredRegistrationViewModel,
    onDeviceSelected: (DiscoveredZalravioDevice, Bitmap?) -> Unit,
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.wired_camera_select_device_title),
    subTitle: String = stringResource(R.string.wired_camera_select_device_loading)
) {
    val state by viewModel.collectAsState()

    // Plain remember, not rememberSaveable, so an open dialog is lost if the activity is
    // recreated.
    val showDeviceAddedDialog = remember { mutableStateOf(false) }
    val showDeviceAddedToAnotherAccountDialog = remember { mutableStateOf(false) }

    // The dialog only offers dismissal; closing it resets the flag so
    // it can be shown again.
    FAlertDialog(
        show = showDeviceAddedDialog.value,
        title = stringResource(R.string.wired_camera_select_device_added_dialog_title),
        message = stringResource(R.string.wired_camera_select_device_added_dialog_message),
        onDismiss = { showDeviceAddedDialog.value = false }
    )

    FAlertDialog(
        show = showDeviceAddedToAnotherAccountDialog.value,
        title = stringResource(R.string.wired_camera_select_device_added_to_another_account_dialog_title),
        message = stringResource(R.string.wired_camera_select_device_added_to_another_account_dialog_message),
        onDismiss = { showDeviceAddedToAnotherAccountDialog.value = false }
    )

    // wrapContentWidth lets the column be narrower than the screen and centers it horizontally,
    // and fillMaxWidthAdaptive then sets the width it takes.
    Column(
        modifier = modifier
            .fillMaxSize()
            .wrapContentWidth()
            .fillMaxWidthAdaptive()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FText(
            text = title,
            style = ZalravioTheme.typography.headlineMedium,
            color = ZalravioTheme.colorScheme.onSurface
        )

        VSpacer(24.dp)

        // The spinner label is always shown, even after devices have been listed.
        SearchingLabel(
            text = subTitle
        )

        // The warning and its extra spacer appear only while the state flags a VPN error, and they
        // sit above the device list.
        if (state.showVpnError) {
            VSpacer(24.dp)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ZalravioTheme.colorScheme.surfaceContainer,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative, so it has no content description. Color.Unspecified
                // keeps the drawable's own colors rather than tinting it.
                Icon(
                    painter = painterResource(id = io.evsavan.zalravio.core.R.drawable.ic_error_24),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
                HSpacer()
                FText(
                    text = stringResource(R.string.wired_camera_discovery_vpn_error),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )
            }
        }

        VSpacer(24.dp)

        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            contentPadding = PaddingValues(vertical = 16.dp)
        ) {
            // Each card shows the IP, or the MAC address when there is no IP. For a device on this
            // account, the snapshot is its registered preview URL. For an unregistered device it
            // is the device's own snapshot, and a device registered elsewhere gets none. A card is
            // enabled unless info?.registered is true, and a null info counts as unregistered. For
            // example, a device flagged as on this account but with null info gets the preview
            // URL, is enabled, has no overlay, and is selected on tap.
            items(items = state.discoveredDevices.toList()) { device ->
                DiscoveredDeviceCard(
                    modelImageUrl = device.modelImageUrl,
                    title = viewModel.getDeviceName(device.info),
                    address = device.getIp() ?: device.getMacAddress(),
                    serialNumber = device.info?.serialNumber,
                    modifier = Modifier.fillMaxWidth(),
                    snapshotUrl = if (device.isAlreadyAddedToCurrentAccount)
                        device.registeredCameraPreviewUrl
                    else if (device.info?.registered != true)
                        device.info?.snapshotUrl
                    else
                        null,
                    enabled = device.info?.registered != true,
                    snapshotOverlayText = when {
                        // The overlay needs both the current-account flag and registered == true.
                        // If only registered is true, the device is labelled as belonging to
                        // another account.
                        device.isAlreadyAddedToCurrentAccount && device.info?.registered == true -> stringResource(
                            R.string.wired_camera_select_device_added_overlay
                        )

                        device.info?.registered == true -> stringResource(
                            R.string.wired_camera_select_device_added_to_another_account_overlay
                        )

                        else -> null
                    },
                    onClick = remember(device, onDeviceSelected) {
                        { bitmap ->
                            if (device.isAlreadyAddedToCurrentAccount && device.info?.registered == true) {
                                // The click lambda is remembered per device and callback, so it is
                                // rebuilt only when either changes. Its branches follow the same
                                // order as the overlay checks above. A device registered to this
                                // account opens the already-added dialog and is not selected.
                                showDeviceAddedDialog.value = true
                            } else if (device.info?.registered == true) {
                                // A device registered to some other account opens its dialog and
                                // does not reach selection.
                                showDeviceAddedToAnotherAccountDialog.value = true
                            } else {
                                // Any device whose info?.registered is not true is passed on with
                                // the bitmap the card supplies, which may be null.
                                onDeviceSelected(device, bitmap)
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * NonRestartableComposable means this function is not a restart point of its own; it recomposes
 * only when its caller does.
 */
@NonRestartableComposable
@Composable
fun SearchingLabel(
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FCircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            strokeWidth = 2.dp
        )
        HSpacer(16.dp)
        FText(
            text = text,
            style = ZalravioTheme.typography.bodyMedium,
            color = ZalravioTheme.colorScheme.onSurface
        )
    }
}

/**
 * Lets the label be previewed in the IDE with sample text.
 */
@Preview
@Composable
private fun SearchingLabelPreview() {
    SearchingLabel(
        text = "Auto-detecting local cameras…"
    )
}
