/*
 * Drives the IP-entry view model through a hand-written repository that records every address it
 * is asked for and answers with whatever camera `found` holds at that moment. The first test feeds
 * typed text through `updateIp` and reads the filtered field and the continue flag back from
 * `screenStateFlow`. The second runs `addCamera` twice. A lookup that fails must surface the
 * resource string as `errorText`, and one that succeeds must emit a navigation event carrying the
 * service URL.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IpAddressEntryViewModelTest {
    /**
     * Every endpoint passed to `getZalravioCameraInfo`, kept in call order so the last assertion
     * can check both lookups.
     */
    private val asked = mutableListOf<String>()
    /**
     * Null makes the repository fail the lookup. The second test sets it midway so that only the
     * second `addCamera` succeeds.
     */
    private var found: DiscoveredZalravioCameraInfo? = null

    private val repository = object : IFCPairingRepository {
        override suspend fun getZalravioCameraInfo(endpointAddress: String): Result<DiscoveredZalravioCameraInfo> {
            asked += endpointAddress
            return found?.let { Result.success(it) } ?: Result.failure(IllegalStateException())
        }
        override suspend fun getRegistrationToken() = error("unused")
        override suspend fun fetchFCTypes() = error("unused")
        override suspend fun getZalravioCameraByToken(registrationToken: String) = error("unused")
        override suspend fun registerWiredCamera(endpointAddress: String, token: String, environment: String?) = error("unused")
        override suspend fun sendPriceRequest(request: List<PriceRequest>) = error("unused")
    }
    /**
     * Every `IResourceManager` method called through this proxy answers "not found", so the error
     * text asserted below comes from here whatever resource is requested.
     */
    private val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IResourceManager::class.java)) { _, _, _ ->
        "not found"
    } as IResourceManager
    private val model = IpAddressEntryViewModel(repository, resources)

    @Test
    fun typedAddressIsFilteredAndOnlyAFullAddressEnablesContinue() {
        model.updateIp(TextFieldValue("192.168."))
        assertEquals("192.168.", model.screenStateFlow.value.ip.text)
        assertFalse(model.screenStateFlow.value.continueEnabled)
        // The last octet 300 is over 255, so the update is refused and the field keeps its
        // previous value "192.168.".
        model.updateIp(TextFieldValue("192.168.300"))
        assertEquals("192.168.", model.screenStateFlow.value.ip.text)
        model.updateIp(TextFieldValue("192.168.1.20"))
        assertTrue(model.screenStateFlow.value.continueEnabled)
    }

    @Test
    fun foundCameraOpensItsPreviewAndAMissingOneShowsTheError() = runBlocking {
        model.updateIp(TextFieldValue("10.0.0.7"))
        model.addCamera()
        // `addCamera` finishes its lookup asynchronously, so the test polls every 10 ms, for at
        // most 5 s, until an error appears.
        withTimeout(5_000) { while (model.screenStateFlow.value.errorText == null) delay(10) }
        assertEquals("not found", model.screenStateFlow.value.errorText)

        found = DiscoveredZalravioCameraInfo(null, "10.0.0.7", "C1", null, false, "SN1")
        // Started undispatched so that it is already collecting `events` before `addCamera` fires.
        // An event emitted before collection begins could otherwise be missed.
        val event = async(start = CoroutineStart.UNDISPATCHED) { model.events.first() }
        model.addCamera()
        val params = (withTimeout(5_000) { event.await() } as IpAddressEntryViewModel.Event.NavigateToCameraPreviewScreen).params
        assertEquals("http://10.0.0.7:7654/zalravio-camera", params.serviceUrl)
        // Both calls, the failed one and the successful one, asked the repository with the full
        // service URL built from the typed address, not with the bare IP.
        assertEquals(listOf(params.serviceUrl, params.serviceUrl), asked)
    }
}
