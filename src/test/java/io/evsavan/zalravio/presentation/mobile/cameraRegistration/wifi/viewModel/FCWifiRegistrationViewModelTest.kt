/*
 * Drives the Wi-Fi camera registration view model through a scripted registrar and checks the side
 * effects it emits and the QR payload it stores. viewModel builds the model from a preferences
 * fake that answers only the host, a real WifiManagerWrapper on the Robolectric application, a
 * permissions fake that denies Wi-Fi scans, and a registrar that replays the given states. Each
 * test selects a network, may set a password, calls registerCamera, then reads the first two side
 * effects and the final state.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import io.evsavan.zalravio.fakeByName
import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.application.utils.network.WifiManagerWrapper
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar
import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationState
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.model.WifiNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class FCWifiRegistrationViewModelTest {

    /**
     * The host decides whether the payload gets the extra non-production entry. Every other
     * preference and permission call answers null, apart from wifiScanAllowed, which answers
     * false.
     */
    private fun viewModel(host: String, vararg states: CameraRegistrationState) = FCWifiRegistrationViewModel(
        fakeByName<ISharedPrefWrapper> { if (it == "getHostUrl") host else null },
        WifiManagerWrapper(RuntimeEnvironment.getApplication()),
        object : CameraRegistrar {
            // The service URL and token arguments are ignored, and the given states are emitted in
            // order as a cold flow on every call.
            override suspend fun register(serviceUrl: String?, registrationToken: String?) = states.asList().asFlow()
        },
        fakeByName<PermissionsChecker> { if (it == "wifiScanAllowed") false else null },
    )

    /**
     * Collects exactly n side effects. withTimeout makes the test fail after 2 seconds instead of
     * hanging when fewer arrive, and runBlocking holds the test thread meanwhile.
     */
    private fun FCWifiRegistrationViewModel.events(n: Int) =
        runBlocking { withTimeout(2_000) { container.sideEffectFlow.take(n).toList() } }

    /**
     * Main becomes an unconfined test dispatcher, so coroutines the model launches on Main start
     * at once inside the calling method. resetMain in tearDown keeps the next test from seeing
     * this dispatcher.
     */
    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `registration shows the QR payload, then reports the added camera`() {
        val vm = viewModel(
            Server.PROD.host,
            CameraRegistrationState.Registering("tok"),
            CameraRegistrationState.CameraRegistered("c1"),
            CameraRegistrationState.CameraAdded("c1"),
        )
        // The second argument is the network name, which later appears under "s" in the payload.
        vm.onNetworkSelected(WifiNetwork("", "Home"))
        vm.setWifiPassword(TextFieldValue("p\"w"))
        vm.registerCamera()

        // Registering produces QrCodeReady first. Of the two later states, only the CameraAdded
        // for "c1" yields a second event, because exactly two events are taken and compared.
        assertEquals(
            listOf(FCWifiRegistrationViewModel.Event.QrCodeReady, FCWifiRegistrationViewModel.Event.CameraRegistered("c1")),
            vm.events(2),
        )
        val state = vm.container.stateFlow.value
        // The payload is JSON with keys in the order p, s, t: the password, the network name and
        // the token from Registering. The quote inside p"w is escaped, giving "p\"w".
        assertEquals("{\"p\":\"p\\\"w\",\"s\":\"Home\",\"t\":\"tok\"}", state.qrCodeString)
        assertEquals("c1", state.registeredCameraId)
    }

    @Test
    fun `a non-production host marks the payload and a failure is reported`() {
        // A DEV host and a Failed state after Registering. No password is set here.
        val vm = viewModel(Server.DEV.host, CameraRegistrationState.Registering("t"), CameraRegistrationState.Failed(Exception()))
        vm.onNetworkSelected(WifiNetwork("", "N"))
        vm.registerCamera()

        assertEquals(
            listOf(FCWifiRegistrationViewModel.Event.QrCodeReady, FCWifiRegistrationViewModel.Event.CameraRegistrationFailed),
            vm.events(2),
        )
        // Unlike the production case, p is an empty string because setWifiPassword was never
        // called, and a fourth entry "e":"d" is appended after the token.
        assertEquals("{\"p\":\"\",\"s\":\"N\",\"t\":\"t\",\"e\":\"d\"}", vm.container.stateFlow.value.qrCodeString)
    }
}
