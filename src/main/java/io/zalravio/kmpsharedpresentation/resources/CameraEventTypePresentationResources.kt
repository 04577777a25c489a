/*
 * Maps each camera event type to its presentation resources: a localized title, a tile colour and
 * a list icon, all taken from the generated MR resources. The three extension properties are
 * independent but list the cases in the same order, and each treats UNKNOWN exactly like Motion,
 * so an unrecognized event is shown as a motion event.
 */
package io.zalravio.kmpsharedpresentation.resources

import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc
import io.zalravio.kmpdomain.models.events.CameraEventType
import io.zalravio.kmpsharedpresentation.MR

/**
 * The string is wrapped in a StringDesc, so it is turned into text in the current locale only when
 * shown. The when has no else branch, so a new CameraEventType case will not compile until it is
 * handled here and in the two properties below.
 */
val CameraEventType.titleDesc: StringDesc
    get() = when (this) {
        // UNKNOWN takes Motion's string, as it also does in the colour and icon mappings.
        CameraEventType.UNKNOWN, CameraEventType.Motion -> MR.strings.camera_event_type_motion.desc()
        CameraEventType.Human -> MR.strings.camera_event_type_human.desc()
        CameraEventType.Vehicle -> MR.strings.camera_event_type_vehicle.desc()
        CameraEventType.LineCrossing -> MR.strings.camera_event_type_line_crossing.desc()
        CameraEventType.Intrusion -> MR.strings.camera_event_type_intrusion.desc()
        CameraEventType.PeopleCounting -> MR.strings.camera_event_type_people_counting.desc()
        CameraEventType.LicensePlate -> MR.strings.camera_event_type_license_plate.desc()
        CameraEventType.Pet -> MR.strings.camera_event_type_pet.desc()
        CameraEventType.PersonalMobilityVehicle -> MR.strings.camera_event_type_personal_mobility_vehicle.desc()
        CameraEventType.Face -> MR.strings.camera_event_type_face.desc()
        CameraEventType.Custom -> MR.strings.camera_event_type_custom.desc()
    }

/**
 * Returns the ColorResource itself rather than a resolved colour, leaving the lookup to each
 * platform.
 */
val CameraEventType.notificationSettingsTileColor: ColorResource
    get() = when (this) {
        CameraEventType.UNKNOWN, CameraEventType.Motion -> MR.colors.camera_event_type_motion
        CameraEventType.Human -> MR.colors.camera_event_type_human
        CameraEventType.Vehicle -> MR.colors.camera_event_type_vehicle
        CameraEventType.LineCrossing -> MR.colors.camera_event_type_line_crossing
        CameraEventType.Intrusion -> MR.colors.camera_event_type_intrusion
        CameraEventType.PeopleCounting -> MR.colors.camera_event_type_people_counting
        CameraEventType.LicensePlate -> MR.colors.camera_event_type_license_plate
        CameraEventType.Pet -> MR.colors.camera_event_type_pet
        CameraEventType.PersonalMobilityVehicle -> MR.colors.camera_event_type_personal_mobility_vehicle
        CameraEventType.Face -> MR.colors.camera_event_type_face
        CameraEventType.Custom -> MR.colors.camera_event_type_custom
    }

val CameraEventType.notificationSettingsListIcon: ImageResource
    get() = when (this) {
        CameraEventType.UNKNOWN, CameraEventType.Motion -> MR.images.icon_figure_walk_motion
        CameraEventType.Human -> MR.images.icon_figure_stand
        CameraEventType.Vehicle -> MR.images.icon_car
        CameraEventType.LineCrossing -> MR.images.icon_line_crossing
        CameraEventType.Intrusion -> MR.images.icon_scan_human
        CameraEventType.PeopleCounting -> MR.images.icon_person_2_fill
        // License plate events reuse the car icon, so in a list they look like Vehicle events and
        // differ only by title and colour.
        CameraEventType.LicensePlate -> MR.images.icon_car
        CameraEventType.Pet -> MR.images.icon_pawprint_fill
        CameraEventType.PersonalMobilityVehicle -> MR.images.icon_figure_cycle
        CameraEventType.Face -> MR.images.icon_scan_face
        CameraEventType.Custom -> MR.images.icon_menu_circle
    }
