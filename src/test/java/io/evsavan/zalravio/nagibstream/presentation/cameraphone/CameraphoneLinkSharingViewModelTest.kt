/*
 * Checks that CameraphoneLinkSharingViewModel shows the cameraphone repository's shared link,
 * keeps the last link when the link controller is cleared, and forwards stopCameraphone.
 * PhoneRepository subclasses CameraRepository so the test can call its link-publishing members.
 * The view model's single dependency returns that repository only for getCameraRepository with
 * AppMode.CAMERAPHONE, and it records the name of every call made on it.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone

import android.os.Looper
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.appcomponent.domain.model.AppMode
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkConfiguration
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLinkToken
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraphoneLinkSharingViewModelTest {

    /**
     * linkArrived publishes a link built from a fixed token and the FullControl configuration.
     * linkGone clears the link controller by passing null.
     */
    private class PhoneRepository : CameraRepository(fakeByName<ICamera>(), fakeByName<IAnalyticsSender>()) {
        fun linkArrived(url: String) =
            onSharedLinkChanged(CameraSharedLink(CameraSharedLinkToken("t", url), CameraSharedLinkConfiguration.FullControl))
        fun linkGone() = onSharedLinkControllerChanged(null)
    }

    @Test
    fun showsTheCameraphoneLinkKeepsItWhenTheLinkGoesAndStopsTheCameraphone() {
        val repository = PhoneRepository()
        val calls = mutableListOf<String>()
        val viewModel = CameraphoneLinkSharingViewModel(fake { name, args ->
            calls += name
            if (name == "getCameraRepository" && args[0] == AppMode.CAMERAPHONE) repository else null
        })

        shadowOf(Looper.getMainLooper()).idle()
        // Before any link exists, the state holds no bitmap.
        assertNull(viewModel.stateFlow.value.bitmap)

        repository.linkArrived("https://share/1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://share/1", viewModel.getSharedLink().value)
        assertEquals("https://share/1", viewModel.stateFlow.value.url)
        // A link fills both the url and a non-null bitmap in the state.
        assertNotNull(viewModel.stateFlow.value.bitmap)

        repository.linkGone()
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing the link controller leaves the last shared link in place.
        assertEquals("https://share/1", viewModel.getSharedLink().value)

        viewModel.stopCameraphone()
        // calls lists every dependency call in order, so its last entry shows that stopCameraphone
        // was passed through.
        assertEquals("stopCameraphone", calls.last())
    }
}
