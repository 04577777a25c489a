/*
 * Stops orientation sensor callbacks when the owning DisposableEffect leaves composition or its
 * keys change.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.DisposableEffectResult

class SensorListenerDisposable(
    private val listener: SensorOrientationEventListener,
) : DisposableEffectResult {
    override fun dispose() {
        listener.disable()
    }
}
