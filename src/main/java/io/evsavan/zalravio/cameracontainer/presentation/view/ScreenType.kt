/*
 * Lists the camera container's screen kinds, including an UNKNOWN value.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

enum class ScreenType {
    CAMERA,
    MONITOR,
    PROFILE,
    DASHBOARD,
    UNKNOWN,
}
