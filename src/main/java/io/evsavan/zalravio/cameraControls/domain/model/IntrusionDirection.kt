/*
 * Intrusion direction constants enter, left and both; declaration order fixes each ordinal.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class IntrusionDirection {
    enter,
    left,
    both
}
