/*
 * Maps each camera event type to a user-facing label and a drawable icon for the event feed. Both
 * extensions switch over the same set of types, so a type added to one mapping must be added to
 * the other as well. getLabel needs a Context to resolve strings, while getIcon only returns a
 * resource id.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.model

import android.content.Context
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R

/**
 * Resolves text through context.getString, so the label follows that Context's current locale; the
 * when has no else branch, so each type needs its own branch for this to compile.
 */
fun CameraEventType.getLabel(context: Context): String {
    return when (this) {
        CameraEventType.Motion -> context.getString(R.string.event_feed_motion_type_label)
        CameraEventType.Human -> context.getString(R.string.event_feed_human_type_label)
        CameraEventType.Vehicle -> context.getString(R.string.event_feed_vehicle_type_label)
        CameraEventType.Pet -> context.getString(R.string.event_feed_pet_type_label)
        CameraEventType.PersonalMobilityVehicle -> context.getString(R.string.event_feed_personal_mobility_vehicle_type_label)
        CameraEventType.Face -> context.getString(R.string.event_feed_face_type_label)
        CameraEventType.Intrusion -> context.getString(R.string.event_feed_intrusion_type_label)
        CameraEventType.LineCrossing -> context.getString(R.string.event_feed_line_crossing_type_label)
        CameraEventType.LicensePlate -> context.getString(R.string.event_feed_license_plate_type_label)
        CameraEventType.PeopleCounting -> context.getString(R.string.event_feed_people_counting_type_label)
        CameraEventType.CameraOnline -> context.getString(R.string.event_feed_camera_online_type_label)
        CameraEventType.CameraOffline -> context.getString(R.string.event_feed_camera_offline_type_label)
        // Unknown gets a dedicated label rather than an empty string, so unrecognised events still
        // show readable type text.
        CameraEventType.Unknown -> context.getString(R.string.event_feed_unknown_type_label)
    }
}

/**
 * Returns an R.drawable id rather than a loaded image, so no Context is needed; whoever draws the
 * icon resolves the id.
 */
fun CameraEventType.getIcon(): Int {
    return when (this) {
        CameraEventType.Motion -> R.drawable.ic_motion_24
        CameraEventType.Human -> R.drawable.ic_human_24
        CameraEventType.Vehicle -> R.drawable.ic_vehicle_24
        CameraEventType.Pet -> R.drawable.ic_pets_24
        CameraEventType.PersonalMobilityVehicle -> R.drawable.ic_personal_mobility_vehicle_24
        CameraEventType.Face -> R.drawable.ic_face_24
        CameraEventType.Intrusion -> R.drawable.ic_intrustion_24
        CameraEventType.LineCrossing -> R.drawable.ic_line_crossing_24
        CameraEventType.LicensePlate -> R.drawable.ic_license_plate_24
        CameraEventType.PeopleCounting -> R.drawable.ic_people_counting_24
        CameraEventType.CameraOnline -> R.drawable.ic_camera_online
        CameraEventType.CameraOffline -> R.drawable.ic_camera_offline
        // Unknown falls back to the generic camera icon.
        CameraEventType.Unknown -> R.drawable.ic_camera
    }
}
