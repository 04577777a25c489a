/*
 * Checks the ONVIF camera registration view model across three steps: submitting a price request
 * with and without the city check, refusing a private IP address, and sending a host name on to
 * the camera check. All three share one view model whose repository stub records only price
 * requests and returns null for everything else.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.cameraRegistration.domain.repository.CameraRegistrationRepository
import io.evsavan.zalravio.cameras.domain.useCase.IPCameraCheckUseCase
import io.evsavan.zalravio.cameras.domain.useCase.PriceRequestUseCase
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.AddressType
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel.Event
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The older additional-data step has no city field; its submit must still send the request. */
@RunWith(RobolectricTestRunner::class)
class OnvifDeviceConnectionAdditionalDataTest {
    private val sent = mutableListOf<Any?>()
    /**
     * Each price request call adds its list of requests, so the size counts submissions.
     */
    private val repository = fake<CameraRegistrationRepository> { name, args ->
        if (name == "sendPriceRequest") sent.add(args[0] as List<PriceRequest>).let { Unit } else null
    }
    /**
     * The profile flow stays null, and every resource label is the same string.
     */
    private val model = OnvifDeviceConnectionViewModel(
        fake<ProfileProvider> { _, _ -> MutableStateFlow<Profile?>(null) },
        PriceRequestUseCase(fake<ResourceManager> { _, _ -> "label" }, repository),
        IPCameraCheckUseCase(repository),
    )

    /**
     * Starting the collector undispatched subscribes it to events before send runs, so an event
     * emitted at once is still caught; it fails after five seconds with no event.
     */
    private fun submit(send: () -> Unit): Event = runBlocking {
        val event = async(start = CoroutineStart.UNDISPATCHED) { model.events.first() }
        send()
        withTimeout(5_000) { event.await() }
    }

    @Test
    fun requestWithoutCityIsSentOnlyWhereNoCityIsAsked() {
        // Only the phone is filled in, so the default submit, which requires a city, fails
        // validation.
        model.updatePhone(TextFieldValue("+16502530000"))
        // Validation sends the user to the invalid fields and sends nothing to the repository.
        assertEquals(Event.ScrollToInvalidFields, submit { model.sendPriceRequest() })
        assertTrue(model.state.value.showCityError)
        assertTrue(sent.isEmpty())

        // With the city check off, the same data passes, the city error clears, and exactly one
        // request is sent.
        assertEquals(Event.GotoNext, submit { model.sendPriceRequest(cityRequired = false) })
        assertFalse(model.state.value.showCityError)
        assertEquals(1, sent.size)
    }

    @Test
    fun privateIpAddressDoesNotContinue() = runBlocking {
        // An address in a private range.
        model.updateAddress(TextFieldValue("192.168.1.20"))
        val event = async(start = CoroutineStart.UNDISPATCHED) { model.events.first() }
        model.onAddressScreenContinue()
        // Waits one second for an event; null means the screen did not continue.
        val next = withTimeoutOrNull(1_000) { event.await() }
        // Cancels the waiting collector when no event came.
        event.cancel()
        assertNull(next)
        assertTrue(model.state.value.ipAddressIsPrivate)
    }

    @Test
    fun hostNameGoesOnToTheCameraCheck() {
        // A DDNS address type with a host name instead of a numeric IP.
        model.updateState { copy(addressType = AddressType.DDNS, address = TextFieldValue("cam.example.com")) }
        assertEquals(Event.GotoNext, submit { model.onAddressScreenContinue() })
        // The check runs (the fake repository answers nothing, so it fails) instead of the address being refused.
        assertTrue(submit { model.onSettingsScreenContinue() } is Event.Error)
        assertFalse(model.state.value.addressIsInvalid)
    }
}
