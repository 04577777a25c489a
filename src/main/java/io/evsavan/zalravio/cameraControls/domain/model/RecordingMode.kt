/*
 * Recording mode constants; declaration order sets ordinals, with continuous at 0 and
 * continuousScheduled at 3.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class RecordingMode {
    continuous,
    onEvents,
    onEventsScheduled,
    continuousScheduled
}
