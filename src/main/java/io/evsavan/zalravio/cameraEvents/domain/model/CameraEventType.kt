/*
 * Lists camera event kinds, each carrying its name as a string value, with Unknown marked as
 * Jackson's default enum value. The companion turns strings and deep-link path segments into
 * constants. The enum writes itself to a Parcel by name, and CREATOR reads it back through
 * valueOf.
 */
package io.evsavan.zalravio.cameraEvents.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class CameraEventType(val value: String): Parcelable {
    Human("Human"),
    Motion("Motion"),
    Vehicle("Vehicle"),
    Pet("Pet"),
    PersonalMobilityVehicle("PersonalMobilityVehicle"),
    Face("Face"),
    LineCrossing("LineCrossing"),
    LicensePlate("LicensePlate"),
    PeopleCounting("PeopleCounting"),
    Intrusion("Intrusion"),
    CameraOnline("CameraOnline"),
    CameraOffline("CameraOffline"),
    @JsonEnumDefaultValue
    Unknown("Unknown");

    companion object {
        /**
         * Every constant except Unknown, Face and LicensePlate; EventsQuery uses this set as its
         * default type filter.
         */
        val knownEntries: Set<CameraEventType> = entries
            .filter { it != Unknown }
            .filterNot { it == Face || it == LicensePlate }
            .toSet()

        /**
         * Matches the constant name case-sensitively: "Human" gives Human, while "human" or null
         * gives null.
         */
        fun valueOfOrNull(string: String?): CameraEventType? = try {
            string?.let { valueOf(it) }
        } catch (e: IllegalArgumentException) {
            null
        }

        /**
         * Surrounding whitespace is trimmed first. PeopleCounting and LicensePlate each accept two
         * segments, and Unknown, CameraOnline and CameraOffline have none.
         */
        fun fromDeepLinkPathSegment(pathSegment: String?): CameraEventType? = when (pathSegment?.trim()) {
            "human-detection" -> Human
            "face-detection" -> Face
            "vehicle-detection" -> Vehicle
            "personal-mobility-vehicle-detection" -> PersonalMobilityVehicle
            "pet-detection" -> Pet
            "people-counting" -> PeopleCounting
            "people-counting-detection" -> PeopleCounting
            "license-plate-recognition" -> LicensePlate
            "license-plate-detection" -> LicensePlate
            "motion-detection" -> Motion
            "intrusion-detection" -> Intrusion
            "line-crossing-detection" -> LineCrossing
            else -> null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CameraEventType> = object : Parcelable.Creator<CameraEventType> {
            override fun createFromParcel(parcel: Parcel): CameraEventType {
                // Reads the name written by writeToParcel; a null or unmatched string throws
                // instead of yielding Unknown.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CameraEventType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
