/*
 * Checks the Wi-Fi QR code that FCPairingViewModel builds, how it saves the last pairing
 * credentials, and how it lists scanned networks. The model gets fakes that return a fixed
 * registration token, an empty WebSocket stream, and shared preferences that write into a map.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing

import android.net.wifi.ScanResult
import android.os.Looper
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCPairingViewModelTest {

    /**
     * JUnit 4 makes a new test class instance for each test, so this map and the model start fresh
     * every time.
     */
    private val stored = mutableMapOf<String, Any?>()
    private val model = FCPairingViewModel(
        fakeByName<IFCPairingRepository> { if (it == "getRegistrationToken") "token-1" else null },
        fakeByName<IWsRepository> { if (it == "receive") emptyFlow<Any>() else null },
        fakeByName<ICameraManagementRepository>(),
        fake<ISharedPrefWrapper> { name, args -> if (name.startsWith("set")) stored[name] = args[0]; null },
    )

    @Test
    fun qrCodeCarriesPasswordNetworkAndTokenAndTheCredentialsAreRemembered() {
        model.onUserAddedNetwork("Home")
        model.setWifiPassword("secret12")
        model.createQrCode()
        // createQrCode finishes its work through the main looper, so the looper is drained before
        // qrCodeStringFlow is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("{\"p\":\"secret12\",\"s\":\"Home\",\"t\":\"token-1\"}", model.qrCodeStringFlow.value)

        model.rememberWifiCredentials()
        // The exact map also proves that no other setter ran.
        assertEquals(mapOf("setLastPairingWifiSsid" to "Home", "setLastPairingWifiPassword" to "secret12"), stored)
    }

    @Test
    fun qrCodeStaysJsonForAPasswordWithAQuoteAndABackslashAndNoNetwork() {
        // The Kotlin literal is pa"ss\12. In the expected JSON the quote becomes \" and the
        // backslash becomes \\, and since no network was added, "s" is an empty string.
        model.setWifiPassword("pa\"ss\\12")
        model.createQrCode()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("{\"p\":\"pa\\\"ss\\\\12\",\"s\":\"\",\"t\":\"token-1\"}", model.qrCodeStringFlow.value)
    }

    @Test
    fun aDualBandNetworkIsListedByItsTwoPointFourGigahertzEntry() {
        // Both results have the same SSID "Home" and differ only in frequency, so they form one
        // dual-band network.
        fun scan(frequency: Int) = ScanResult().apply { SSID = "Home"; BSSID = "ap-$frequency"; this.frequency = frequency }
        model.onNetworksFound(listOf(scan(5180), scan(2437)), null)
        // With 5180 and 2437 MHz both scanned, only the 2437 MHz entry is listed, whatever order
        // the scan returned them in.
        assertEquals(listOf("ap-2437"), model.networksListFlow.value.map { it.id })
    }
}
