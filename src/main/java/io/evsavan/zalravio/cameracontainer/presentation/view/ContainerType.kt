/*
 * Four container kinds, each pairing camera or monitor with normal or fullscreen; every constant
 * is either a camera or a monitor.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

enum class ContainerType {
    CAMERA,
    MONITOR,
    FULLSCREEN_CAMERA,
    FULLSCREEN_MONITOR;

    fun isCamera() = this == FULLSCREEN_CAMERA || this == CAMERA
    fun isMonitor() = this == FULLSCREEN_MONITOR || this == MONITOR
    fun isFullscreen() = this == FULLSCREEN_CAMERA || this == FULLSCREEN_MONITOR
}
