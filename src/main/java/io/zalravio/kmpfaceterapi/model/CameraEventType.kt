/*
 * Lists camera event kinds as an enum whose text form is each entry's value; encode and decode
 * convert between entries and that text.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable(with = CameraEventTypeSerializer::class)
enum class CameraEventType(val value: String) {
    Motion("Motion"),
    Human("Human"),
    Vehicle("Vehicle"),
    LineCrossing("LineCrossing"),
    Intrusion("Intrusion"),
    PeopleCounting("PeopleCounting"),
    LicensePlate("LicensePlate"),
    Pet("Pet"),
    PersonalMobilityVehicle("PersonalMobilityVehicle"),
    Face("Face"),
    Custom("Custom"),
    UNKNOWN("UNKNOWN");

    override fun toString(): String = value

    companion object {
        /**
         * Returns null for anything that is not an entry, including plain strings.
         */
        fun encode(data: Any?): String? = if (data is CameraEventType) data.toString() else null

        // Matches the entry itself or its value, ignoring case
        fun decode(data: Any?): CameraEventType? {
            if (data == null) return null
            val value = data.toString().lowercase()
            // No match returns null rather than UNKNOWN, so "human" gives Human but "smoke" gives
            // null.
            return CameraEventType.entries.firstOrNull {
                data == it || value == it.toString().lowercase()
            }
        }
    }
}
