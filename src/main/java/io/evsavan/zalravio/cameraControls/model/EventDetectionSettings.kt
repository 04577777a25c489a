/*
 * Groups optional settings for the same nine detection categories as EventDetectionFeature,
 * without any JSON annotations.
 */
package io.evsavan.zalravio.cameraControls.model

/**
 * Each field defaults to null, so callers pass only the categories they set.
 */
data class EventDetectionSettings(
    val human: HumanSettings? = null,
    val intrusion: IntrusionSettings? = null,
    val lineCrossing: LineCrossingSettings? = null,
    val motion: MotionSettings? = null,
    val vehicle: VehicleSettings? = null,
    val pet: PetSettings? = null,
    val personalMobilityVehicle: PersonalMobilityVehicleSettings? = null,
    val face: FaceSettings? = null,
    val peopleCounting: PeopleCountingSettings? = null
)
