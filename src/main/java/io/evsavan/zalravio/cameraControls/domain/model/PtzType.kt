/*
 * Type constants PanTilt, Zoom and Focus; name() returns them capitalized as written.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class PtzType {
    PanTilt,
    Zoom,
    Focus,
}
