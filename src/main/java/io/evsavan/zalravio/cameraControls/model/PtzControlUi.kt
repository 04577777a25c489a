/*
 * Pan, tilt and zoom flags for the UI.
 */
package io.evsavan.zalravio.cameraControls.model

data class PtzControlUi(
    val panEnabled: Boolean,
    val tiltEnabled: Boolean,
    val zoomEnabled: Boolean,
) {
    /**
     * True when at least one of the three flags is true.
     */
    val enabled = panEnabled || tiltEnabled || zoomEnabled
}
