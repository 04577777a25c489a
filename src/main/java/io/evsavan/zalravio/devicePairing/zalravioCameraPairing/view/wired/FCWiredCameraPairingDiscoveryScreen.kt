/*
 * Runs discovery for wired camera pairing while the screen is started and stops it when the screen
 * is disposed, through a view model scoped to the navigator. Each discovery error appears as a
 * long toast, and a non-empty device list moves the flow to the device selection screen. System
 * and top-bar back presses both return to the pairing start screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.viewmodel.FCWiredCameraPairingViewModel
import io.evsavan.zalravio.ui.component.FTopAppBar
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

class FCWiredCameraPairingDiscoveryScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val vm = navigator.getNavigatorScreenModel<FCWiredCameraPairingViewModel>()

        BackHandler { onBack(navigator) }

        LifecycleEffect(
            onStarted = { vm.startDiscovery() },
            onDisposed = { vm.stopDiscovery() }
        )

        LaunchedEffect(vm) {
            vm.discoveryError.collect { error ->
                Toast.makeText(context, error, Toast.LENGTH_LONG).show()
            }
        }

        LaunchedEffect(vm) {
            // Null and empty lists are dropped, so navigation starts only once at least one device
            // has been found.
            vm.discoveredDevices
                .filterNotNull()
                .filter { it.isNotEmpty() }
                .collect {
                    navigator.replaceUntil(
                        predicate = { screen -> screen is FCWiredCameraPairingStartScreen },
                        screen = FCWiredCameraSelectDeviceScreen()
                    )
                }
        }

        // Content is empty, so only the top bar shows while discovery runs.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { onBack(navigator) }
                )
            },
            content = {}
        )
    }

    private fun onBack(navigator: Navigator) {
        // Pops every screen above the pairing start screen, not just this one.
        navigator.popUntil { it is FCWiredCameraPairingStartScreen }
    }
}
