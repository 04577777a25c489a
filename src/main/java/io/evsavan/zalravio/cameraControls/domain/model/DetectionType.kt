/*
 * Detection categories as plain constants; name() returns each camelCase spelling exactly as
 * written.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class DetectionType {
    human,
    intrusion,
    lineCrossing,
    motion,
    vehicle,
    pet,
    personalMobilityVehicle,
    face,
    peopleCounting,
}
