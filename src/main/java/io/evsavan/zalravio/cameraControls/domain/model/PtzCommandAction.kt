/*
 * Action constants start and stop, the values PtzCommand's action field takes.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class PtzCommandAction {
    start,
    stop
}
