/*
 * UI model of a record that adds playback and selection flags to the domain fields. The companion
 * builds instances from domain data or for an item still being recorded.
 */
package io.evsavan.zalravio.presentation.mobile.records.model

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.records.domain.model.RecordDomain
import java.util.Date

data class RecordUi(
    val startDate: Date,
    val durationSec: Long,
    val path: String,
    val previewPath: String,
    val eventType: CameraEventType? = null,
    val isPlaying: Boolean = false,
    val isSelected: Boolean = false,
) {
    companion object {
        /**
         * Playback and selection flags keep their false defaults, because the domain model has no
         * such fields.
         */
        fun fromDomain(domainModel: RecordDomain): RecordUi =
            RecordUi(
                startDate = domainModel.startDate,
                durationSec = domainModel.durationSec,
                path = domainModel.path,
                previewPath = domainModel.previewPath,
                eventType = domainModel.eventType
            )

        /**
         * Recording in progress: zero duration and an empty path, carrying only the start time and
         * the preview.
         */
        fun getRecordingItem(
            startDate: Date,
            previewPath: String,
        ) = RecordUi(
            startDate = startDate,
            durationSec = 0,
            path = "",
            previewPath = previewPath
        )
    }
}
