/*
 * Serializes ChatPlatform as its string value and decodes strings back to it, turning unrecognized
 * input into UNKNOWN rather than an error.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChatPlatformSerializer : KSerializer<ChatPlatform> {
    /**
     * String's descriptor makes the field look like a primitive string.
     */
    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): ChatPlatform {
        val raw = decoder.decodeSerializableValue(String.serializer())
        // Case-sensitive match, so "max" becomes UNKNOWN, not Max.
        return ChatPlatform.entries.find { it.value == raw } ?: ChatPlatform.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: ChatPlatform) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
