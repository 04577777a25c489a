/*
 * Suspending loader that, after a 500 ms wait, copies the camera's preview URL into shared Compose
 * state, but only while that state is still empty.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import kotlinx.coroutines.delay

internal class CameraCardPreviewLoader(
    private val camera: CameraUi,
    private val imageData: MutableState<String?>,
) {
    suspend operator fun invoke() {
        // A non-null value is kept, so repeated calls never overwrite it.
        if (imageData.value == null) {
            delay(500)
            // If camRepo is null, the state stays null and a later call waits again.
            imageData.value = camera.camRepo?.previewUrl
        }
    }
}
