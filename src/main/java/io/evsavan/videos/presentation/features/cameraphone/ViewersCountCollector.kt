/*
 * Shows the fragment's viewers icon while the streaming service reports at least one viewer, and
 * hides it otherwise.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.view.View

import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

internal class ViewersCountCollector(
    private val fragment: Camera2VideoFragment,
    private val service: CameraStreamingService
) {
    suspend fun collect() {
        // Each count becomes a boolean, so 0 or a negative count gives GONE and 3 gives VISIBLE.
        service.viewersCountFlow()
            .map { it > 0 }
            .collect { showViewers ->
            fragment.binding.viewersStatus.visibility = if (showViewers) View.VISIBLE else View.GONE
        }
    }
}
