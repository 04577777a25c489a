package io.evsavan.zalravio.cameraGroups.model

/**
 * A null locationId or roomId means the camera is not assigned to that group level.
 */
typealias CameraEntity = io.evsavan.zalravio.locations.data.model.CameraEntity
