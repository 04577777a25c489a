/*
 * Timezone format constants brovotech and posix as plain enum values with no data.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class TimezoneType {
    brovotech,
    posix,
}
