/*
 * Holds an optional date window for an archive export; kotlinx serialization writes the instants
 * as ISO-8601 strings.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * A bound missing from the input decodes to null.
 */
@Serializable
data class CreateArchiveExportRequest(
    @Serializable(with = InstantIso8601Serializer::class)
    val startDate: Instant? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val endDate: Instant? = null
)
