/*
 * Builds an mp4 conversion URL for a clip; start is sent in whole seconds and duration is appended
 * unchanged.
 */
package io.evsavan.videos.presentation.features.archive.history.fragmentdownload

import java.util.Date

class DownloadFragmentUrlFactory {
    companion object {
        fun createUrl(baseUrl: String, token: String, start: Date, duration: Long): String {
            return baseUrl + "convert/mp4?start=" + start.time / 1000 + "&duration=" + duration + "&token=" + token
        }
    }
}
