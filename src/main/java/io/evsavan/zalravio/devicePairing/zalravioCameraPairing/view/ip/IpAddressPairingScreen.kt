/*
 * Hosts a nested navigator rooted at the IP address entry screen, giving the IP pairing flow its
 * own back stack.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen

class IpAddressPairingScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        Navigator(IpAddressEntryScreen())
    }
}
