/*
 * Turns start/stop requests from the view model into stream actions, checking the bound service's
 * current state first so a request that matches it does nothing.
 */
package io.evsavan.videos.presentation.features.cameraphone

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun collectRunningStream(fragment: Camera2VideoFragment) {
    // filterNotNull skips the null written back after each handled request.
    fragment.viewModel.isRunningStream().filterNotNull().collect { runningOrNot ->
        val service = fragment.serviceBinder.bindAndGetInstance()
        when (runningOrNot) {
            // Starts only if the service is not already streaming.
            true -> if (!service.isStreamingActive()) fragment.startStream()
            false -> if (service.isStreamingActive()) fragment.stopStream()
        }
        // Reset the request so the same value can be emitted again later
        fragment.viewModel.isRunningStream().value = null
    }
}
