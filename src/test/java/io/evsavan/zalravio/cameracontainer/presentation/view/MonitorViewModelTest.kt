package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.IAnalyticsStreamSettingsCollector
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository
import io.evsavan.zalravio.nagibstream.data.repository.CurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import java.util.Calendar
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MonitorViewModelTest {

    private val cameraRepository = CameraRepository(fake<ICamera>(), fake<IAnalyticsSender>())
    private val monitor = CurrentMonitorRepository(
        cameraRepository, fake<IExportRepository>(), fake<IAnalyticsSender>(), fake<IAnalyticsStreamSettingsCollector>()
    )
    private val hub = fake<ICameraManagementRepository> { name, _ ->
        when (name) {
            "getCurrentMonitorRepository" -> monitor
            "getCameraRepository" -> cameraRepository
            else -> null
        }
    }
    // Built off the main thread, so the collectors its init starts wait on the paused main looper (the camera
    // list needs the remote cameras controller, which these tests do not build); the selection jobs are synchronous.
    private val viewModel = Executors.newSingleThreadExecutor().submit(Callable {
        MonitorViewModel(
            hub, GetCameraListFlowUseCase(hub, fake<ILocationsRepository>()), fake<ISharedPrefWrapper>(),
            fake<ILocationsRepository>(), fake<IMainScreenTypeInteractor>(), RuntimeEnvironment.getApplication(),
            ContainerType.MONITOR, "common"
        )
    }).get()

    @Test
    fun exportModeOpensTheDownloadSelectionAndStoppingClosesIt() {
        viewModel.exportMode()
        assertTrue(viewModel.state.value.timelineSelectionMode is MonitorViewModel.SelectionMode.Download)
        assertTrue(monitor.timelineInSelectionModeStateFlow.value)

        viewModel.stopSelectionMode()
        assertEquals(MonitorViewModel.SelectionMode.None, viewModel.state.value.timelineSelectionMode)
        assertEquals(false, monitor.timelineInSelectionModeStateFlow.value)
    }

    @Test
    fun anotherTimeOnTheSelectedCalendarDayIsNotSentToTheTimeline() {
        val noon = Calendar.getInstance().apply { set(2020, Calendar.JANUARY, 10, 12, 0, 0) }.time
        val sameDay = Calendar.getInstance().apply { set(2020, Calendar.JANUARY, 10, 15, 0, 0) }.time

        viewModel.selectDate(noon)
        viewModel.selectDate(sameDay)

        assertEquals(noon, viewModel.state.value.selectedDate)
        assertEquals(noon, monitor.selectedDateStateFlow.value)
    }
}
