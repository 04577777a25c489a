/*
 * Object kinds human and vehicle; valueOf throws IllegalArgumentException for any other spelling.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class ObjectType {
    human,
    vehicle,
}
