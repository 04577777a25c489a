package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class CameraArchiveUrlCollector(
    private val viewModel: PlayersViewModel
) : FlowCollector<Camera?> {
    override suspend fun emit(value: Camera?) {
        try {
            // A null camera or a null archive URL is reported to Crashlytics instead of thrown, so
            // the collecting coroutine keeps running and the previous base URL stays in use.
            val archiveBaseUrl = value?.archiveUrl ?: throw IllegalStateException(
                "Camera ${viewModel.cameraId} archive url is null"
            )
            viewModel.exoPlayerStateManager.updateArchiveBaseUrl(archiveBaseUrl)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}

internal suspend fun PlayersViewModel.collectArchiveMode() {
    monitorStateManager.archiveModeStateFlow.collect { archiveMode ->
        updateState { oldState ->
            oldState.copy(archiveMode = archiveMode)
        }
    }
}

// Resets the zoom each time the player switches between live and archive
internal suspend fun PlayersViewModel.collectLiveState() {
    // distinctUntilChanged makes the zoom reset fire only on a live/archive switch, not on every
    // state update such as progress ticks.
    state.map { state -> state.isCurrentStateLive() }.distinctUntilChanged().collect {
        updateState { oldState ->
            oldState.copy(setZoomToDefaultState = triggered(PlayersViewModel.Event.SetZoomToDefault))
        }
    }
}

internal suspend fun PlayersViewModel.collectPtzControlMode() {
    monitorStateManager.ptzControlMode.collect { newPtzControlMode ->
        updateState { oldState ->
            oldState.copy(ptzControlMode = newPtzControlMode)
        }
        // Turning PTZ control on while viewing the archive forces playback back to live, by
        // feeding a stopped scroll at the live position through the same path as a user scroll.
        if (newPtzControlMode && !state.value.isCurrentStateLive()) {
            handleUserScrollingState(UserScrollingState.ScrollStopped(TimelinePosition.Live))
        }
    }
}

internal suspend fun PlayersViewModel.collectProgress() {
    // Null progress values are skipped, so the timeline keeps its last position rather than being
    // reset.
    exoPlayerStateManager.progressFlow.filterNotNull().collect { progress ->
        updateState { oldState ->
            oldState.copy(
                timelinePosition = progress.toFloat()
            )
        }
    }
}
