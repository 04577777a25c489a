/*
 * Functional interface through which a CameraX CameraState is delivered to a listener.
 */
package io.evsavan.videos.avprocessing

import androidx.camera.core.CameraState

fun interface CameraStateCallback {
    fun stateChanged(state: CameraState)
}
