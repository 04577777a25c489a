/*
 * Zoom directions that can be passed as a PtzDirection inside a PtzCommand.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class ZoomDirection: PtzDirection {
    /**
     * Backticks are required here because in is a reserved Kotlin keyword.
     */
    `in`,
    out,
    ;
}
