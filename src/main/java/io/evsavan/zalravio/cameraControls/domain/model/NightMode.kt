/*
 * Night mode settings off, on, auto and manual as plain enum constants.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class NightMode {
    off,
    on,
    auto,
    manual
}
