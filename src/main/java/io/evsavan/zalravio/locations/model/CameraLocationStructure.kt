/*
 * Holds one snapshot of locations, simple rooms grouped under String keys, and camera UI models.
 */
package io.evsavan.zalravio.locations.model

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlinx.collections.immutable.ImmutableList

data class CameraLocationStructure(
    val locations: ImmutableList<LocationUi>,
    val roomsByLocation: Map<String, ImmutableList<RoomSimpleUi>>,
    val cameras: ImmutableList<CameraUi>,
)
