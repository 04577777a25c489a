/*
 * Converts the status enum to and from a plain string, and the enum's annotation routes its
 * serialization here; writing emits the entry's value and reading matches it exactly.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ArchiveExportResponseStatusSerializer : KSerializer<ArchiveExportResponseStatus> {
    override val descriptor: SerialDescriptor = String.serializer().descriptor
    override fun deserialize(decoder: Decoder): ArchiveExportResponseStatus {
        val value = decoder.decodeSerializableValue(String.serializer())
        // The match is case-sensitive, unlike the enum's decode, so "completed" becomes UNKNOWN;
        // any unrecognized string yields UNKNOWN instead of throwing.
        return ArchiveExportResponseStatus.entries.firstOrNull { it.value == value } ?: ArchiveExportResponseStatus.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: ArchiveExportResponseStatus) {
        encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
