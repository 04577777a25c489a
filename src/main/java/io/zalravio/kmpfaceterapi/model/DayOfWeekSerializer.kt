/*
 * Maps DayOfWeek to and from a plain string, so serialized formats see each entry as its string
 * value.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DayOfWeekSerializer : KSerializer<DayOfWeek> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    // Unrecognized values fall back to UNKNOWN.
    override fun deserialize(decoder: Decoder): DayOfWeek {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // Match is exact and case-sensitive, unlike DayOfWeek.decode: "monday" becomes UNKNOWN.
        return DayOfWeek.entries.firstOrNull { it.getValue() == raw } ?: DayOfWeek.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: DayOfWeek) {
        // UNKNOWN is written out as the string "UNKNOWN".
        encoder.encodeSerializableValue(String.serializer(), value.getValue())
    }
}
