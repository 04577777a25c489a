/*
 * Direction choices vertical, horizontal or both, held as plain enum constants with no data.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class Direction {
    vertical,
    horizontal,
    both,
}
