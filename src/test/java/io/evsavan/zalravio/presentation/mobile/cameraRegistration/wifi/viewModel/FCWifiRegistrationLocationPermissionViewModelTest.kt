/*
 * Tests FCWifiRegistrationLocationPermissionViewModel's choice between asking for location
 * permission and moving on. A proxied PermissionsChecker reports whether wifi scanning is allowed
 * and names the permission to request. Events are the first side effect read within two seconds.
 * Main is an unconfined test dispatcher, so handlers finish before the assertions.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class FCWifiRegistrationLocationPermissionViewModelTest {

    /**
     * Any method other than the two answered here returns null.
     */
    private fun viewModel(scanAllowed: Boolean) = FCWifiRegistrationLocationPermissionViewModel(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PermissionsChecker::class.java)) { _, m, _ ->
            when (m.name) {
                "wifiScanAllowed" -> scanAllowed
                "getRequiredLocationPermission" -> "android.permission.ACCESS_FINE_LOCATION"
                else -> null
            }
        } as PermissionsChecker
    )

    private fun FCWifiRegistrationLocationPermissionViewModel.nextEvent() =
        runBlocking { withTimeout(2_000) { container.sideEffectFlow.first() } }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `continue asks for the permission only while wifi scanning is not allowed`() {
        val denied = viewModel(scanAllowed = false)
        denied.onContinueClick()
        assertEquals(FCWifiRegistrationLocationPermissionViewModel.Event.LaunchLocationPermissionRequest, denied.nextEvent())
        // The permission name comes from the checker and is kept in state for the request
        // launcher.
        assertEquals("android.permission.ACCESS_FINE_LOCATION", denied.container.stateFlow.value.locationPermissionKey)

        val allowed = viewModel(scanAllowed = true)
        allowed.onContinueClick()
        // With scanning allowed, continue skips the request and moves straight on.
        assertEquals(FCWifiRegistrationLocationPermissionViewModel.Event.NavNext, allowed.nextEvent())
    }

    @Test
    fun `any permission result moves on`() {
        val vm = viewModel(scanAllowed = false)
        // The result handler takes no grant flag, so it emits NavNext whatever the result, even
        // while scanning stays disallowed.
        vm.onLocationPermissionResult()
        assertEquals(FCWifiRegistrationLocationPermissionViewModel.Event.NavNext, vm.nextEvent())
    }
}
