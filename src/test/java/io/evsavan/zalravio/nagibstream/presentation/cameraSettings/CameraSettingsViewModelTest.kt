/*
 * Drives CameraSettingsViewModel and CameraRepository with one CameraSettings snapshot, then
 * checks what reaches the screen state and the repository's button-state holders. A
 * CameraRepository is built over an ICamera that answers with a camera id flow and a premium flag.
 * A controller whose settings flow already holds the snapshot is then handed to it through
 * onSettingsControllerChanged. Each read follows idle(), so work queued on the main looper has run
 * before the state is checked.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import android.os.Looper
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState.accepted
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.appcomponent.data.models.CameraInfoResponse
import io.evsavan.zalravio.appcomponent.data.models.RemoteDeviceInfoResponseApplication
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsArchiveRecordingValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionAreaValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.IRemoteDeviceInfoRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraSettingsViewModelTest {

    /**
     * Every value is in accepted state. The torch value true is read back as CHECKED night vision,
     * hd as the quality string "hd", the single motion point as motion settings being available,
     * and motion archiving as the on-motion label.
     */
    private val settings = CameraSettings(
        torch = CameraSettingsBoolValue(accepted, true),
        quality = CameraSettingsQualityValue(accepted, CameraSettingsQuality.hd),
        motionArea = CameraSettingsMotionAreaValue(accepted, listOf(listOf(0.1f, 0.2f))),
        archive = CameraSettingsArchiveRecordingValue(accepted, ArchiveRecording.motion),
    )

    /**
     * The lambda answers only the camera-id and premium getters, with "cam-1" and true. Every
     * other call on the camera returns null.
     */
    private fun repository(): CameraRepository {
        val camera = fakeByName<ICamera> {
            when (it) {
                "getCameraIdStateFlow" -> MutableStateFlow("cam-1")
                "getHasPremiumStateFlow" -> MutableStateFlow(true)
                else -> null
            }
        }
        return CameraRepository(camera, fakeByName<IAnalyticsSender>())
    }

    /**
     * The settings flow already holds the snapshot, so a collector sees it at once. Every other
     * controller call returns null.
     */
    private fun controller() = fakeByName<CameraSettingsController> { if (it == "getSettingsFlow") MutableStateFlow(settings) else null }

    /**
     * Runs every task queued on the main looper, so work posted while the controller is taken up
     * finishes before the assertions read state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun cameraSettingsAndSoftwareVersionFillTheScreenState() {
        val repository = repository()
        val management = fakeByName<ICameraManagementRepository> { if (it == "getSelectedCameraRepository") repository else null }
        val deviceInfo = object : IRemoteDeviceInfoRepository {
            override suspend fun getRemoteCameraInfo(cameraId: String) =
                Result.success(CameraInfoResponse(application = RemoteDeviceInfoResponseApplication(version = "2.0")))
            override fun getRecommendedAppVersion(platform: String): String? = null
        }
        // getString answers "res-" plus its first argument, so the archive label can be compared
        // against the resource id it was looked up with.
        val resources = fake<IResourceManager> { name, args -> if (name == "getString") "res-${args[0]}" else null }
        val viewModel = CameraSettingsViewModel(management, deviceInfo, resources)

        // The view model already exists when the controller arrives, so this checks that it picks
        // up a controller handed over later.
        repository.onSettingsControllerChanged(controller())
        idle()

        val state = viewModel.state.value
        assertEquals("cam-1", state.id)
        assertTrue(state.cameraControlsAvailable)
        assertEquals("hd", state.videoQuality)
        assertEquals(ButtonState.CHECKED, state.nightVision)
        assertTrue(state.motionDetectionSettingsAvailable)
        assertEquals("res-${R.string.archive_recording_label_on_motion}", state.archiveRecording)
        assertEquals("2.0", state.cameraSoftwareVersion)
        assertFalse(state.showStorageButton)
    }

    @Test
    fun repositoryPublishesButtonStatesAndClearsThemWithTheController() {
        val repository = repository()
        repository.onSettingsControllerChanged(controller())
        idle()
        assertEquals(ButtonState.CHECKED, repository.torchButtonStateLiveData.value)
        assertEquals(ButtonState.CHECKED, repository.videoQualityButtonState.value)
        // The snapshot carries no microphone value, so its button state stays null.
        assertNull(repository.micButtonStateLiveData.value)
        assertEquals(ArchiveRecording.motion, repository.archiveRecordingStateFlow.value)

        // Passing null drops the controller. The next assertions run without idling, so the reset
        // must be visible immediately.
        repository.onSettingsControllerChanged(null)
        assertNull(repository.torchButtonStateLiveData.value)
        assertNull(repository.archiveRecordingStateFlow.value)
    }
}
