/*
 * Converts between three forms: a string action, a CameraEventType, and a camera deep-link
 * destination. A string is parsed by from, and fromEventType and toEventType convert to and from
 * camera event types. toApplicationDestination builds a camera settings destination that opens the
 * smart-event editor for the matching type. Entries with no event type give null in both
 * toEventType and toApplicationDestination.
 */
package io.evsavan.zalravio.presentation.mobile.main.view

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination

enum class MainStartAction {

    UNKNOWN,
    MOTION_EVENT_SETTINGS,
    INTRUSION_EVENT_SETTINGS,
    LINE_CROSSING_EVENT_SETTINGS,
    HUMAN_EVENT_SETTINGS,
    VEHICLE_EVENT_SETTINGS,
    PET_EVENT_SETTINGS,
    PERSONAL_MOBILITY_VEHICLE_EVENT_SETTINGS,
    LICENSE_PLATE_EVENT_SETTINGS,
    PEOPLE_COUNTING_EVENT_SETTINGS,
    FACE_EVENT_SETTINGS,
    MUTE_NOTIFICATION_ACTION,
    ;

    companion object {

        /**
         * Matches the exact constant name, with case counting, and falls back to UNKNOWN for null
         * or any unmatched name. For example, "PET_EVENT_SETTINGS" gives PET_EVENT_SETTINGS, but
         * "pet_event_settings" gives UNKNOWN.
         */
        fun from(type: String?): MainStartAction {
            return entries.firstOrNull { it.name == type } ?: UNKNOWN
        }

        /**
         * This when has no else branch, so adding a CameraEventType breaks compilation until it is
         * mapped here. CameraOnline, CameraOffline and Unknown all map to UNKNOWN.
         */
        fun fromEventType(eventType: CameraEventType): MainStartAction {
            return when (eventType) {
                CameraEventType.Motion -> MOTION_EVENT_SETTINGS
                CameraEventType.Human -> HUMAN_EVENT_SETTINGS
                CameraEventType.Vehicle -> VEHICLE_EVENT_SETTINGS
                CameraEventType.Pet -> PET_EVENT_SETTINGS
                CameraEventType.PersonalMobilityVehicle -> PERSONAL_MOBILITY_VEHICLE_EVENT_SETTINGS
                CameraEventType.Face -> FACE_EVENT_SETTINGS
                CameraEventType.Intrusion -> INTRUSION_EVENT_SETTINGS
                CameraEventType.LineCrossing -> LINE_CROSSING_EVENT_SETTINGS
                CameraEventType.LicensePlate -> LICENSE_PLATE_EVENT_SETTINGS
                CameraEventType.PeopleCounting -> PEOPLE_COUNTING_EVENT_SETTINGS
                CameraEventType.CameraOnline -> UNKNOWN
                CameraEventType.CameraOffline -> UNKNOWN
                CameraEventType.Unknown -> UNKNOWN
            }
        }
    }

    /**
     * Reverses fromEventType for the ten settings entries, while UNKNOWN and
     * MUTE_NOTIFICATION_ACTION fall to else and give null. For example, Face goes to
     * FACE_EVENT_SETTINGS and back to Face.
     */
    fun toEventType(): CameraEventType? = when (this) {
        MOTION_EVENT_SETTINGS -> CameraEventType.Motion
        INTRUSION_EVENT_SETTINGS -> CameraEventType.Intrusion
        HUMAN_EVENT_SETTINGS -> CameraEventType.Human
        VEHICLE_EVENT_SETTINGS -> CameraEventType.Vehicle
        PET_EVENT_SETTINGS -> CameraEventType.Pet
        PERSONAL_MOBILITY_VEHICLE_EVENT_SETTINGS -> CameraEventType.PersonalMobilityVehicle
        FACE_EVENT_SETTINGS -> CameraEventType.Face
        LICENSE_PLATE_EVENT_SETTINGS -> CameraEventType.LicensePlate
        LINE_CROSSING_EVENT_SETTINGS -> CameraEventType.LineCrossing
        PEOPLE_COUNTING_EVENT_SETTINGS -> CameraEventType.PeopleCounting
        else -> null
    }

    /**
     * Returns null whenever toEventType does. For example, HUMAN_EVENT_SETTINGS yields
     * Settings(SmartEvents(Editor(Human))).
     */
    fun toApplicationDestination(): ApplicationDestination.Camera? = this.toEventType()?.let {
        ApplicationDestination.Camera.Settings(
            ApplicationDestination.Camera.CameraSettingsInternal.SmartEvents(
                events = ApplicationDestination.Camera.CameraSettingsInternal.SmartEventsInternal.Editor(it)
            )
        )
    }
}
