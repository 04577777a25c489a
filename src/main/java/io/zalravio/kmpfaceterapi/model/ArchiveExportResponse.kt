package io.zalravio.kmpfaceterapi.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * One archive export as the server sends it; every field may be missing.
 */
@Serializable
data class ArchiveExportResponse(
    val id: String? = null,
    val archiveId: String? = null,
    val cameraId: String? = null,
    val cameraName: String? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val startDate: Instant? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val endDate: Instant? = null,
    val durationSeconds: Long? = null,
    val audioEnabled: Boolean? = null,
    val status: ArchiveExportResponseStatus? = null,
    val videoUrl: String? = null,
    val previewUrl: String? = null,
    val sizeBytes: Long? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val createDate: Instant? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val completedDate: Instant? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val failedDate: Instant? = null,
)
