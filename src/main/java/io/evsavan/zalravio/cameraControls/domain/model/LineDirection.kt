/*
 * Line direction constants ab, ba and both, carrying no data beyond their names.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class LineDirection {
    ab,
    ba,
    both
}
