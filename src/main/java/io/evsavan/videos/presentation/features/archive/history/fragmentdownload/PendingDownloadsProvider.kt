/*
 * Process-wide in-memory list of downloads awaiting completion, shared by every caller and looked
 * up by job id.
 */
package io.evsavan.videos.presentation.features.archive.history.fragmentdownload

object PendingDownloadsProvider {
    private val downloads = mutableListOf<FragmentDownload>()
    fun add(item: FragmentDownload) {
        downloads.add(item)
    }

    fun remove(item: FragmentDownload) {
        // Removes the first entry that is equal by both id and URL.
        downloads.remove(item)
    }

    fun getByDownloadId(downloadId: Long): FragmentDownload? {
        // Linear scan returning the first match, so duplicate ids resolve to the earliest one
        // added.
        for (item in downloads) {

            if (item.downloadId == downloadId) {
                return item
            }
        }
        return null
    }
}
