package io.evsavan.zalravio.cameraGroups.model

/**
 * Every room has a non-null id; locationId stays null when the room belongs to no location.
 */
typealias Room = io.evsavan.zalravio.locations.data.model.RoomEntity
