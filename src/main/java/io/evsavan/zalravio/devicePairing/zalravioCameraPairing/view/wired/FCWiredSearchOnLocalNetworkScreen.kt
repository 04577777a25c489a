/*
 * Hosts a nested Voyager navigator rooted at FCWiredCameraSelectDeviceScreen, keeping its pushes
 * off the outer stack.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen

class FCWiredSearchOnLocalNetworkScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        Navigator(FCWiredCameraSelectDeviceScreen())
    }
}
