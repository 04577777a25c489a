package io.evsavan.zalravio.cameraGroups.model

/**
 * Order is the position used when locations are listed.
 */
typealias Location = io.evsavan.zalravio.locations.data.model.LocationEntity
