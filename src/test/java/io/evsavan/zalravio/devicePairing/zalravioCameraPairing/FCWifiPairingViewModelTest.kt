/*
 * Checks how the Wi-Fi pairing view model picks networks and fills the password. Preferences hold
 * one remembered network name and its password, which are offered only when the selected network
 * has that name. A typed password survives when the same network is reselected.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing

import io.evsavan.zalravio.fakeByName
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.utils.network.WifiManagerWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.WifiNetwork
import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FCWifiPairingViewModelTest {

    /**
     * The remembered network is Home with its password; every other preference read returns null.
     */
    private val prefs = fakeByName<ISharedPrefWrapper> {
        when (it) {
            "getLastPairingWifiSsid" -> "Home"
            "getLastPairingWifiPassword" -> "secret"
            else -> null
        }
    }
    /**
     * The three repository stubs answer nothing, and the Wi-Fi wrapper uses the Robolectric
     * application context.
     */
    private val model = FCWifiPairingViewModel(
        fakeByName<IFCPairingRepository>(), fakeByName<IWsRepository>(), fakeByName<ICameraManagementRepository>(), prefs,
        WifiManagerWrapper(ApplicationProvider.getApplicationContext()), ApplicationProvider.getApplicationContext(),
    )

    @Test
    fun addedNetworkIsSelectedAndGetsTheRememberedPasswordOfItsName() {
        // The list starts empty, so the added network is its only entry.
        model.onUserAddedNetwork("Office")
        val office = model.networksListFlow.value.single()
        assertTrue(office.selected)
        assertEquals(office.id, model.selectedWifiNetworkFlow.value?.id)
        // Office is not the remembered name, so the password stays empty.
        assertEquals("", model.wifiPasswordFlow.value.text)

        model.onUserAddedNetwork("Home")
        // Adding Home clears the selection on Office, so only one network is ever selected.
        assertEquals(listOf("Home"), model.networksListFlow.value.filter { it.selected }.map { it.name })
        // Home matches the remembered name, so its stored password is filled in.
        assertEquals("secret", model.wifiPasswordFlow.value.text)
    }

    @Test
    fun typedPasswordStaysWhenTheSelectedNetworkComesBackWithANewSignalLevel() {
        model.onNetworkSelected(WifiNetwork(id = "aa:bb", name = "Cafe", signalLevel = -50, selected = true))
        model.setWifiPassword(TextFieldValue("typed"))

        // Same id with a weaker signal, so it is treated as the same network and the password is
        // not reset.
        model.onNetworkSelected(WifiNetwork(id = "aa:bb", name = "Cafe", signalLevel = -60, selected = true))

        assertEquals("typed", model.wifiPasswordFlow.value.text)
    }
}
