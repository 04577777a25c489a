/*
 * Starts a nested Voyager Navigator rooted at the Wi-Fi pairing start screen for the given camera
 * type, giving the pairing screens their own back stack and navigator-scoped view model.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType

class FCWifiPairingScreen(private val cameraType: ZalravioCameraType) : UniqueScreen() {

    @Composable
    override fun Content() {
        Navigator(FCWifiPairingStartScreen(camera = cameraType))
    }
}
