/*
 * Reads and writes CameraEventType as a plain string holding the entry's value, so JSON carries
 * text rather than an object; any string that matches no entry decodes to UNKNOWN instead of
 * throwing.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CameraEventTypeSerializer : KSerializer<CameraEventType> {
    /**
     * Reusing the String descriptor makes formats treat this field as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): CameraEventType {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // Matching is exact and case-sensitive, so a differently cased string also falls back to
        // UNKNOWN.
        return CameraEventType.entries.find { it.value == raw } ?: CameraEventType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: CameraEventType) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
