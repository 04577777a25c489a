/*
 * Shows a screen listing the ONVIF devices that the screen model discovers, and routes the user
 * into the device connection flow. The model's device list is collected as state, so the list
 * redraws whenever discovery publishes a new one. Discovery is started when the screen starts and
 * stopped when it is disposed. Error events from the model are collected separately and shown as
 * toasts. Tapping a device card or the wide button pushes the same connection root screen.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras.list

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getIp
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getNameWithHardware
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view.SearchingLabel
import io.evsavan.zalravio.devicePairing.onvifcameras.OnvifDeviceConnectionRootScreen
import io.evsavan.zalravio.ui.DiscoveredDeviceCard
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AnyOnvifDevicesConnectionScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow

        // The screen model is obtained through Voyager's Hilt integration, so it is scoped to this
        // screen rather than recreated on every recomposition.
        val model = getScreenModel<AnyOnvifDevicesConnectionViewModel>()
        // collectAsState with no initial value works on a StateFlow, so the current device list is
        // read at once and each update triggers recomposition.
        val onvifDevices by model.onvifDevices.collectAsState()

        // Discovery is tied to the screen's lifecycle: it starts on onStarted and stops on
        // onDisposed, so it does not keep running after the screen leaves the navigator.
        LifecycleEffect(
            onStarted = {
                model.startDiscovery()
            },
            onDisposed = {
                model.stopDiscovery()
            }
        )

        // The effect is keyed on the model, so the event collector restarts only if a different
        // model instance is supplied, not on ordinary recompositions.
        LaunchedEffect(model) {
            launch {
                model.events.collectLatest { effect ->
                    when (effect) {
                        is AnyOnvifDevicesConnectionViewModel.Event.Error -> {
                            // The context captured from composition is used to show the toast.
                            // Only the Error event is handled here.
                            onDiscoveryError(context, effect.message)
                        }
                    }
                }
            }
        }
        
        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(R.string.connect_onvif_device_title),
                    onBackClick = { navigator.pop() }
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SectionHeader(
                    title = stringResource(R.string.connect_onvif_device_subtitle)
                )
                VSpacer()
                SectionHeader(
                    title = stringResource(R.string.connect_onvif_device_advantages)
                )
                VSpacer()

                SearchingLabel(
                    text = stringResource(R.string.connect_onvif_loading_label)
                )

                VSpacer()

                // The weight of 1 gives the list all the height left in the column, which keeps
                // the button below it on screen however many devices are found.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Each device card shows the name with hardware as its title and the IP in the
                    // serial-number slot. The image and address are left null.
                    items(onvifDevices.toImmutableList()) { device ->
                        DiscoveredDeviceCard(
                            imageUrl = null,
                            title = device.getNameWithHardware(),
                            address = null,
                            serialNumber = device.getIp(),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { navigator.push(OnvifDeviceConnectionRootScreen()) }
                        )
                    }
                }

                VSpacer()

                // This button is shown whether or not any device was discovered, and it opens the
                // same connection root screen as a card tap.
                FButtonWide(
                    text = stringResource(R.string.connect_onvif_device_button),
                    onClick = { navigator.push(OnvifDeviceConnectionRootScreen()) },
                )
            }
        }
    }

    /**
     * Shows the model's error message as-is in a long-duration toast.
     */
    private fun onDiscoveryError(
        context: Context,
        message: String
    ) {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_LONG
        ).show()
    }
}
