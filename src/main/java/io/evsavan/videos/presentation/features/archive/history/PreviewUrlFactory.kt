/*
 * Builds the archive preview image URL for a given moment and width, or returns null when the
 * archive is flagged invalid.
 */
package io.evsavan.videos.presentation.features.archive.history

import io.evsavan.videos.data.api.cameras.model.Archive
import java.util.Date

class PreviewUrlFactory {
    companion object {
        fun createUrl(archive: Archive, previewForDate: Date, width: Int): String? {
            if (!archive.isArchiveValid) {
                return null
            }
            // Time is sent in whole seconds, so milliseconds are truncated by the integer
            // division.
            return archive.url + "archive/preview?token=" + archive.token + "&time=" + previewForDate.time / 1000 + "&width=" + width
        }
    }
}
