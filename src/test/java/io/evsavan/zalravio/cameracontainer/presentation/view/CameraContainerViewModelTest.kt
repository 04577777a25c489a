/*
 * Checks that a portrait sensor reading with a video taller than it is wide sets the fullscreen
 * button to offer vertical fullscreen. The view model and the test share one monitor repository,
 * reached through the management stub, so the result is read from the monitor's flow.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.util.Size
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.IAnalyticsStreamSettingsCollector
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository
import io.evsavan.zalravio.nagibstream.data.repository.CurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraContainerViewModelTest {

    /**
     * The camera stub returns an id flow only for getCameraIdStateFlow; takeIf makes every other
     * call return null.
     */
    private val cameraRepository = CameraRepository(
        fake<ICamera> { name, _ -> MutableStateFlow("cam1").takeIf { name == "getCameraIdStateFlow" } }, fake<IAnalyticsSender>()
    )
    private val monitor = CurrentMonitorRepository(
        cameraRepository, fake<IExportRepository>(), fake<IAnalyticsSender>(), fake<IAnalyticsStreamSettingsCollector>()
    )
    /**
     * Only the two repository getters the view model needs are answered, and every other call
     * returns null.
     */
    private val hub = fake<ICameraManagementRepository> { name, _ ->
        when (name) {
            "getCurrentMonitorRepository" -> monitor
            "getSelectedCameraRepository" -> cameraRepository
            else -> null
        }
    }

    @Test
    fun portraitWithAVerticalVideoOffersTheVerticalFullscreen() {
        // 1080 wide by 1920 high is a vertical video, and the size is set before the view model is
        // built.
        monitor.updateVideoSize(Size(1080, 1920))
        val viewModel = CameraContainerViewModel(fake(), fake(), hub, fake(), fake(), fake<ILocationsRepository>())

        // A reading of 0 degrees is the portrait case that the vertical fullscreen offer depends
        // on.
        viewModel.onSensorOrientationChanged(0)

        assertEquals(FullscreenButtonState.OpenVerticalFullscreen, monitor.fullscreenButtonStateFlow.value)
    }
}
