package io.evsavan.zalravio.cameracontainer.presentation.view

/**
 * Monitors screen orientation from [IMonitorRepository] and updates ViewModel state.
 *
 * When orientation changes:
 * - Updates [MonitorViewModel.State.isHorizontal].
 * - Emits [MonitorViewModel.Event.OrientationChanged] event.
 */
internal class OrientationObserver(private val viewModel: MonitorViewModel) {

    suspend fun observe() {
        // The state is updated and the event emitted for every emitted orientation, even one equal
        // to the current state.
        viewModel.currentMonitorRepository.screenOrientationStateFlow.collect { monitorOrientation ->
            viewModel.updateState { it.copy(isHorizontal = !monitorOrientation.isVertical()) }
            // Emitted after the state update, so a handler already sees the new isHorizontal
            // value.
            viewModel._events.emit(
                MonitorViewModel.Event.OrientationChanged(monitorOrientation)
            )
        }
    }
}
