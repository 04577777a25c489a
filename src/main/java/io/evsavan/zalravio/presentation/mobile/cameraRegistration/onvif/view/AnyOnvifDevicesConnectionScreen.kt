/*
 * Shows a screen that searches the network for ONVIF cameras while it is visible and lists each
 * device it finds. Discovery is tied to the lifecycle: the view model starts it on each start and
 * stops it on stop or dispose. The list redraws from the state the view model publishes. Errors
 * come as one-off side effects and appear as toasts. Tapping a found device or the wide button
 * opens the ONVIF connection screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.AnyOnvifDevicesConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.AnyOnvifDevicesConnectionViewModel.Event
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.getIp
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.getNameWithHardware
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view.SearchingLabel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.DiscoveredDeviceCard
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class AnyOnvifDevicesConnectionScreen : UniqueScreen() {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Voyager scopes the screen model to this screen entry, so the same view model and its
        // discovery state survive recomposition.
        val viewModel = getScreenModel<AnyOnvifDevicesConnectionViewModel>()
        // Delegated state means every new state the view model emits recomposes this content, and
        // the device list is read from it below.
        val state by viewModel.collectAsState()

        // The block runs on every ON_START, so discovery resumes when the user comes back to the
        // app. onStopOrDispose runs on ON_STOP, when the effect leaves composition, or when the
        // viewModel key changes. This keeps the search off while the screen is hidden.
        LifecycleStartEffect(viewModel) {
            viewModel.startDiscovery()
            onStopOrDispose { viewModel.stopDiscovery() }
        }

        // Errors are side effects rather than state, so each message is shown once as a toast and
        // is not redrawn on later recompositions.
        viewModel.collectSideEffect { event ->
            when (event) {
                is Event.ShowError -> showDiscoveryError(context, event.message)
            }
        }

        Scaffold(
            topBar = {
                FMediumAdaptiveTopAppBar(
                    title = stringResource(R.string.connect_onvif_device_title),
                    onBackClick = { navigator.pop() },
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp)
            ) {
                SimpleLabel(text = stringResource(R.string.connect_onvif_device_subtitle))
                VSpacer()
                SimpleLabel(text = stringResource(R.string.connect_onvif_device_advantages))
                VSpacer()
                SearchingLabel(stringResource(R.string.connect_onvif_loading_label))
                VSpacer()
                // Weight 1f gives the list all the height left after the labels and button, so the
                // button stays at the bottom while the list scrolls.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Each card opens a new OnvifDeviceConnectionRootScreen with no arguments, the
                    // same action as the wide button. The tapped device only affects what the card
                    // displays.
                    items(state.discoveredDevices) { device ->
                        DiscoveredDeviceCard(
                            null,
                            device.getNameWithHardware(),
                            device.getIp(),
                            null,
                            Modifier.fillMaxWidth(),
                            onClick = { navigator.push(OnvifDeviceConnectionRootScreen()) },
                        )
                    }
                }
                VSpacer()
                // The button is always shown, so the user can go to the connection screen whether
                // or not any device has been found.
                FButtonWide(
                    text = stringResource(R.string.connect_onvif_device_button),
                    onClick = { navigator.push(OnvifDeviceConnectionRootScreen()) },
                )
            }
        }
    }

    /**
     * The message is shown exactly as the view model sent it, using the long toast duration.
     */
    private fun showDiscoveryError(context: Context, message: String) {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_LONG,
        ).show()
    }
}
