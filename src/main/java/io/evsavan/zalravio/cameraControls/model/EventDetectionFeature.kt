/*
 * Holds one optional feature entry per detection category, each bound by Jackson to a JSON key
 * spelled like its property.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field defaults to null, so the no-argument constructor gives all nine categories absent.
 */
data class EventDetectionFeature(
    @JsonProperty("human") val human: HumanFeature? = null,
    @JsonProperty("intrusion") val intrusion: IntrusionFeature? = null,
    @JsonProperty("lineCrossing") val lineCrossing: LineCrossingFeature? = null,
    @JsonProperty("motion") val motion: MotionFeature? = null,
    @JsonProperty("vehicle") val vehicle: VehicleFeature? = null,
    @JsonProperty("pet") val pet: PetFeature? = null,
    @JsonProperty("personalMobilityVehicle") val personalMobilityVehicle: PersonalMobilityVehicleFeature? = null,
    @JsonProperty("face") val face: FaceFeature? = null,
    @JsonProperty("peopleCounting") val peopleCounting: PeopleCountingFeature? = null
)
