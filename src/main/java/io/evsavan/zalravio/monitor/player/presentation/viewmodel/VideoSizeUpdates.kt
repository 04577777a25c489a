package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.util.Size
import kotlinx.coroutines.flow.collectLatest

suspend fun PlayersViewModel.collectVideoSize() {
    // collectLatest drops an unfinished update when a newer size arrives.
    videoSizeStateFlow.collectLatest { size ->
        updateState { copy(playerVideoSize = size) }
        size?.let {
            updateState {
                // A size of 1920x1080 gives about 1.78; a null size keeps the previous ratio.
                copy(cameraVideoRatio = it.width.toFloat() / it.height)
            }
        }
    }
}
