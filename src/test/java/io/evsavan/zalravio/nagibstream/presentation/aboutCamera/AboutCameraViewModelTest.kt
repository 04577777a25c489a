/*
 * Checks how `AboutCameraViewModel` compares the camera's reported app version with the
 * recommended one for its platform. Each test builds a camera whose id flow holds "cam-1", and a
 * device-info stub that reports the given platform and version. It then waits until the screen
 * state leaves `Checking` and inspects the resulting update status, platform kind, device id and
 * version.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.appcomponent.data.models.CameraInfoResponse
import io.evsavan.zalravio.appcomponent.data.models.RemoteDeviceInfoResponseApplication
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.IRemoteDeviceInfoRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutCameraViewModelTest {

    /**
     * Builds the whole graph for one platform and version pair and returns the first settled
     * state.
     */
    private fun checkedState(platform: String, version: String, recommended: String?): AboutCameraScreenState {
        val camera = fakeByName<ICamera> { if (it == "getCameraIdStateFlow") MutableStateFlow("cam-1") else null }
        val repository = CameraRepository(camera, fakeByName<IAnalyticsSender>())
        val management = fakeByName<ICameraManagementRepository> { if (it == "getSelectedCameraRepository") repository else null }
        // Reports the given platform and version for whatever camera id is asked, and returns
        // `recommended` as is, null included.
        val deviceInfo = object : IRemoteDeviceInfoRepository {
            override suspend fun getRemoteCameraInfo(cameraId: String) = Result.success(
                CameraInfoResponse(deviceId = cameraId, application = RemoteDeviceInfoResponseApplication(platform = platform, version = version))
            )
            override fun getRecommendedAppVersion(platform: String) = recommended
        }
        val viewModel = AboutCameraViewModel(management, deviceInfo)
        // The check runs asynchronously, so this waits up to 5 s for the first state that is no
        // longer `Checking`.
        return runBlocking { withTimeout(5_000) { viewModel.screenStateFlow.first { it.updateStatus != UpdateStatus.Checking } } }
    }

    @Test
    fun olderCameraAppOffersTheRecommendedVersion() {
        // 1.4.2 is below 1.5.0, so the update carries the recommended version. "Android" is
        // classed as a mobile platform.
        val state = checkedState("Android", "1.4.2", "1.5.0")
        assertEquals(UpdateStatus.UpdateAvailable("1.5.0"), state.updateStatus)
        assertTrue(state.platform is AboutCameraScreenState.Platform.Mobile)
        assertEquals("cam-1", state.deviceId)
        assertEquals("1.4.2", state.softwareVersion)
    }

    @Test
    fun buildSuffixAndMissingPartsCompareEqualAndNoRecommendationFailsTheCheck() {
        // The "+77" build suffix is ignored and the missing third part of "3.0" counts as zero, so
        // 3.0.0 equals 3.0. A platform other than "Android" is hardware.
        val upToDate = checkedState("camera-fw", "3.0.0+77", "3.0")
        assertEquals(UpdateStatus.UpToDate, upToDate.updateStatus)
        assertTrue(upToDate.platform is AboutCameraScreenState.Platform.Hardware)
        // With no recommended version, the check fails instead of reporting up to date.
        assertEquals(UpdateStatus.FailToCheck, checkedState("Android", "1.0.0", null).updateStatus)
    }

    @Test
    fun shortMatchingCameraVersionComparesItsMissingPartsAsZeroAndALetterFailsTheCheck() {
        // "1.2" is padded to 1.2.0, which equals the recommendation, but is below 1.2.1.
        assertEquals(UpdateStatus.UpToDate, checkedState("Android", "1.2", "1.2.0").updateStatus)
        assertEquals(UpdateStatus.UpdateAvailable("1.2.1"), checkedState("Android", "1.2", "1.2.1").updateStatus)
        // A letter in the camera version ("-rc1") makes the comparison fail as a whole.
        assertEquals(UpdateStatus.FailToCheck, checkedState("Android", "1.2.0-rc1", "1.2.0").updateStatus)
    }
}
