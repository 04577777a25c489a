/*
 * Gathers nine optional per-event control states, from motion through face to people counting,
 * into one Compose-stable object; any event type left unset stays null.
 */
package io.evsavan.zalravio.cameraControls.model

import androidx.compose.runtime.Stable

@Stable
data class EventDetectionControlUi(
    val motion: MotionControlUi? = null,
    val vehicle: VehicleControlUi? = null,
    val human: HumanControlUi? = null,
    val intrusion: IntrusionControlUi? = null,
    val lineCrossing: LineCrossingControlUi? = null,
    val pet: PetControlUi? = null,
    val personalMobilityVehicle: PersonalMobilityVehicleControlUi? = null,
    val face: FaceControlUi? = null,
    val peopleCounting: PeopleCountingControlUi? = null
)
