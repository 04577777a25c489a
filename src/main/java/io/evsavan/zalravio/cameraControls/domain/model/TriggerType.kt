/*
 * Trigger shapes line and rectangle as plain enum constants with no data.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class TriggerType {
    line,
    rectangle
}
