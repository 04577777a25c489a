/*
 * Tests CameraAdditionByLinkViewModel's link parsing and scanner gating with two reflection
 * proxies. A permissions checker's hasPermission answers the given flag, and a resource manager's
 * getString always returns the error text. Events are the first side effect read under a timeout,
 * and state is read directly since Main is unconfined.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.viewModel

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.application.utils.res.ResourceManager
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
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class CameraAdditionByLinkViewModelTest {

    private fun viewModel(cameraGranted: Boolean = true): CameraAdditionByLinkViewModel {
        // Every method except hasPermission answers null.
        val permissions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PermissionsChecker::class.java)) { _, m, _ ->
            if (m.name == "hasPermission") cameraGranted else null
        } as PermissionsChecker
        val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourceManager::class.java)) { _, m, _ ->
            if (m.name == "getString") "Incorrect link" else null
        } as ResourceManager
        return CameraAdditionByLinkViewModel(permissions, resources)
    }

    /**
     * Fails after two seconds when no side effect arrives instead of hanging the test.
     */
    private fun CameraAdditionByLinkViewModel.nextEvent() =
        runBlocking { withTimeout(2_000) { container.sideEffectFlow.first() } }

    @Before fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())
    @After fun tearDown() = Dispatchers.resetMain()

    @Test
    fun `shared link opens invite acceptance with the token after the s segment`() {
        val vm = viewModel()
        // The token is the path segment after s, kept with its case: AbC123.
        vm.updateLink(TextFieldValue("https://app.example/s/AbC123"))
        vm.addCameraByLink()
        assertEquals(CameraAdditionByLinkViewModel.Event.NavToInviteAcceptance("AbC123"), vm.nextEvent())
        // A valid link leaves no error in state.
        assertNull(vm.container.stateFlow.value.errorText)
    }

    @Test
    fun `link without a shared segment shows an error that the next edit clears`() {
        val vm = viewModel()
        vm.updateLink(TextFieldValue("https://app.example/camera/42"))
        vm.addCameraByLink()
        // A path without an s segment sets the error text that the resource manager supplies.
        assertEquals("Incorrect link", vm.container.stateFlow.value.errorText)
        // Editing the link clears the error at once, before any new check runs.
        vm.updateLink(TextFieldValue("https://app.example/s/1"))
        assertNull(vm.container.stateFlow.value.errorText)
    }

    @Test
    fun `scanner opens only with camera permission`() {
        // Granted permission leads to the scanner, while a denied one asks for the camera
        // permission first.
        assertEquals(CameraAdditionByLinkViewModel.Event.NavToScanner, viewModel(true).apply { onScannerClick() }.nextEvent())
        assertEquals(CameraAdditionByLinkViewModel.Event.RequestCameraPermission, viewModel(false).apply { onScannerClick() }.nextEvent())
    }
}
