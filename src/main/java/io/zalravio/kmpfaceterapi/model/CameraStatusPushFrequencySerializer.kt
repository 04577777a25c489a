/*
 * Maps CameraStatusPushFrequency to and from its string value for serialization. Decoding never
 * fails on an unfamiliar string, which becomes UNKNOWN.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CameraStatusPushFrequencySerializer : KSerializer<CameraStatusPushFrequency> {
    /**
     * Borrowing String's descriptor marks the field as a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): CameraStatusPushFrequency {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // Comparison is exact, unlike the companion's case-insensitive decode, so "oncePerDay"
        // yields UNKNOWN.
        return CameraStatusPushFrequency.entries.find { it.value == raw } ?: CameraStatusPushFrequency.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: CameraStatusPushFrequency) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
