/*
 * Combines a server export or a local export into one display model whose state arrives through an
 * externally supplied StateFlow. Either secondary constructor copies the shared fields into the
 * primary one. The item only reads its flow and exposes it as status, so whoever created the flow
 * moves it through Preparing, Downloading, Downloaded, Completed or Error.
 */
package io.zalravio.kmpdomain.models.archive

import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime

/**
 * Since statusFlow is a primary-constructor property, equals, hashCode and copy include it, so two
 * items with equal fields but different flows compare unequal.
 */
data class ArchiveExportUniversalItem(
    val id: String,
    val cameraId: String,
    val cameraName: String,
    val startDate: Instant,
    val endDate: Instant,
    val durationSeconds: Long,
    val videoUrl: String? = null,
    val previewUrl: String? = null,
    val sizeBytes: Long = 0,
    val createDate: Instant,
    val isLocal: Boolean,

    private val statusFlow: StateFlow<Status>
) {

    constructor(
        serverItem: ArchiveExportItem,
        statusFlow: StateFlow<Status>
    ) : this(
        id = serverItem.id,
        cameraId = serverItem.cameraId,
        cameraName = serverItem.cameraName,
        startDate = serverItem.startDate,
        endDate = serverItem.endDate,
        durationSeconds = serverItem.durationSeconds,
        videoUrl = serverItem.videoUrl,
        previewUrl = serverItem.previewUrl,
        sizeBytes = serverItem.sizeBytes,
        createDate = serverItem.createDate,
        isLocal = serverItem.isLocal,
        statusFlow = statusFlow
    )

    /**
     * Size and preview come from the caller rather than localItem, and isLocal is forced to true.
     */
    constructor(
        localItem: ArchiveExportLocalItem,
        sizeBytes: Long,
        previewUrl: String?,
        statusFlow: StateFlow<Status>
    ) : this(
        id = localItem.id,
        cameraId = localItem.cameraId,
        cameraName = localItem.cameraName,
        startDate = localItem.startDate,
        endDate = localItem.endDate,
        durationSeconds = localItem.durationSeconds,
        videoUrl = localItem.videoUrl,
        previewUrl = previewUrl,
        sizeBytes = sizeBytes,
        createDate = localItem.createDate,
        isLocal = true,
        statusFlow = statusFlow
    )

    val status: StateFlow<Status> = statusFlow

    /**
     * Reads the system zone on each call, takes createDate's local calendar date and returns that
     * date's local midnight, so 23:40 local becomes 00:00 of the same local day.
     */
    fun getDayStartInstant(): Instant {
        val timezone = TimeZone.currentSystemDefault()
        return createDate.toLocalDateTime(timezone).date.atStartOfDayIn(timezone)
    }

    sealed class Status {
        data object Preparing : Status()
        data class Downloading(val percent: Float) : Status()
        data class Downloaded(val videoUrl: String?, val filePath: String) : Status() // Загружено и файл готов
        data class Completed(val videoUrl: String) : Status()
        data class Error(val message: String? = null) : Status()
    }
}
