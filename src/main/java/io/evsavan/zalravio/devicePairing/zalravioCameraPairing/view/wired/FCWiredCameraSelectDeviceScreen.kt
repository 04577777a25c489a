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
import io.evsavan.zalravio.devicePairing.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.ui.component.FTopAppBar

class FCWiredCameraSelectDeviceScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current

        val navigator = LocalNavigator.currentOrThrow
        // The view model is scoped to the navigator, not this screen, so the connecting screen
        // pushed next shares the same instance and the selected device.
        val viewModel = navigator.getNavigatorScreenModel<FCWiredCameraPairingViewModel>()
        // Discovery runs only while this screen is alive; disposing it, including when the next
        // screen is pushed, stops discovery.
        LifecycleEffect(
            onStarted = {
                viewModel.startDiscovery()
            },
            onDisposed = {
                viewModel.stopDiscovery()
            }
        )
        // Keyed on the view model so the collector restarts only if the instance changes; each
        // discovery error shows as a long toast.
        LaunchedEffect(viewModel) {
            viewModel.discoveryError.collect {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            }
        }
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = {
                        if (navigator.canPop) {
                            navigator.pop()
                        } else {
                            // With no screen left to pop in this navigator, back leaves the wired
                            // pairing flow by unwinding the parent navigator to the camera type
                            // selection screen.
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
