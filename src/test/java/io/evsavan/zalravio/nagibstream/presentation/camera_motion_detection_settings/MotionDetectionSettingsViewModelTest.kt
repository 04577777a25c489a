/*
 * Checks that MotionDetectionSettingsViewModel turns the stored motion area into points, and that
 * saving hands the area and a newly chosen sensitivity to the settings controller. The
 * controller's settings flow holds two stored points. Every other call on the controller is logged
 * in saved under the member name, with its first argument. The repository receives the controller
 * before the view model is built, and the main looper is idled after each step so the published
 * settings reach the view model.
 */
package io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings

import android.os.Looper
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState.accepted
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionAreaValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MotionDetectionSettingsViewModelTest {

    @Test
    fun storedAreaLoadsAsPointsAndSaveSendsTheEditedSettings() {
        // Maps a controller member name to the first argument it last received.
        val saved = mutableMapOf<String, Any?>()
        // Each inner list is one x,y point, here 0.1,0.2 and 0.5,0.6.
        val settings = CameraSettings(motionArea = CameraSettingsMotionAreaValue(accepted, listOf(listOf(0.1f, 0.2f), listOf(0.5f, 0.6f))))
        val controller = fake<CameraSettingsController> { name, args ->
            if (name == "getSettingsFlow") MutableStateFlow(settings) else { saved[name] = args.firstOrNull(); null }
        }
        val repository = CameraRepository(
            fakeByName<ICamera> { if (it == "getSettingsControllerStateFlow") MutableStateFlow(controller) else null },
            fakeByName<IAnalyticsSender>(),
        )
        repository.onSettingsControllerChanged(controller)
        shadowOf(Looper.getMainLooper()).idle()
        val management = fakeByName<ICameraManagementRepository> { if (it == "getSelectedCameraRepository") repository else null }

        val viewModel = MotionDetectionSettingsViewModel(management, fakeByName<INagibStreamInteractor>())
        shadowOf(Looper.getMainLooper()).idle()
        // Each two-element list becomes a Pair, keeping the stored order.
        assertEquals(listOf(0.1f to 0.2f, 0.5f to 0.6f), viewModel.area.value)

        viewModel.updateSensitivity(CameraSettingsMotionSensitivity.heavy)
        viewModel.onSaveClick()
        // These reads come right after onSaveClick with no looper idle in between. The area goes
        // out unchanged because only the sensitivity was edited.
        assertEquals(listOf(0.1f to 0.2f, 0.5f to 0.6f), saved["setMotionArea"])
        assertEquals(CameraSettingsMotionSensitivity.heavy, saved["setMotionSensitivity"])
    }
}
