/*
 * Checks that picking a discovered device registers it as a wired camera at the right address and
 * for the right environment. `registerWiredCamera` on the fake repository pushes its first three
 * arguments into a blocking queue, because registration runs off the test thread. The test builds
 * one model per host, selects the device, and waits on the queue. It disposes the model before
 * comparing the endpoint, the registration token from `getRegistrationToken`, and the environment.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.viewmodel

import androidx.test.core.app.ApplicationProvider
import io.evsavan.onvifcamera.DiscoveredOnvifDevice
import io.evsavan.onvifcamera.network.OnvifDiscoveryManager
import io.evsavan.zalravio.appcomponent.data.provider.IFCTypesProvider
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.DiscoveredZalravioDevice
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.settings.presentation.view.Server
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FCWiredCameraPairingViewModelTest {

    /**
     * Blocking queue so the test thread can wait, with a timeout, for a registration made on
     * another thread.
     */
    private val registrations = LinkedBlockingQueue<List<Any?>>()

    /**
     * A fresh model for each host. The host is only seen through `getHostUrl` on the
     * shared-preferences fake, and every method not listed returns null.
     */
    private fun model(host: String) = FCWiredCameraPairingViewModel(
        fake<IFCPairingRepository> { name, args ->
            when {
                name == "getRegistrationToken" -> "token-1"
                // A Result-returning method has a mangled JVM name; its success(Unit) is Unit there.
                name.startsWith("registerWiredCamera") -> registrations.add(args.take(3)).let { Unit }
                else -> null
            }
        },
        fakeByName<IWsRepository> { if (it == "receive") emptyFlow<Any>() else null },
        fakeByName<ICameraManagementRepository>(),
        OnvifDiscoveryManager(ApplicationProvider.getApplicationContext()),
        fakeByName<ISharedPrefWrapper> { if (it == "getHostUrl") host else null },
        fakeByName<IFCTypesProvider>(),
    )

    /**
     * The device advertises two scopes and a device-service address. The registration must go to
     * the scope ending in /zalravio-camera, not to the ONVIF name scope or to the device_service
     * URL.
     */
    private val device = DiscoveredZalravioDevice(
        lastResponseTimestamp = 0L,
        onvifDevice = DiscoveredOnvifDevice(
            id = "urn:1",
            types = emptyList(),
            scopes = listOf("onvif://www.onvif.org/name/cam", "http://192.168.1.20/zalravio-camera"),
            addresses = listOf("http://192.168.1.20/onvif/device_service"),
        ),
        info = null,
        modelImageUrl = null,
    )

    @Test
    fun selectedDeviceIsRegisteredAtItsZalravioScopeForTheHostsEnvironment() {
        // A host other than production must register with environment "dev", and the production
        // host with a null environment.
        for ((host, environment) in listOf("https://other.example" to "dev", Server.PROD.host to null)) {
            val model = model(host)
            model.onDeviceSelected(device)
            // `poll` returns null after 5 s without a call, so a missing registration fails the
            // comparison below rather than hanging.
            val call = registrations.poll(5, TimeUnit.SECONDS)
            // Disposed before the assertion so that each model is shut down even when its check
            // fails.
            model.onDispose()
            assertEquals(listOf("http://192.168.1.20/zalravio-camera", "token-1", environment), call)
        }
    }
}
