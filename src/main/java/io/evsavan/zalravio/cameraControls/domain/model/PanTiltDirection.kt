/*
 * Pan and tilt directions that can be passed wherever a PtzDirection is expected.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class PanTiltDirection: PtzDirection {
    left,
    up,
    right,
    down,
    ;
}
