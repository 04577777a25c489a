package io.evsavan.zalravio.devicePairing.zalravioCameraPairing

import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.utils.network.WifiManagerWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FCWifiPairingViewModelTest {
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private val prefs = fake<ISharedPrefWrapper> {
        when (it) {
            "getLastPairingWifiSsid" -> "Home"
            "getLastPairingWifiPassword" -> "secret"
            else -> null
        }
    }
    private val model = FCWifiPairingViewModel(
        fake<IFCPairingRepository>(), fake<IWsRepository>(), fake<ICameraManagementRepository>(), prefs,
        WifiManagerWrapper(ApplicationProvider.getApplicationContext()), ApplicationProvider.getApplicationContext(),
    )

    @Test
    fun addedNetworkIsSelectedAndGetsTheRememberedPasswordOfItsName() {
        model.onUserAddedNetwork("Office")
        val office = model.networksListFlow.value.single()
        assertTrue(office.selected)
        assertEquals(office.id, model.selectedWifiNetworkFlow.value?.id)
        assertEquals("", model.wifiPasswordFlow.value.text)

        model.onUserAddedNetwork("Home")
        assertEquals(listOf("Home"), model.networksListFlow.value.filter { it.selected }.map { it.name })
        assertEquals("secret", model.wifiPasswordFlow.value.text)
    }
}
