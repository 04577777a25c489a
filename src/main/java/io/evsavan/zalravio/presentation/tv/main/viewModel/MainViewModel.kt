/*
 * Chooses the TV app's start screen. When the view model is created, one Orbit intent reads the
 * stored screen type and posts a one-off Event side effect, which the UI navigates by. Monitor
 * mode also checks the stored camera id through the camera use case. State holds only a loading
 * flag, and nothing here changes it.
 */
package io.evsavan.zalravio.presentation.tv.main.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetCameraUseCase
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

internal class MainViewModel @Inject constructor(
    private val mainScreenTypeRepository: MainScreenTypeRepository,
    private val getCameraUseCase: GetCameraUseCase,
) : ContainerHost<MainViewModel.State, MainViewModel.Event>, ViewModel() {
    companion object {
        const val TAG = "MainViewModel"
    }

    /**
     * The container is declared above the init block, so it already exists when init starts the
     * intent.
     */
    override val container: Container<State, Event> = viewModelScope.container(State())

    init {
        handleStartDestination()
    }

    private fun handleStartDestination(): Job = intent {
        // Any type not matched by the branches below goes to the dashboard.
        val event = when (mainScreenTypeRepository.getType()) {
            ScreenType.DASHBOARD -> Event.ShowDashboard

            ScreenType.MONITOR -> getEventByCameraId()

            ScreenType.VIDEO_WALL -> Event.ShowVideoWall

            else -> Event.ShowDashboard
        }
        // Navigation is posted as a side effect rather than kept in State, so it arrives as a
        // single event.
        postSideEffect(event)
    }

    // Falls back to the dashboard when no stored camera id exists or the camera is unknown.
    private fun getEventByCameraId(): Event {
        val cameraId = mainScreenTypeRepository.getCameraId()
        // The check short-circuits, so the use case is never called with a null or empty id.
        return if (!cameraId.isNullOrEmpty() && getCameraUseCase(cameraId) != null) {
            Event.ShowMonitor(cameraId)
        } else {
            Event.ShowDashboard
        }
    }

    data class State(
        val showLoading: Boolean = false,
    )

    sealed interface Event {
        data object ShowDashboard : Event
        data class ShowMonitor(val cameraId: String) : Event
        data object ShowVideoWall : Event
    }
}
