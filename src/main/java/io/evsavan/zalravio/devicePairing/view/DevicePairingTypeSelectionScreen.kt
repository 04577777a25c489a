package io.evsavan.zalravio.devicePairing.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.DevicePairingTypeSelectionViewModel
import io.evsavan.zalravio.ui.component.FTopAppBar

/**
 * Top-level screen letting the user choose how to pair a device; the back button in the top bar
 * pops it off the navigator.
 */
class DevicePairingTypeSelectionScreen :
    UniqueScreen() {

    @Composable
    override fun Content() {
        // Throws when the screen is composed outside a navigator.
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<DevicePairingTypeSelectionViewModel>()

        Scaffold(topBar = {
            FTopAppBar(onBackClick = { navigator.pop() })
        }) { paddingValues ->
            DevicePairingTypeSelectionContent(
                needToShowOnboarding = viewModel::needToShowOnboarding,
                modifier = Modifier.padding(paddingValues),
            )
        }
    }
}
