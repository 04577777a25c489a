/*
 * Lists the camera status push frequencies, each tied to its wire string. JSON goes through
 * CameraStatusPushFrequencySerializer, while the companion's encode and decode convert arbitrary
 * values loosely.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable(with = CameraStatusPushFrequencySerializer::class)
enum class CameraStatusPushFrequency(val value: String) {
    EveryHour("EveryHour"),
    EveryThreeHours("EveryThreeHours"),
    OncePerDay("OncePerDay"),
    /**
     * The serializer returns UNKNOWN for unrecognized strings.
     */
    UNKNOWN("UNKNOWN");

    override fun toString(): String = value

    companion object {

        /**
         * Returns null for anything that is not this enum.
         */
        fun encode(data: Any?): String? =
            when (data) {
                is CameraStatusPushFrequency -> data.toString()
                else -> null
            }

        fun decode(data: Any?): CameraStatusPushFrequency? =
            data?.let { value ->
                val normalizedValue = value.toString().lowercase()
                // Accepts the enum itself or any value whose text matches ignoring case, so
                // "everyhour" gives EveryHour; null or no match gives null.
                entries.firstOrNull { entry ->
                    value == entry || normalizedValue == entry.toString().lowercase()
                }
            }
    }
}
